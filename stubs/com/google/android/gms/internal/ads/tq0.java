/* Stand-in for a Mobile Ads SDK ad-size helper; it holds nothing. */
package com.google.android.gms.internal.ads;

public final class tq0 {
}
