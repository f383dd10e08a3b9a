/* Stand-in for the Google Play services main-thread executor: posts to the main looper. */
package o2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class k_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
