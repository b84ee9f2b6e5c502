package unnamed;

import android.graphics.Bitmap;

/**
 * The static hand-off between screens: each screen sets what the next one reads.
 */
public class AppConstants {
    /**
     * Static fields outlive the screen that set them, and each keeps its value until it is
     * overwritten.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap currentBitmap;
    public static Bitmap inputBitmap;
    public static Bitmap savedBitmap;
    public static String savedImagePath;
    public static String savedFilePath;
    public static int stickerCategory;
    public static int imageSource;
    public static int debugValue;
}
