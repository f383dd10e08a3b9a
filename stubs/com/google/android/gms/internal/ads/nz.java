/* Stand-in for the Mobile Ads SDK's audio processor base: keeps the input format and the last output buffer. */
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class nz {
    /** The configured input format. */
    protected gy b = gy.e;
    private ByteBuffer output;

    /** Returns the output format for an input format, or gy.e if no processing is needed. */
    protected abstract gy d(gy inputFormat) throws qy;

    /** Consumes the input and leaves the result in the output buffer. */
    public abstract void b(ByteBuffer input);

    /** Checks the input format with d() and, if it is accepted, keeps it; returns the output format. */
    public final gy configure(gy inputFormat) throws qy {
        gy outputFormat = d(inputFormat);
        b = inputFormat;
        return outputFormat;
    }

    /** The buffer last made by i(), for reading after b(). */
    public final ByteBuffer getOutput() {
        return output;
    }

    /** A fresh little-endian buffer of the given size, kept as the output. */
    protected final ByteBuffer i(int size) {
        output = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN);
        return output;
    }
}
