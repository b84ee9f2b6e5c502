/*
 * Receives the text tool's results through EditListener and turns each one into a bitmap sticker.
 * onTextAdded adds a new sticker, and onTextEdited swaps the sticker at the given index. Both go
 * through renderText, which stacks the lines top to bottom and aligns them left.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * Puts the text dialog's result onto the sticker view as a sticker: the text is rendered into a
 * bitmap of its own size, in its font and colour, on a transparent ground.
 */
public class EditCallback implements EditActivity.EditListener {
    public final EditActivity activity;

    public EditCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextAdded(String text, String font, int color) {
        activity.stickerView.addSticker(renderText(text, font, color));
    }

    @Override
    public void onTextEdited(String previousText, int index, String text, String font, int color) {
        activity.stickerView.replaceSticker(index, renderText(text, font, color));
    }

    public final Bitmap renderText(String text, String font, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(TextDialog.loadFont(activity, font));
        paint.setColor(color);
        // 40 dp in pixels: at density 2 the text is 80 px tall.
        paint.setTextSize(40.0f * activity.getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so this is the full height from the top of a glyph to the bottom of
        // its descender.
        float lineHeight = metrics.descent - metrics.ascent;
        // The limit of -1 keeps trailing empty lines, so "a\n" gives two lines and the bitmap
        // leaves room for the blank one.
        String[] lines = text.split("\n", -1);
        // Starting at 1 keeps the width above zero for empty text, since createBitmap rejects a
        // zero size. Height is never zero either, because split always returns at least one line.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // The baseline for line i is i * lineHeight - ascent. This puts the top of the first
            // line at y = 0.
            canvas.drawText(lines[i], 0, i * lineHeight - metrics.ascent, paint);
        }
        return bitmap;
    }
}
