/* Stand-in for the Mobile Ads SDK's ad request; it carries nothing. */
package u0;

public final class e_2 {
    public e_2(q0.f_2 builder) {
    }
}
