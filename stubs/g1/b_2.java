/* Stand-in for the Mobile Ads SDK's interstitial load callback. */
package g1;

public abstract class b_2 {
    /** The load failed. */
    public abstract void b(u0.i_2 error);

    /** An ad (an a_2) was loaded. */
    public abstract void c(Object ad);
}
