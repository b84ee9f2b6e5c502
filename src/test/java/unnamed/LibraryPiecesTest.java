/*
 * Tests four pieces of the program against real Android classes under Robolectric. The first test
 * covers bitmap decoding: a PNG stream is sampled down toward the asked size, and the combined
 * decoder falls back to a file descriptor when the stream gives nothing or throws. The other tests
 * check that a weakly cached byte array is rebuilt only after its reference is cleared, that a
 * package's signature matches only when it has exactly one signature with equal bytes, and that
 * the dialog listener confirms only on the positive button.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode gives real pixel data, so the PNG encoded here can be decoded again and its
 * sampled sizes measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {
    /**
     * This is a single shared instance, so assertSame can prove that a result came from the
     * descriptor decoder and not from the stream.
     */
    static final DecodedResource<Bitmap> FROM_FD = new DecodedResource<Bitmap>() {};

    static class FdDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
        /**
         * Counts decode calls, so the test can show the descriptor path runs only after the stream
         * fails.
         */
        int calls;
        public DecodedResource<Bitmap> decode(ParcelFileDescriptor fd, int w, int h) {
            calls++;
            return FROM_FD;
        }
        public String getId() { return "fd"; }
    }

    /**
     * Each getStream call opens a fresh stream over the same bytes; passing a null fd gives a
     * source with no descriptor to fall back on.
     */
    static ImageSource source(byte[] bytes, ParcelFileDescriptor fd) {
        return new ImageSource() {
            public InputStream getStream() { return new ByteArrayInputStream(bytes); }
            public ParcelFileDescriptor getDescriptor() { return fd; }
        };
    }

    /**
     * Assumes the decoders return a BitmapResource; any other result type throws
     * ClassCastException here.
     */
    static Bitmap bitmap(DecodedResource<Bitmap> r) {
        return ((BitmapResource) r).bitmap;
    }

    @Test
    public void streamDecodeSamplesDownAndFallsBackToDescriptor() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        byte[] junk = {1, 2, 3, 4};
        StreamBitmapDecoder streams = new StreamBitmapDecoder(null, DecodeFormat.ALWAYS_ARGB_8888);

        Bitmap full = bitmap(streams.decode(new ByteArrayInputStream(png), 64, 32));
        assertEquals(64, full.getWidth());
        assertEquals(32, full.getHeight());
        // Halved while still at least the asked size: 20x10 gets 32x16, 16x8 gets 16x8.
        assertEquals(32, bitmap(streams.decode(new ByteArrayInputStream(png), 20, 10)).getWidth());
        assertEquals(8, bitmap(streams.decode(new ByteArrayInputStream(png), 16, 8)).getHeight());
        // Four arbitrary bytes are not an image, so the stream decoder returns null instead of
        // throwing.
        assertNull(streams.decode(new ByteArrayInputStream(junk), 64, 32));

        // The file is empty, which is enough here because FdDecoder never reads the descriptor.
        File file = File.createTempFile("img", ".bin");
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        FdDecoder fds = new FdDecoder();
        ImageVideoBitmapDecoder decoder = new ImageVideoBitmapDecoder(streams, fds);
        assertEquals(64, bitmap(decoder.decode(source(png, fd), 64, 32)).getWidth());
        // The PNG stream decoded, so the descriptor decoder was never called.
        assertEquals(0, fds.calls);
        // A stream that decodes to nothing, and one whose decoder throws, both go to the descriptor.
        assertSame(FROM_FD, decoder.decode(source(junk, fd), 64, 32));
        ResourceDecoder<InputStream, Bitmap> failing = new ResourceDecoder<InputStream, Bitmap>() {
            public DecodedResource<Bitmap> decode(InputStream s, int w, int h) throws IOException {
                throw new IOException("broken");
            }
            public String getId() { return "failing"; }
        };
        assertSame(FROM_FD, new ImageVideoBitmapDecoder(failing, fds).decode(source(png, fd), 64, 32));
        // One call for the junk stream and one for the throwing decoder.
        assertEquals(2, fds.calls);
        // With no descriptor there is nothing to fall back on, so the IOException ends in a null
        // result.
        assertNull(new ImageVideoBitmapDecoder(failing, fds).decode(source(png, null), 64, 32));
    }

    @Test
    public void weakCachedBytesRebuildOnlyAfterCollection() {
        int[] made = {0};
        WeakCachedBytes bytes = new WeakCachedBytes(new byte[]{9}) {
            public byte[] createBytes() {
                made[0]++;
                return new byte[]{1, 2};
            }
        };
        byte[] first = bytes.getBytes();
        // The second call returns the same array without calling createBytes again.
        assertSame(first, bytes.getBytes());
        assertEquals(1, made[0]);
        // Clearing the weak reference forces the next getBytes call to rebuild the array.
        bytes.cache.clear(); // what the collector does to the weak copy
        assertArrayEquals(new byte[]{1, 2}, bytes.getBytes());
        assertEquals(2, made[0]);
    }

    @Test
    public void matchSignatureNeedsExactlyOneSignatureAndEqualBytes() {
        byte[] cert = {5, 6, 7};
        PrimaryByteSource primary = new PrimaryByteSource(cert);
        SecondaryByteSource secondary = new SecondaryByteSource(cert);
        // The first registered source does not hold these bytes, so it matches nothing below.
        ByteSource registered = ByteSourceRegistry.SOURCES[0];
        PackageInfo info = new PackageInfo();
        // A new PackageInfo has no signatures, so nothing can match.
        assertNull(GoogleSignatureVerifier.matchSignature(info, primary));
        info.signatures = new Signature[]{new Signature(cert), new Signature(cert)};
        // Two signatures fail even though both equal the certificate.
        assertNull(GoogleSignatureVerifier.matchSignature(info, primary));
        info.signatures = new Signature[]{new Signature(cert)};
        assertNull(GoogleSignatureVerifier.matchSignature(info, registered));
        // Both primary and secondary match, but the earlier argument that matches is the one
        // returned.
        assertSame(primary, GoogleSignatureVerifier.matchSignature(info, registered, primary, secondary));
        assertSame(secondary, GoogleSignatureVerifier.matchSignature(info, secondary, primary));
    }

    @Test
    public void dialogCallsBackOnlyOnPositiveAndDismissesOnBoth() {
        List<String> confirmed = new ArrayList<>();
        PendingAction<Integer> pending = new PendingAction<>();
        pending.value = 7;
        pending.data = 3;
        pending.callback = (value, data) -> confirmed.add(value + ":" + data);
        int[] dismissed = {0};
        DialogInterface dialog = new DialogInterface() {
            public void cancel() {}
            public void dismiss() { dismissed[0]++; }
        };
        // The negative and positive buttons dismiss the dialog; the neutral button does neither.
        DialogClickListener listener = new DialogClickListener(pending);
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, confirmed.size());
        assertEquals(1, dismissed[0]);
        listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, dismissed[0]);
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // Only the positive button passes the pending value and data to the callback, which here
        // gives "7:3".
        assertEquals(List.of("7:3"), confirmed);
        assertEquals(2, dismissed[0]);
    }
}
