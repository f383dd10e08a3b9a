/* Stand-in for the Mobile Ads SDK's start-up callback handed to the settings service; never called back. */
package b1;

public final class k2_2 {
    public k2_2(int kind, l2 manager) {
    }
}
