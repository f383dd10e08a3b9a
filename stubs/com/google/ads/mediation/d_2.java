/* Stand-in for the Mobile Ads SDK's full-screen content callback; no full-screen content is ever shown. */
package com.google.ads.mediation;

public final class d_2 {
    public d_2(g1.b_2 loadCallback) {
    }
}
