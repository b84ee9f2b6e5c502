package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * A click on a field of the colour picker puts the cursor after its value, ready to go on typing.
 */
public class EditTextClickListener implements View.OnClickListener {
    public final EditText editText;

    public EditTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Without this, a tap can leave the cursor mid-value and split what is typed next.
        EditTextSetup.moveCursorToEnd(editText);
    }
}
