/* Stand-in for the Mobile Ads SDK's client settings: every flag reads as off. */
package b1;

public final class s_2 {
    public static final s_2 d = new s_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Boolean a(String key) {
            return Boolean.FALSE;
        }
    }
}
