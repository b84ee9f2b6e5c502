package unnamed;

import android.content.DialogInterface;

public class DialogClickListener implements android.content.DialogInterface.OnClickListener{
    public final PendingAction pending;


    public DialogClickListener(PendingAction pending) {
        this.pending = pending;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE; any other button leaves the dialog
        // open.
        switch (which) {
            case -2:
                dialog.dismiss();
                break;
            case -1:
                // The callback runs before dismiss, receiving value as text.
                this.pending.callback.onConfirmed(String.valueOf(this.pending.value), this.pending.data);
                dialog.dismiss();
                break;
        }
    }



}
