/* Stand-in for the Mobile Ads SDK's ad load error. */
package u0;

public final class i_2 {
    public final String message;

    public i_2(String message) {
        this.message = message;
    }
}
