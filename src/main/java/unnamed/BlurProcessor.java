package unnamed;

import android.graphics.Bitmap;

/**
 * Blurs a copy of the bitmap; the source is left as it is, so the blur bar can always start
 * again from the sharp picture. Three box blurs in a row, each a horizontal then a vertical pass,
 * come close to a Gaussian blur of the same radius.
 */
public class BlurProcessor {
    public final Bitmap source;
    public int radius;

    public BlurProcessor(Bitmap bitmap) {
        this.source = bitmap;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * A radius below 1 returns an unblurred copy. Pixels past the edges count as the edge pixel,
     * so a radius wider than the picture blurs towards its average colour instead of towards
     * black.
     */
    public Bitmap process() {
        int width = source.getWidth();
        int height = source.getHeight();
        // One int per pixel in ARGB order, row after row, each row width ints long, as getPixels
        // fills it.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius >= 1) {
            // The passes take turns between the two arrays, so a pass never overwrites pixels it
            // still has to read.
            int[] buffer = new int[width * height];
            for (int pass = 0; pass < 3; pass++) {
                // Rows are width long with neighbours 1 apart and start width apart; the vertical
                // pass swaps these, so after each pair the result is back in pixels.
                boxBlur(pixels, buffer, width, height, 1, width);
                boxBlur(buffer, pixels, height, width, width, 1);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One pass along lines of the given length: step is the distance between neighbours on a
     * line, lineStep the distance between the starts of two lines. Each output pixel is the mean
     * of the 2 * radius + 1 pixels around it, kept as running channel sums.
     */
    public final void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // Example: radius 2 gives a window of 5 pixels, and each channel sum is divided by 5,
        // rounding down.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + clamp(i, length) * step];
                // The unsigned shift keeps alpha in 0 to 255 even when its top bit is set.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // The pixel is written before the sums move on, so out[i] is the mean of i -
                // radius to i + radius; then i - radius leaves and i + radius + 1 enters.
                int leaving = in[start + clamp(i - radius, length) * step];
                int entering = in[start + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * An index before or past the line maps to the nearest end pixel.
     */
    public static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
