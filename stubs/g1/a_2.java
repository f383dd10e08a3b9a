/* Stand-in for the Mobile Ads SDK's interstitial ad base; loading always answers "no fill". */
package g1;

import android.content.Context;

public abstract class a_2 {
    /** Load: tells the callback at once that no ad is available. */
    public static void a(Context context, String adUnitId, u0.e_2 request, b_2 callback) {
        callback.b(new u0.i_2("No fill"));
    }
}
