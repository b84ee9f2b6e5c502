/*
 * Feeds a list with one square thumbnail per background asset, each decoded at reduced size from
 * the app's assets. An item's id is its position, so a click handler can index the same path list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A thumbnail of each background asset in the list (paths relative to the assets folder).
 */
public class BackgroundAdapter extends BaseAdapter {
    public final ArrayList<String> paths;
    public final EditActivity activity;

    public BackgroundAdapter(ArrayList<String> paths, EditActivity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in ImageView is reused; a null convertView, which HorizontalListView always
        // passes, gets a new one.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // A 70 dp square with a 3 dp inset on every side leaves 64 dp for the picture. A fixed
        // width makes HorizontalListView measure the item exactly.
        int size = DensityUtils.dpToPx(activity, 70.0f);
        int gap = DensityUtils.dpToPx(activity, 3.0f);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        thumb.setPadding(gap, gap, gap, gap);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setImageBitmap(loadThumbnail(paths.get(position), size));
        return thumb;
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the thumbnail, so full-size
     * backgrounds are never held in memory just for the strip. A missing asset gives no image.
     */
    public final Bitmap loadThumbnail(String path, int size) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size, not the pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = activity.getAssets().open(path);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Halves while the next halving still leaves both sides at least size. For a 1000x800
            // asset and size 210: 2 gives 500x400, and 4 would give 250x200, so it stops at 2.
            while (bounds.outWidth / (options.inSampleSize * 2) >= size && bounds.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            in = activity.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
