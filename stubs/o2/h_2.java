/* Stand-in for the Google Play services task executors. */
package o2;

public final class h_2 {
    public static final k_2 a = new k_2();
}
