/* Stand-in for the Mobile Ads SDK's ad request builder; it carries nothing. */
package q0;

public final class f_2 {
    public f_2(int kind) {
    }
}
