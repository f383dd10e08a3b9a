/* Stand-in for the Mobile Ads SDK's banner ad listener. */
package u0;

public abstract class b_2 {
    /** The ad was opened (clicked). */
    public abstract void a();
}
