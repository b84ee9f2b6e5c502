package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The album grid: one square thumbnail per saved picture. It holds CreationActivity's own list, so
 * the activity's clear() and notifyDataSetChanged() empty the grid.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public final Activity activity;
    public final ArrayList<String> imagePaths;

    public ImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Two columns across the screen, so a cell is half the screen wide and as high.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 2;
        int padding = size / 40;
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView, size);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        String path = imagePaths.get(position);
        // Decoded at about the cell's size: a full picture per cell would fill the memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / holder.size);
        options.inJustDecodeBounds = false;
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public final int size;

        public ImageHolder(ImageView imageView, int size) {
            super(imageView);
            this.imageView = imageView;
            this.size = size;
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            String path = imagePaths.get(position);
            File file = new File(path);
            // The picture goes by its plain path, as the save screen's does; its name is the title.
            ((CreationActivity) activity).showImage(Uri.parse(path), file.getName(), position, path);
        }
    }
}
