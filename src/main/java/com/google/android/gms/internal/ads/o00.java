/*
 * Converts audio from several input encodings to two-byte samples. d returns a format with the
 * same a and b fields and encoding code 2 for each listed code, returns gy.e for input already at
 * code 2, and throws qy for any other code. b reads the whole input buffer according to the
 * current format field b and writes the converted bytes into the buffer from i(length). It then
 * marks the input fully consumed and flips the output so it can be read.
 */
package com.google.android.gms.internal.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class o00 extends nz {
    @Override
    public final gy d(final gy audioFormat) throws qy {
        switch (audioFormat.c) {
            case 4:
            case 21:
            case 22:
            case 268435456:
            case 1342177280:
            case 1610612736:
            case 3:
                return new gy(audioFormat.a, audioFormat.b, 2);
            case 2:
                return gy.e;
            default:
                throw new qy("Unhandled input format:", audioFormat);
        }
    }

    @Override
    public final void b(final ByteBuffer byteBuffer) {
        final int position = byteBuffer.position();
        final int limit = byteBuffer.limit();
        final int rem = limit - position;
        int length = 0;
        // Output size per encoding: code 4 reads 4-byte floats and writes 2 bytes each, so 8 bytes
        // give 4. Code 3 doubles the size, codes 21 and 1342177280 keep two of every three bytes
        // (9 give 6), and code 268435456 keeps the size.
        switch (b.c) {
            case 4:
                length = rem / 2;
                break;
            case 3:
                length = rem * 2;
                break;
            case 22:
            case 1610612736:
                length = rem / 2;
                break;
            case 21:
            case 1342177280:
                length = rem / 3 * 2;
                break;
            case 268435456:
                length = rem;
                break;
            default:
                throw new IllegalStateException();
        }
        final ByteBuffer buffer = this.i(length);
        switch (b.c) {
            case 268435456: {
                // Swaps each byte pair: input bytes 0x12 0x34 come out as 0x34 0x12.
                for (int i = position; i < limit; i += 2) {
                    buffer.put(byteBuffer.get(i + 1));
                    buffer.put(byteBuffer.get(i));
                }
                break;
            }
            case 4: {
                for (int j = position; j < limit; j += 4) {
                    final float value = byteBuffer.getFloat(j);
                    // Values are clamped to -1..1, scaled by 32767 and written low byte first: 0.5
                    // gives 16383, written as 0xFF then 0x3F, and 1.5 clamps to 32767.
                    final short sample = (short) (int) (Math.max(-1.0F, Math.min(value, 1.0F)) * 32767.0F);
                    buffer.put((byte)(sample & 0xFF));
                    buffer.put((byte)(sample >> 8 & 0xFF));
                }
                break;
            }
            case 3: {
                for (int k = position; k < limit; ++k) {
                    buffer.put((byte)0);
                    // Each unsigned byte becomes a two-byte sample with a zero low byte and the
                    // value minus 128 as the high byte, so 0x80 maps to 0 and 0xFF to 127.
                    buffer.put((byte)((byteBuffer.get(k) & 0xFF) - 128));
                }
                break;
            }
            case 1610612736: {
                for (int l = position; l < limit; l += 4) {
                    // From each 4-byte group only bytes 1 and 0 are kept, in that order; code 22
                    // below keeps bytes 2 and 3 instead.
                    buffer.put(byteBuffer.get(l + 1));
                    buffer.put(byteBuffer.get(l));
                }
                break;
            }
            case 1342177280: {
                for (int n = position; n < limit; n += 3) {
                    // Each 3-byte group keeps bytes 1 then 0; code 21 below keeps bytes 1 then 2.
                    buffer.put(byteBuffer.get(n + 1));
                    buffer.put(byteBuffer.get(n));
                }
                break;
            }
            case 22: {
                for (int index = position; index < limit; index += 4) {
                    buffer.put(byteBuffer.get(index + 2));
                    buffer.put(byteBuffer.get(index + 3));
                }
                break;
            }
            case 21: {
                for (int index = position; index < limit; index += 3) {
                    buffer.put(byteBuffer.get(index + 1));
                    buffer.put(byteBuffer.get(index + 2));
                }
                break;
            }
            default: {
                throw new IllegalStateException();
            }
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) buffer).flip();
    }
}
