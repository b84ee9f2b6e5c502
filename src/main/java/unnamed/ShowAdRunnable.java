package unnamed;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class ShowAdRunnable implements Runnable {
    public final EditActivity.SaveImageTask task;

    public ShowAdRunnable(EditActivity.SaveImageTask task) {
        this.task = task;
    }

    // The way on to ImageSaveActivity is EditInterstitialListener's, once the ad is dismissed.
    @Override
    public void run() {
        // The dialog is dismissed first, so the ad never opens with the dialog still showing.
        task.activity.adDialog.dismiss();
        task.activity.interstitialAd.show();
    }
}
