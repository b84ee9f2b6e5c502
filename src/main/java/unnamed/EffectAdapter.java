package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

import java.util.ArrayList;

/**
 * One icon per effect slot; EffectClickListener gives each position its look.
 */
public class EffectAdapter extends BaseAdapter {
    public final EditActivity activity;
    public final ArrayList<Integer> icons;

    public EffectAdapter(EditActivity activity, ArrayList<Integer> icons) {
        this.activity = activity;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        int size = DensityUtils.dpToPx(activity, 60.0f);
        int gap = DensityUtils.dpToPx(activity, 3.0f);
        icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        icon.setPadding(gap, gap, gap, gap);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageResource(icons.get(position));
        return icon;
    }
}
