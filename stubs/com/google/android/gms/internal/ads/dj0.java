/* Stand-in for a Mobile Ads SDK utility class; a is its log tag. */
package com.google.android.gms.internal.ads;

public final class dj0 {
    public static final String a = "Util";
}
