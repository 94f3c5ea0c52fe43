package com.brivirix.luckyscratchwin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Moves through the app as a user does: the screen that the last tap started, and time passing. */
final class Screens {
    private Screens() {
    }

    /** Opens the screen that {@code from} started last, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent it returns, so a second call sees the next start. With
        // none it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void wait(int millis) {
        // Also runs delayed main-thread posts that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
