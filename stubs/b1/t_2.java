/* Stand-in for the Mobile Ads SDK's wrapper that passes a full-screen content callback to the remote ad. */
package b1;

import com.google.ads.mediation.d_2;

public final class t_2 {
    public t_2(d_2 callback) {
    }
}
