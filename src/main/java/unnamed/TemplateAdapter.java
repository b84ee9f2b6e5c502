/*
 * Feeds the draw tool's colour grid. getView paints each cell as an ImageView holding a
 * ColorDrawable, and getItem hands back the boxed colour itself, which TemplateClickListener reads
 * on a tap.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

import java.util.ArrayList;

/**
 * One swatch per palette colour of EditActivity.buildPaletteColors, for the draw tool.
 */
public class TemplateAdapter extends BaseAdapter {
    public final EditActivity activity;
    public final ArrayList<Integer> colors;

    public TemplateAdapter(EditActivity activity, ArrayList<Integer> colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is an ImageView; all its properties are set anew
        // below, so none of its old colour survives.
        ImageView swatch = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // Sizes are converted from dp, so a 40 dp cell with 3 dp padding on each side leaves a 34
        // dp square of colour.
        int size = DensityUtils.dpToPx(activity, 40.0f);
        int gap = DensityUtils.dpToPx(activity, 3.0f);
        swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // The padding keeps a gap between neighbouring swatches.
        swatch.setPadding(gap, gap, gap, gap);
        swatch.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the colour over the whole area inside the padding.
        swatch.setImageDrawable(new ColorDrawable(colors.get(position)));
        return swatch;
    }
}
