/* Stand-in for a Firebase Realtime Database path. */
package c3;

public final class g_2 {
    public final String path;

    public g_2(String path) {
        this.path = path;
    }
}
