/* Stand-in for the consent SDK's form view: a plain View; it shows no consent text. */
package k2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public final class o_2 extends View {

    public final c_2 k = new c_2();
    public final Handler j = new Handler(Looper.getMainLooper());

    public o_2(Context context) {
        super(context);
    }

    /** Logs a form event. */
    public void a(String event, String detail) {
        Log.d("Consent", "form event " + event + " " + detail);
    }
}
