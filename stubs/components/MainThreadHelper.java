/* Stand-in for the consent SDK's main-thread helper: a Handler on the main looper. */
package components;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHelper {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadHelper() {
    }
}
