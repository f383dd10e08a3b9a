/* Stand-in for the consent SDK's error message: build() only logs it. */
package components;

import android.util.Log;

public final class ErrorMessage {

    private final String message;
    private final int code;

    public ErrorMessage(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public void build() {
        Log.w("Consent", message + " (code " + code + ")");
    }
}
