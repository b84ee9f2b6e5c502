/*
 * Returns the editor to its bare picture by hiding its tool panels and bars when the close button
 * is tapped.
 */
package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class CloseClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public CloseClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Hides every panel that EditActivity.onClick can open, then the close button itself.
    @Override
    public void onClick(View view) {
        activity.sliderLayout.setVisibility(View.GONE);
        activity.changeLayout.setVisibility(View.GONE);
        activity.magicLayout.setVisibility(View.GONE);
        activity.brightLayout.setVisibility(View.GONE);
        activity.thicknessLayout.setVisibility(View.GONE);
        activity.templateList.setVisibility(View.GONE);
        activity.effectLayout.setVisibility(View.GONE);
        activity.backgroundLayout.setVisibility(View.GONE);
        activity.bgScroll.setVisibility(View.GONE);
        activity.blurLayout.setVisibility(View.GONE);
        activity.stickerScroll.setVisibility(View.GONE);
        // The close layout goes last, hiding the button that was just tapped; any panel left off
        // this list stays visible after close.
        activity.closeLayout.setVisibility(View.GONE);
    }
}
