/*
 * Robolectric tests that check library classes only through their inputs and expected outputs.
 * They cover the adapter PlatformFactory picks for an SDK level, iterating over two lists joined
 * together, and how persistent data and extras passed as maps are written to an sa0 store. They
 * also cover which audio encodings o00 accepts and the 16-bit little-endian bytes it gives for
 * each one.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import adapter.LegacyAdapter;

import common.Services;

import compat.platform.PlatformFactory;
import compat.platform.PlatformInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modern.ModernAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void adapterIsLegacyOnlyBelowSdk34() {
        // PlatformInfo.sdkInt is a static field set directly. The tests expect 33 to give the
        // legacy adapter, and 34 or null to give the modern one.
        PlatformInfo.sdkInt = 33;
        assertTrue(new PlatformFactory().createAdapter() instanceof LegacyAdapter);
        PlatformInfo.sdkInt = 34;
        assertTrue(new PlatformFactory().createAdapter() instanceof ModernAdapter);
        PlatformInfo.sdkInt = null;
        assertTrue(new PlatformFactory().createAdapter() instanceof ModernAdapter);
    }

    @Test
    public void l11IteratesTheFirstListThenTheSecondOnEachPass() {
        List<Object> seen = new ArrayList<>();
        l11 both = new l11(List.of(1, 2), List.of(3));
        // Two passes check that each iteration starts again from the first list rather than
        // finding the sequence used up.
        for (int pass = 0; pass < 2; pass++) {
            for (Object item : both) {
                seen.add(item);
            }
        }
        assertEquals(List.of(1, 2, 3, 1, 2, 3), seen);
    }

    @Test
    public void persistentDataIsStoredAndHandedToThePersistenceService() {
        sa0 store = new sa0();
        new ll(store, 0).d(null, Map.of("persistentData", "pd1"));
        // The second call passes an empty string, and the expected "pd1" afterwards means an empty
        // value must not replace stored data.
        new ll(store, 0).d(null, Map.of("persistentData", ""));
        assertEquals("pd1", store.x);
        assertEquals("pd1", Services.instance.persistence.current().getPersistentData());
    }

    @Test
    public void extrasAreStoredWithTheirExpiry() {
        sa0 store = new sa0();
        new ll(store, 1).d(null, Map.of("extras", "e1", "expires", "1234"));
        assertEquals("e1", store.o);
        assertEquals(1234L, store.q);
        new ll(store, 1).d(null, Map.of("extras", "e2"));
        assertEquals(Long.MAX_VALUE, store.q);
        // q is reset to 0 first, so the next check cannot pass on the old Long.MAX_VALUE. An
        // expiry of "soon" that cannot be parsed is expected to give Long.MAX_VALUE, the same as a
        // missing expiry.
        store.q = 0;
        new ll(store, 1).d(null, Map.of("extras", "e3", "expires", "soon"));
        assertEquals(Long.MAX_VALUE, store.q);
        // All three calls are expected to count as extras updates, including the ones whose expiry
        // was missing or could not be parsed.
        assertEquals(3, store.extrasUpdates);
    }

    @Test
    public void listedEncodingsMapTo16Bit() throws Exception {
        for (int encoding : new int[] {3, 4, 21, 22, 268435456, 1342177280, 1610612736}) {
            gy out = new o00().configure(new gy(44100, 2, encoding));
            // Every listed encoding is expected to come out at the same rate and channel count
            // with encoding 2.
            assertEquals(List.of(44100, 2, 2), List.of(out.a, out.b, out.c));
        }
        // Encoding 2 is expected to return gy.e itself, and encoding 5 to be rejected with qy.
        assertSame(gy.e, new o00().configure(new gy(44100, 2, 2)));
        assertThrows(qy.class, () -> new o00().configure(new gy(44100, 2, 5)));
    }

    static byte[] convert(int encoding, int... in) throws Exception {
        o00 processor = new o00();
        processor.configure(new gy(44100, 1, encoding));
        // The buffer is little-endian so that any multi-byte values read from it are taken in that
        // order. flip() then sets position 0 and the limit to the bytes written.
        ByteBuffer input = ByteBuffer.allocate(in.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int b : in) {
            input.put((byte) b);
        }
        input.flip();
        processor.b(input);
        ByteBuffer out = processor.getOutput();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        return bytes;
    }

    @Test
    public void eachEncodingConvertsTo16BitLittleEndian() throws Exception {
        // 0.5f, -1f and 2f give 16383, -32767 and 32767
        assertArrayEquals(new byte[] {-1, 0x3F, 1, -128, -1, 0x7F}, convert(4, 0, 0, 0, 0x3F, 0, 0, 0x80, 0xBF, 0, 0, 0, 0x40));
        // Input 0xFF minus the 128 offset is 127, and 127 shifted left by 8 is 0x7F00, giving
        // bytes 00 7F. Input 0x80 gives 0.
        assertArrayEquals(new byte[] {0, 0x7F, 0, 0}, convert(3, 0xFF, 0x80));
        // Each pair of input bytes is expected swapped: 1,2 gives 2,1.
        assertArrayEquals(new byte[] {2, 1, 4, 3}, convert(268435456, 1, 2, 3, 4));
        // The upper two of three little-endian bytes are kept: 1,2,3 gives 2,3.
        assertArrayEquals(new byte[] {2, 3}, convert(21, 1, 2, 3));
        // The first two of three bytes are kept and swapped: 1,2,3 gives 2,1.
        assertArrayEquals(new byte[] {2, 1}, convert(1342177280, 1, 2, 3));
        // The upper two of four little-endian bytes are kept: 1,2,3,4 gives 3,4.
        assertArrayEquals(new byte[] {3, 4}, convert(22, 1, 2, 3, 4));
        // The first two of four bytes are kept and swapped: 1,2,3,4 gives 2,1.
        assertArrayEquals(new byte[] {2, 1}, convert(1610612736, 1, 2, 3, 4));
    }
}
