/* Stand-in for a Mobile Ads SDK start-up helper built from a Context; it does nothing. */
package b1;

import android.content.Context;

public final class i2_2 {
    public i2_2(Context context) {
    }
}
