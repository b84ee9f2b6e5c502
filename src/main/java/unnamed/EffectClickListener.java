package unnamed;

import android.graphics.PointF;
import android.view.View;
import android.widget.AdapterView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * Gives the picture the look of the tapped slot, rendered from editBitmap each time, so looks
 * replace each other instead of piling up. The looks are made of the adjust tool's filters.
 */
public class EffectClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public EffectClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new holder for each tap. Its filter program is released once the render is read back.
        GpuImageHolder gpuImageHolder = new GpuImageHolder(activity.getApplicationContext());
        gpuImageHolder.setSource(activity.editBitmap);
        gpuImageHolder.applyFilter(buildLook(position));
        // Only the view gets the result and editBitmap is left unchanged, so choosing slot 0
        // brings back the original.
        activity.editImage.setImageBitmap(gpuImageHolder.getOutput());
    }

    /**
     * Slot 0 is the picture as it is. WhiteBalanceFilter takes a colour temperature (5000
     * neutral), SharpenFilter a sharpening amount, HighlightShadowFilter highlights (1 neutral) and
     * shadows (0 neutral), ExposureFilter a light factor (1 neutral).
     */
    public ShaderProgram buildLook(int position) {
        FilterGroup look = new FilterGroup();
        // Any position without a case, 0 or past 17, falls to the passthrough.
        switch (position) {
            case 1: // warm
                look.addFilter(whiteBalance(6200.0f));
                break;
            case 2: // cool
                look.addFilter(whiteBalance(4200.0f));
                break;
            case 3: // punchy
                look.addFilter(contrast(1.4f));
                break;
            case 4: // faded
                look.addFilter(contrast(0.7f));
                look.addFilter(highlightShadow(1.0f, 0.3f));
                break;
            case 5: // bright
                look.addFilter(exposure(1.3f));
                break;
            case 6: // dim
                look.addFilter(exposure(0.7f));
                break;
            case 7: // crisp
                look.addFilter(sharpen(1.5f));
                break;
            case 8: // vignette
                look.addFilter(vignette(0.75f));
                break;
            case 9: // open shadows
                look.addFilter(highlightShadow(1.0f, 0.6f));
                break;
            case 10: // soft highlights
                look.addFilter(highlightShadow(0.6f, 0.0f));
                break;
            case 11: // golden
                look.addFilter(whiteBalance(7000.0f));
                look.addFilter(exposure(1.1f));
                break;
            case 12: // frost
                look.addFilter(whiteBalance(3900.0f));
                look.addFilter(contrast(1.15f));
                break;
            case 13: // drama
                look.addFilter(contrast(1.5f));
                look.addFilter(sharpen(1.0f));
                look.addFilter(vignette(0.8f));
                break;
            case 14: // matte
                look.addFilter(contrast(0.8f));
                look.addFilter(highlightShadow(0.8f, 0.4f));
                break;
            case 15: // sunlit
                look.addFilter(exposure(1.2f));
                look.addFilter(whiteBalance(5800.0f));
                look.addFilter(highlightShadow(0.8f, 0.0f));
                break;
            case 16: // night
                look.addFilter(whiteBalance(4000.0f));
                look.addFilter(exposure(0.75f));
                look.addFilter(vignette(0.7f));
                break;
            case 17: // classic
                look.addFilter(contrast(1.2f));
                look.addFilter(whiteBalance(5600.0f));
                look.addFilter(sharpen(0.5f));
                look.addFilter(vignette(0.9f));
                break;
            default: // slot 0, the picture as it is
                return new PassthroughFilter();
        }
        return look;
    }

    /**
     * Each call builds a new filter, so no look shares an instance with another or with an earlier
     * render.
     */
    public static ShaderProgram contrast(float value) {
        ContrastFilter filter = new ContrastFilter();
        filter.setContrast(value);
        return filter;
    }

    /**
     * The value is the light factor itself: 1.3 brightens by 30%, 0.7 darkens by 30%.
     */
    public static ShaderProgram exposure(float value) {
        ExposureFilter filter = new ExposureFilter();
        filter.setExposure(value);
        return filter;
    }

    public static ShaderProgram sharpen(float amount) {
        SharpenFilter filter = new SharpenFilter();
        filter.setSharpness(amount);
        return filter;
    }

    /**
     * With neutral 1 and 0, (0.6, 0) only darkens highlights and (1, 0.6) only lifts shadows.
     */
    public static ShaderProgram highlightShadow(float highlights, float shadows) {
        HighlightShadowFilter filter = new HighlightShadowFilter();
        filter.setHighlights(highlights);
        filter.setShadows(shadows);
        return filter;
    }

    /**
     * Measured against the 5000 neutral: the higher 6200 is used for warm, the lower 4200 for
     * cool.
     */
    public static ShaderProgram whiteBalance(float kelvin) {
        WhiteBalanceFilter filter = new WhiteBalanceFilter();
        filter.setTemperature(kelvin);
        return filter;
    }

    // Black from the centre out, as the adjust tool's vignette, starting at 0.3.
    public static ShaderProgram vignette(float end) {
        // The centre (0.5, 0.5) is the middle of the picture in texture coordinates. end is where
        // the fade reaches full black, so 0.7 darkens the edges more than 0.9.
        return new VignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, end);
    }
}
