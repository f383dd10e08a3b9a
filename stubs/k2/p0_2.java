/* Stand-in for the consent SDK's error: a() only logs it. */
package k2;

import android.util.Log;

public class p0_2 {

    private final String message;
    private final int code;

    public p0_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public void a() {
        Log.w("Consent", message + " (code " + code + ")");
    }
}
