/*
 * Static helpers that each build a Typeface from a fixed file under the app's font/ assets folder.
 * Every call passes the context's AssetManager to Typeface.createFromAsset and returns a new
 * Typeface. Nothing is cached, so a caller that needs a face repeatedly can keep the returned
 * object. The methods share no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    /**
     * Asset paths are matched exactly, including the letter case of the name and extension, so
     * each path must equal the packaged file name.
     */
    public static Typeface getAtelasFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Atelas_PersonalUseOnly_0.ttf");
    }

    public static Typeface getBlackJarFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/BLACKJAR.TTF");
    }

    /**
     * This path uses an upper-case .TTF extension, and the lookup keeps that case.
     */
    public static Typeface getBlkChcryFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/BLKCHCRY.TTF");
    }

    public static Typeface getFont3(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/font3.ttf");
    }

    public static Typeface getFont5(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/font5.ttf");
    }

    public static Typeface getFont8(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/font8.ttf");
    }

    public static Typeface getFont17(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/font17.ttf");
    }

    public static Typeface getFont34(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/font34.ttf");
    }

    public static Typeface getHemiHeadFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/hemi_head.TTF");
    }

    public static Typeface getJeboyFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/JeboyFree.ttf");
    }

    public static Typeface getLaineFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Laine_0.ttf");
    }

    public static Typeface getRalewayFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/RALEWAY-SEMIBOLD_0.TTF");
    }

    /**
     * OpenType .otf files load through the same call as the TrueType ones.
     */
    public static Typeface getRioGlamourFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/RioGlamour2.otf");
    }

    /**
     * The one-letter file name is read exactly as written, like every other path here.
     */
    public static Typeface getFontB(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/b.ttf");
    }

    public static Typeface getShindlerFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/ShindlerFont.TTF");
    }

    public static Typeface getSofiaFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Sofia_Regular.ttf");
    }

    public static Typeface getStratoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Strato_linked_0.ttf");
    }

    public static Typeface getTooFreakinCuteFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/TooFreakinCuteDemo.ttf");
    }

    public static Typeface getWindsongFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Windsong.ttf");
    }

    public static Typeface getOtfpocFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/otfpoc_0.otf");
    }

    /**
     * A file missing from the assets makes createFromAsset fail at runtime when this is called,
     * not when the app is built.
     */
    public static Typeface getSuckerFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/sucker_font_2013_Alex_Sample.ttf");
    }
}
