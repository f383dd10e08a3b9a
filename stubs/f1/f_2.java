/* Stand-in for the Mobile Ads SDK's client-side ad-size helper holder. */
package f1;

import com.google.android.gms.internal.ads.tq0;

public final class f_2 {
    public static final tq0 b = new tq0();
}
