package unnamed;

import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextSetup {
    /**
     * Watchers run left, right, top, bottom while fields run left, top, right, bottom; each
     * watcher goes to the field with its own name.
     */
    public static void bindWatchers(TextWatcher ftPadLeft, TextWatcher ftPadRight, TextWatcher ftPadTop, TextWatcher ftPadBottom, TextWatcher ftheight, TextWatcher ftwidth, EditText etPadLeft, EditText etPadTop, EditText etPadRight, EditText etPadBottom, EditText etheight, EditText etwidth) {
        etPadLeft.addTextChangedListener(ftPadLeft);
        etPadRight.addTextChangedListener(ftPadRight);
        etPadTop.addTextChangedListener(ftPadTop);
        etPadBottom.addTextChangedListener(ftPadBottom);
        etheight.addTextChangedListener(ftheight);
        etwidth.addTextChangedListener(ftwidth);
    }

    /**
     * Each field is enabled only once its watcher is attached.
     */
    public static void addWatchers(EditText etHeight, EditText etWidth, TextWatcher ftWidth, TextWatcher ftHeight) {
        etWidth.addTextChangedListener(ftWidth);
        etWidth.setEnabled(true);
        etHeight.addTextChangedListener(ftHeight);
        etHeight.setEnabled(true);
    }

    public static void setOnClickListeners(EditText... editTexts) {
        for (EditText editText : editTexts) {
            // Each field gets its own listener holding that field.
            editText.setOnClickListener(new EditTextClickListener(editText));
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Mirror of addWatchers: pass the same watcher instances, since removal only detaches the
     * object that was added.
     */
    public static void removeWatchers(EditText etHeight, EditText etWidth, TextWatcher ftWidth, TextWatcher ftHeight) {
        etWidth.removeTextChangedListener(ftWidth);
        etWidth.setEnabled(false);
        etHeight.removeTextChangedListener(ftHeight);
        etHeight.setEnabled(false);
    }
}
