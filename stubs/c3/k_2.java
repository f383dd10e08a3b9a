/* Stand-in for the Firebase Realtime Database read operation: completes a task with the value at a path. */
package c3;

import o2.g_2;
import x2.d_2;

public final class k_2 implements Runnable {
    public final l_2 repo;
    public final d_2 ref;
    public final g_2 source;

    public k_2(l_2 repo, d_2 ref, g_2 source, l_2 sameRepo, int kind) {
        this.repo = repo;
        this.ref = ref;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            source.a.setResult(repo.getValue(ref.path));
        } catch (RuntimeException e) {
            source.a.setException(e);
        }
    }
}
