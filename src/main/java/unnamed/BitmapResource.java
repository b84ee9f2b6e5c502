package unnamed;

import android.graphics.Bitmap;

/**
 * Holds a decoded bitmap with the pool it belongs to; both fields are set once and never change.
 */
public class BitmapResource implements DecodedResource<Bitmap> {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    // A failed decode gives no resource at all, so callers can fall back on null.
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, bitmapPool);
    }
}
