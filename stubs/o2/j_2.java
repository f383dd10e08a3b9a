/* Stand-in for a Google Play services task listener entry: runs the listener on its executor. */
package o2;

import java.util.concurrent.Executor;

public final class j_2 {
    public final Executor executor;
    public final OnCompleteListener listener;

    public j_2(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    final void onComplete(l_2 task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
