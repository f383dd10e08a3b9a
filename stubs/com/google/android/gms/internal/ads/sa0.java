/* Stand-in for the Mobile Ads SDK's persistent-data store: plain fields; j() counts extras updates. */
package com.google.android.gms.internal.ads;

public class sa0 {
    /** Persistent data. */
    public String x;
    /** Extras. */
    public String o;
    /** Extras expiry, epoch millis. */
    public long q;
    public int extrasUpdates;

    /** Records that the extras changed. */
    public void j() {
        extrasUpdates++;
    }
}
