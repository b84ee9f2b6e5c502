package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

/**
 * Callback of the scan that makes the shown picture known to the media store before sharing;
 * nothing waits for it, so the result is only logged.
 */
public class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CreationActivity activity;

    public ScanCompleteListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
