package unnamed;

import android.net.Uri;

import com.smart.digitel.photo.editor.NightPhotoEditor.BuildConfig;

public class DefaultUris {
    /**
     * Without mounted external storage the temp photo lives in app-private files, which a camera
     * app cannot write to by path. This content Uri names that same file through the app's file
     * provider (its "internal_files" root is the files dir), so the camera writes into tempFile.
     */
    public static final Uri fallbackUri = Uri.parse("content://" + BuildConfig.APPLICATION_ID
            + ".my.package.name.provider/internal_files/temp_photo.jpg");
}
