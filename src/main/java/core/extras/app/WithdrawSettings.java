package core.extras.app;

import android.content.Context;

/**
 * The withdrawal form's limits.
 */
public class WithdrawSettings {
    public WithdrawSettings(Context context) {
    }

    /** The smallest amount a withdrawal may ask for, the form's own 7000-coin gate. */
    public int getMinAmount() {
        // This is a fixed number and is not read from storage.
        return 7000;
    }
}
