/*
 * Closes a dialog on its negative button and, on its positive button, first passes a
 * PendingAction's value and data to that action's callback.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogClickListener implements android.content.DialogInterface.OnClickListener{
    public final PendingAction pending;


    public DialogClickListener(PendingAction pending) {
        this.pending = pending;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the dialog open.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The value is turned into text with String.valueOf. The callback runs before
                // dismiss, so an exception it throws skips the dismiss and leaves the dialog
                // showing.
                this.pending.callback.onConfirmed(String.valueOf(this.pending.value), this.pending.data);
                dialog.dismiss();
                break;
        }
    }



}
