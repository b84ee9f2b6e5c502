package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The sticker dialog's grid: one cell per drawable of the category's list, in list order, so the
 * category's click listener finds the tapped sticker at the same position in that list.
 */
public class StickerGridAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<Integer> stickers;

    public StickerGridAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView. Anything else is replaced with a
        // new one.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int gap = DensityUtils.dpToPx(context, 6.0f);
        // Each cell fills its column and is 80 dp tall. The 6 dp padding on every side leaves 68
        // dp for the sticker.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 80.0f)));
        cell.setPadding(gap, gap, gap, gap);
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setImageResource(stickers.get(position));
        return cell;
    }
}
