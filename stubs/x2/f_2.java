/* Stand-in for the Firebase Realtime Database entry point: one in-memory database for this process. */
package x2;

import c3.l_2;

public final class f_2 {
    private static final f_2 instance = new f_2();

    /** The database name and its address; together they pick its one repo. */
    public final String a = "[DEFAULT]";
    public final String b = "memory://findus";
    /** The repo, made on first use by the caller under this instance's lock. */
    public l_2 c;

    public static f_2 a() {
        return instance;
    }
}
