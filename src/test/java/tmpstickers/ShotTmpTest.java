package tmpstickers;

import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;
import unnamed.AppConstants;
import unnamed.TextDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
    static void save(View v, String f) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shot() throws Exception {
        Bitmap cut = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(); p.setColor(Color.GREEN);
        new Canvas(cut).drawCircle(60, 80, 50, p);
        AppConstants.inputBitmap = cut;
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        a.findViewById(R.id.stickerimg).performClick();
        a.findViewById(R.id.ivemoji4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        save(d.getWindow().getDecorView(), "/tmp/st_dialog.png");
        ((GridView) d.findViewById(R.id.gridStickerList)).performItemClick(null, 2, 2);
        a.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextDialog t = (TextDialog) ShadowDialog.getLatestDialog();
        t.editText.setText("Hello");
        t.fontRow.getChildAt(5).performClick();
        t.colorRow.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(t.getWindow().getDecorView(), "/tmp/st_text.png");
        t.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.getWindow().getDecorView(), "/tmp/st_edit.png");
    }
}
