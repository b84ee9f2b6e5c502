package unnamed;

import android.content.Context;

/**
 * The density is read from the display metrics of the given context's resources.
 */
public class DensityUtils {
    /**
     * Rounds to the nearest whole pixel, so 30 dp is 30 px at density 1 and 45 px at 1.5.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
