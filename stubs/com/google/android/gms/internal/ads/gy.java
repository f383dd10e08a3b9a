/* Stand-in for the Mobile Ads SDK's audio format: sample rate, channel count, encoding. */
package com.google.android.gms.internal.ads;

public final class gy {
    /** Format not set. */
    public static final gy e = new gy(-1, -1, -1);

    public final int a;
    public final int b;
    public final int c;

    public gy(int sampleRate, int channelCount, int encoding) {
        a = sampleRate;
        b = channelCount;
        c = encoding;
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + a + ", channelCount=" + b + ", encoding=" + c + "]";
    }
}
