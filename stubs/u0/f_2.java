/* Stand-in for the Mobile Ads SDK's ad size, in dp. */
package u0;

public final class f_2 {
    /** The standard 320 x 50 banner. */
    public static final f_2 i = new f_2(320, 50);
    /** Size not known. */
    public static final f_2 q = new f_2(0, 0);

    public final int width;
    public final int height;
    /** Set by callers for a size fitted to the screen. */
    public boolean d;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
