/*
 * Boots the app the way a launcher would, under Robolectric. It checks that the application object
 * is the instance the app class exposes and stores a balance. It then resolves the launcher
 * activity from the package manager and drives it to resumed. Finally it checks that the balance
 * text matches and prints the balance and each button's label.
 */
package com.brivirix.luckyscratchwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.scratch.util.CouponPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's application and launcher activity, up to the home screen. The
 * README's start command runs this test, which prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void bootsFromTheManifestToTheHomeScreenWithTheStoredBalance() throws Exception {
        InsAdsAct app = (InsAdsAct) RuntimeEnvironment.getApplication();
        // The identity comparison checks that the static instance is the very application object
        // Robolectric created.
        assertTrue(InsAdsAct.getInstance() == app);
        // The balance is written before the activity is built, so the home screen reads 1234 when
        // it fills its balance text.
        new CouponPrefs(app).setCoins(1234);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is looked up by name from the resolved intent, so the test follows
        // whatever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the layout exists before
        // views are looked up.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        TextView balance = home.findViewById(R.id.txt_total_coin);
        assertEquals("1234", balance.getText().toString());
        System.out.println("Home screen (" + launcher.getSimpleName() + ")");
        System.out.println("  balance: " + balance.getText());
        printButtons(home.findViewById(android.R.id.content));
    }

    /**
     * Walks the view tree depth first and prints every Button's text. Child views of a group are
     * visited in index order, and other leaf views print nothing.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
