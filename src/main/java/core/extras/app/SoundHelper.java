package core.extras.app;

import android.app.Activity;
import android.media.AudioManager;

/**
 * The game's sound set-up: the volume keys set the music stream while the screen shows.
 */
public class SoundHelper {
    public SoundHelper(Activity activity) {
        // This applies only while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
