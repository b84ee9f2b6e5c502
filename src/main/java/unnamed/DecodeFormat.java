package unnamed;

import android.graphics.Bitmap;

/**
 * The bitmap config a decode asks for.
 */
public enum DecodeFormat {
    ALWAYS_ARGB_8888(Bitmap.Config.ARGB_8888),
    /**
     * RGB_565 has no alpha and uses half the bytes per pixel of ARGB_8888.
     */
    PREFER_RGB_565(Bitmap.Config.RGB_565);

    public final Bitmap.Config config;

    DecodeFormat(Bitmap.Config config) {
        this.config = config;
    }
}
