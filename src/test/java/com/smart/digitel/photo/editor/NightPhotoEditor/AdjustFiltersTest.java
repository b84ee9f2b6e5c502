/*
 * Drives EditActivity's adjust, brightness and effect tools through their own buttons and slider
 * listener, on a 4×4 picture of one colour. Each test checks both the activity's stored levels and
 * the filter chain that the GPUImage shadow recorded. Because rendered is cleared before every
 * test, rendered.get(i) is that test's i-th render. The last test checks FilterGroup on its own.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import unnamed.AppConstants;
import unnamed.ContrastFilter;
import unnamed.ExposureFilter;
import unnamed.FilterGroup;
import unnamed.GpuImageHolder;
import unnamed.HighlightShadowFilter;
import unnamed.PassthroughFilter;
import unnamed.ShaderProgram;
import unnamed.SharpenFilter;
import unnamed.VignetteFilter;
import unnamed.WhiteBalanceFilter;

/**
 * Robolectric has no OpenGL, so GPUImage (the GL boundary) is shadowed: it hands back its source
 * and records the filter it was given, which is the chain applyFilters built.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "jp.co.cyberagent.android.gpuimage", shadows = AdjustFiltersTest.ShadowGPUImage.class)
public class AdjustFiltersTest {
    /**
     * Static because Robolectric creates the shadow instances; each setFilter call appends the
     * program it wraps.
     */
    static final List<ShaderProgram> rendered = new ArrayList<>();
    /**
     * source is the last bitmap given to setImage and output the last one returned, so tests can
     * check by identity which bitmap was filtered and which is shown.
     */
    static Bitmap source, output;

    @Implements(GPUImage.class)
    public static class ShadowGPUImage {
        Bitmap image;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setImage(Bitmap bitmap) {
            image = source = bitmap;
        }

        @Implementation
        protected void setFilter(GPUImageFilter filter) {
            // The cast expects every filter that is set to be a GpuImageHolder.ProgramFilter
            // wrapping one ShaderProgram.
            rendered.add(((GpuImageHolder.ProgramFilter) filter).program);
        }

        @Implementation
        protected Bitmap getBitmapWithFilterApplied() {
            // An unfiltered copy, so output is a new object distinct from source, while pixel
            // checks see only what the activity itself draws.
            output = image.copy(Bitmap.Config.ARGB_8888, false);
            return output;
        }
    }

    EditActivity a;

    @Before
    public void open() {
        rendered.clear();
        // Set before the activity is built; 100, 120, 140 is the colour the brightness test
        // expects back at the bar's middle.
        AppConstants.inputBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        AppConstants.inputBitmap.eraseColor(Color.rgb(100, 120, 140));
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        a.findViewById(R.id.adjust).performClick();
    }

    @Test
    public void eachAdjustButtonShowsItsModeAndStoredLevel() {
        a.contrastLevel = 4;
        a.exposureLevel = 3;
        a.sharpenLevel = 5;
        a.highlightLevel = 2;
        a.shadowLevel = 7;
        a.temperatureLevel = 9;
        a.vignetteLevel = 10;
        // Each row is button, slider mode, bar progress and label. Contrast and temperature labels
        // show the level less 6, so contrast 4 reads -2 and temperature 9 reads 3; the others show
        // the level itself.
        Object[][] rows = {
                {R.id.ivchangecontrast, 1, 4, "-2"}, {R.id.ivchangeexposure, 2, 3, "3"},
                {R.id.ivchangesharpen, 3, 5, "5"}, {R.id.ivchangehighlight, 4, 2, "2"},
                {R.id.ivchangeshadow, 5, 7, "7"}, {R.id.ivchangetemperature, 6, 9, "3"},
                {R.id.ivchangevignette, 7, 10, "10"}};
        for (Object[] row : rows) {
            a.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1], a.sliderMode);
            assertEquals(row[2], a.sliderSeekBar.getProgress());
            assertEquals(row[3], a.sliderValueText.getText().toString());
        }
        // Picking a mode only moves the bar and label; it renders nothing.
        assertTrue(rendered.isEmpty());
    }

    @Test
    public void releasingTheSliderStoresTheLevelAndRendersTheChain() {
        a.findViewById(R.id.ivchangeshadow).performClick();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(a.sliderSeekBar).getOnSeekBarChangeListener();
        // Calls the bar's listener as a drag would: a change to 5, then the release.
        listener.onProgressChanged(a.sliderSeekBar, 5, true);
        listener.onStopTrackingTouch(a.sliderSeekBar);
        assertEquals(5, a.shadowLevel);
        assertEquals("5", a.sliderValueText.getText().toString());
        List<ShaderProgram> chain = ((FilterGroup) rendered.get(0)).getMergedFilters();
        // Only the shadow level differs from its start, so the chain holds one
        // highlight-and-shadow filter: shadows 0.4 from level 5, highlights left at 1.
        assertEquals(1, chain.size());
        assertEquals(0.4f, ((HighlightShadowFilter) chain.get(0)).shadows, 1e-6f);
        assertEquals(1.0f, ((HighlightShadowFilter) chain.get(0)).highlights, 1e-6f);
        assertSame(output, ((BitmapDrawable) a.editImage.getDrawable()).getBitmap());
    }

    @Test
    public void applyFiltersBuildsTheChainInOrderFromTheLevels() {
        // With every level at its starting value, the render is a single PassthroughFilter, not a
        // group.
        a.applyFilters();
        assertTrue(rendered.get(0) instanceof PassthroughFilter);

        a.contrastLevel = 4;
        a.exposureLevel = 2;
        a.sharpenLevel = 5;
        a.highlightLevel = 5;
        a.temperatureLevel = 3;
        a.vignetteLevel = 20;
        a.applyFilters();
        // The chain runs contrast, exposure, sharpen, highlight-and-shadow, white balance,
        // vignette. Contrast 4 is two steps under 6 and gives 0.8; temperature 3 is three 200 K
        // steps under 5000, so 4400; highlight 5 gives 0.6 with shadows 0.
        List<ShaderProgram> c = ((FilterGroup) rendered.get(1)).getMergedFilters();
        assertEquals(0.8f, ((ContrastFilter) c.get(0)).contrast, 1e-6f);
        assertEquals(3.0f, ((ExposureFilter) c.get(1)).exposure, 1e-6f);
        assertEquals(5.0f, ((SharpenFilter) c.get(2)).sharpness, 1e-6f);
        assertEquals(0.6f, ((HighlightShadowFilter) c.get(3)).highlights, 1e-6f);
        assertEquals(0.0f, ((HighlightShadowFilter) c.get(3)).shadows, 1e-6f);
        assertEquals(4400.0f, ((WhiteBalanceFilter) c.get(4)).temperature, 1e-3f);
        VignetteFilter v = (VignetteFilter) c.get(5);
        assertEquals(0.8f, v.vignetteEnd, 1e-6f);
        assertEquals(0.3f, v.vignetteStart, 1e-6f);
        assertEquals(6, c.size());

        // Steps above the neutral 6 are 400 each; contrast rises above 1 on that side.
        a.contrastLevel = 8;
        // Exposure, sharpen, highlight and vignette at 0 drop out, with shadow still untouched,
        // leaving two filters; temperature 9 is 5000 plus 3 × 400, which is 6200.
        a.exposureLevel = a.sharpenLevel = a.highlightLevel = a.vignetteLevel = 0;
        a.temperatureLevel = 9;
        a.applyFilters();
        c = ((FilterGroup) rendered.get(2)).getMergedFilters();
        assertEquals(1.2f, ((ContrastFilter) c.get(0)).contrast, 1e-6f);
        assertEquals(6200.0f, ((WhiteBalanceFilter) c.get(1)).temperature, 1e-3f);
        assertEquals(2, c.size());
    }

    @Test
    public void sliderMarksSpreadOverTheScreenWidth() {
        // Marks are squares a third of thumbSize; children of any other size are skipped.
        int size = a.thumbSize / 3;
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < a.sliderLayout.getChildCount(); i++) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) a.sliderLayout.getChildAt(i).getLayoutParams();
            if (p.width == size && p.height == size) marks.add(p.leftMargin);
        }
        assertEquals(13, marks.size());
        // The first mark is centred one thumb in from the left: its left margin is thumbSize less
        // half the mark.
        assertEquals(a.thumbSize - size / 2, (int) marks.get(0));
        // The last mark sits one thumb in from the right edge, short of the division's remainder.
        int right = a.getResources().getDisplayMetrics().widthPixels - a.thumbSize - size / 2;
        assertTrue(marks.get(12) <= right && marks.get(12) > right - 12);
    }

    @Test
    public void brightnessBarBrightensAndDarkensTheShownPicture() {
        a.findViewById(R.id.brightness).performClick();
        int max = a.brightSeekBar.getMax();
        assertEquals(Color.rgb(100, 120, 140), shownAt(max / 2));
        // Half the channel range up or down at the ends: 100, 120, 140 give about 228, 248, 255 and
        // 0, 0, 12.
        int bright = shownAt(max), dark = shownAt(0);
        assertTrue(Color.red(bright) >= 227 && Color.green(bright) >= 247 && Color.blue(bright) == 255);
        assertTrue(Color.red(dark) == 0 && Color.green(dark) == 0 && Color.blue(dark) <= 13);
    }

    @Test
    public void eachEffectSlotRendersItsOwnLookFromTheCutOut() throws Exception {
        a.findViewById(R.id.filter).performClick();
        Set<String> looks = new HashSet<>();
        // Slots 0 to 17. Each click must filter the cut-out editBitmap again, not the previous
        // result, and show that render's output.
        for (int i = 0; i < 18; i++) {
            a.effectList.performItemClick(null, i, i);
            assertSame(a.editBitmap, source);
            assertSame(output, ((BitmapDrawable) a.editImage.getDrawable()).getBitmap());
            ShaderProgram look = rendered.get(i);
            StringBuilder b = new StringBuilder();
            // A look's fingerprint is each filter's class name followed by its public float
            // fields, so two slots match only when they use the same filters with the same values.
            for (ShaderProgram p : look instanceof FilterGroup ? ((FilterGroup) look).getMergedFilters() : Arrays.asList(look)) {
                b.append(p.getClass().getSimpleName());
                for (Field f : p.getClass().getFields()) {
                    if (f.getType() == float.class) b.append(f.getFloat(p)).append(',');
                }
            }
            looks.add(b.toString());
        }
        assertTrue(rendered.get(0) instanceof PassthroughFilter);
        // Eighteen different fingerprints means no two slots share a look.
        assertEquals(18, looks.size());
    }

    /**
     * Moves the brightness bar and draws the image view's current drawable into a fresh 4×4
     * bitmap, so whatever the drawable applies while drawing shows up. Returns the centre pixel.
     */
    int shownAt(int progress) {
        a.brightSeekBar.setProgress(progress);
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Drawable d = a.editImage.getDrawable();
        d.setBounds(0, 0, 4, 4);
        d.draw(new Canvas(shown));
        return shown.getPixel(2, 2);
    }

    @Test
    public void filterGroupFlattensNestedGroupsInOrder() {
        ShaderProgram p1 = new ContrastFilter(), p2 = new ExposureFilter(), p3 = new PassthroughFilter();
        // An empty group gives null rather than an empty list.
        assertNull(new FilterGroup().getMergedFilters());
        FilterGroup inner = new FilterGroup();
        inner.addFilter(p2);
        inner.addFilter(new FilterGroup());
        FilterGroup outer = new FilterGroup(new ArrayList<>(Arrays.asList(p1, inner)));
        outer.addFilter(null);
        // The null entry and the empty nested group add nothing, and the inner group's filters
        // appear where that group stood.
        assertEquals(Arrays.asList(p1, p2), outer.getMergedFilters());
        FilterGroup top = new FilterGroup();
        top.addFilter(outer);
        top.addFilter(p3);
        assertEquals(Arrays.asList(p1, p2, p3), top.getMergedFilters());
    }
}
