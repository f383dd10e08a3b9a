/* Stand-in for the Google Mobile Ads SDK's banner view: a plain FrameLayout; no ad is served. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The settings are accepted and ignored: no ad is ever loaded, so nothing is shown.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(u0.f_2 adSize) {
    }

    public void setAdListener(u0.b_2 listener) {
    }

    /** Load: no ad is served. */
    public void b(u0.e_2 request) {
    }

    /** Destroy: drops any child views. */
    public void a() {
        removeAllViews();
    }
}
