package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;

/**
 * The save screen only asks for the scan so the picture shows in the gallery; the result is
 * logged and nothing waits for it.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageSaveActivity activity;

    public MediaScanCompletedListener(ImageSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
