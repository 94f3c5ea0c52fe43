package core.extras.app;

import android.view.View;

import com.brivirix.luckyscratchwin.GamePlay;

/**
 * A tap on the play area returns the screen to full screen, the system bars hidden.
 */
public class GameClickListener implements View.OnClickListener {
    private final GamePlay game;

    public GameClickListener(GamePlay game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        // setSystemUiVisibility replaces the whole set of flags, so all three go together. Leaving
        // one out would clear it.
        this.game.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
