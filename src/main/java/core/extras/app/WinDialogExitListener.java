package core.extras.app;

import android.app.Dialog;
import android.view.View;

import com.brivirix.luckyscratchwin.GamePlay;

/**
 * The win dialog's exit: adds the round's winnings to the stored coins and leaves the game the
 * way back does.
 */
public class WinDialogExitListener implements View.OnClickListener {
    private final GamePlay game;
    private final Dialog dialog;

    public WinDialogExitListener(GamePlay game, Dialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The round's total is added in one step at exit. For example, 10 stored plus 37 won
        // stores 47.
        this.game.coinStore.setCoins(this.game.coinStore.getCoins() + this.game.totalWinnings);
        this.game.onBackPressed();
    }
}
