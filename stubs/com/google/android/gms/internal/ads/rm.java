/* Stand-in for the Mobile Ads SDK's loaded interstitial; showing it does nothing visible. */
package com.google.android.gms.internal.ads;

import android.app.Activity;

import b1.l0_2;

public class rm extends g1.a_2 {
    public l0_2 c;

    /** Show: nothing is shown. */
    public void b(Activity activity) {
    }
}
