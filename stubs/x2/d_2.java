/* Stand-in for a Firebase Realtime Database reference: a path in the in-memory repo. */
package x2;

import c3.g_2;
import c3.l_2;

public final class d_2 {
    public final l_2 a_3;
    public final g_2 path;

    public d_2(l_2 repo, g_2 path) {
        this.a_3 = repo;
        this.path = path;
    }

    /** Stores the value at this reference's path. */
    public final void b(Object value) {
        a_3.j(() -> a_3.setValue(path, value));
    }
}
