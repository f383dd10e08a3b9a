/* Stand-in for the Google Play services task completion source. */
package o2;

public final class g_2 {
    public final l_2 a = new l_2();
}
