/* Stand-in for a Google Play services task: a result that queued listeners receive once it is set. */
package o2;

import java.util.ArrayList;
import java.util.List;

/**
 * Either setter completes the task and flushes queued listeners.
 */
public final class l_2 {
    public final ListenerQueue b = new ListenerQueue();
    private boolean complete;
    private Object result;
    private Exception exception;

    public final synchronized void setResult(Object value) {
        result = value;
        complete = true;
        k();
    }

    public final synchronized void setException(Exception failure) {
        exception = failure;
        complete = true;
        k();
    }

    public final synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Unlike Play services, this never throws: an unfinished or failed task returns whatever
     * result is stored.
     */
    public final synchronized Object getResult() {
        return result;
    }

    /** Hands a completed result to each queued listener. */
    public final synchronized void k() {
        if (complete) {
            for (j_2 listener : b.takeAll()) {
                listener.onComplete(this);
            }
        }
    }

    public static final class ListenerQueue {
        private final List<j_2> listeners = new ArrayList<>();

        public final synchronized void c(j_2 listener) {
            listeners.add(listener);
        }

        final synchronized List<j_2> takeAll() {
            List<j_2> taken = new ArrayList<>(listeners);
            listeners.clear();
            return taken;
        }
    }
}
