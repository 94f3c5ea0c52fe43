package core.extras.app;

import android.content.DialogInterface;

import com.brivirix.luckyscratchwin.Coinwithdraw;

/**
 * OK on the low-balance dialog leaves the withdrawal form the way back does.
 */
public class LowBalanceOkListener implements DialogInterface.OnClickListener {
    private final Coinwithdraw activity;

    public LowBalanceOkListener(Coinwithdraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is not left attached to a screen that is closing.
        dialog.dismiss();
        this.activity.onBackPressed();
    }
}
