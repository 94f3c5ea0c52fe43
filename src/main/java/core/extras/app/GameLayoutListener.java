package core.extras.app;

import android.view.ViewTreeObserver;

import com.brivirix.luckyscratchwin.GamePlay;

/**
 * On the play area's first layout, records its width and height (where the balls start), then
 * removes itself.
 */
public class GameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final GamePlay game;

    public GameLayoutListener(GamePlay game) {
        this.game = game;
    }

    @Override
    public void onGlobalLayout() {
        this.game.gameWidth = this.game.gameLayout.getWidth();
        // The balls rise from the bottom edge, so the height becomes startY.
        this.game.startY = this.game.gameLayout.getHeight();
        // Removed after the first pass, so later layouts never change the recorded size.
        this.game.gameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
