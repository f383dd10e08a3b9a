/* Stand-in for the Mobile Ads SDK's message handler: gets a target and a map of parameters. */
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface kl {
    void d(Object target, Map<String, ?> map);
}
