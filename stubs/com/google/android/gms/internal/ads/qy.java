/* Stand-in for the Mobile Ads SDK's "unhandled audio format" exception. */
package com.google.android.gms.internal.ads;

public final class qy extends Exception {
    public qy(String message, gy format) {
        super(message + " " + format);
    }
}
