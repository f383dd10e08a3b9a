/* Stand-in for the Mobile Ads SDK's start-up thread flags: both read as off. */
package com.google.android.gms.internal.ads;

public final class ui {
    public static final ui a = new ui();
    public static final ui b = new ui();

    public Boolean s() {
        return Boolean.FALSE;
    }
}
