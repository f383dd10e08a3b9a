/* Stand-in for the Mobile Ads SDK's flag registry: nothing to load; hb names the background start-up flag. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class th {
    public static final String hb = "initialize_on_background_thread";

    public static void a(Context context) {
    }
}
