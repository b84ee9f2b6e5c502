package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final EditActivity.SaveImageTask task;

    public ScanCompletedListener(EditActivity.SaveImageTask task) {
        this.task = task;
    }

    // The saved file is already on disk; the scan only makes it show in the gallery, so its
    // outcome is only logged.
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
