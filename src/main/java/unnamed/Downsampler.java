package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a stream, skipping pixels in powers of two while the result stays at least the
 * requested size.
 */
public class Downsampler {
    /**
     * One shared instance is enough, because a decode keeps no state in the object.
     */
    public static final Downsampler AT_LEAST = new Downsampler();

    public String getId() {
        return "Downsampler.com.bumptech.glide.load.resource.bitmap";
    }

    // Returns null when the stream can't be read or holds no image.
    public Bitmap decode(InputStream is, BitmapPool bitmapPool, int width, int height, DecodeFormat decodeFormat) {
        byte[] bytes;
        try {
            // The stream is read once into memory: the bounds pass and the decode each need it.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            Log.w("Downsampler", "Failed to read the stream", e);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sampleSize = 1;
        // Doubles while one more halving still keeps both sides at least the requested size. A
        // 4000x3000 image asked for 900x700 gets 4 (1000x750). A width or height of zero or less
        // decodes at full size.
        while (width > 0 && height > 0
                && options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds from the first pass does not carry over.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = decodeFormat.config;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
