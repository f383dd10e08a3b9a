/* Stand-in for the Mobile Ads SDK's client logger: writes to android.util.Log. */
package f1;

import android.util.Log;

public final class k_2 {
    private static final String TAG = "Ads";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void j(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void k(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
