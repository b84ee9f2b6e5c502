/*
 * Adds the tapped guitar sticker to EditActivity's sticker view, then closes the picker dialog.
 * The tapped position indexes activity.guitarStickers, which holds drawable resource ids.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class GuitarStickerClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;
    public final Dialog dialog;

    public GuitarStickerClickListener(EditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap decodes a fresh bitmap at the resource's full size, so choosing the same
        // sticker twice adds two separate stickers.
        activity.stickerView.addSticker(BitmapFactory.decodeResource(activity.getResources(), activity.guitarStickers.get(position)));
        dialog.dismiss();
    }
}
