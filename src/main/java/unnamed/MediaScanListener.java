package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

/**
 * Callback of the scan that drops a deleted file from the media store; the album has already
 * cleared its list, so the result is only logged.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CreationActivity activity;

    public MediaScanListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
