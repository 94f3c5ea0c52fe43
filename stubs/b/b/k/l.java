package b.b.k;

import android.app.Activity;

/**
 * Stand-in for AppCompat's base activity, which the screens extend under this shrunk name.
 * AppCompat's Android dependencies can't be resolved by Maven, and the screens use only
 * Activity's API and the platform's dialogs, so a plain Activity serves.
 */
public class l extends Activity {
}
