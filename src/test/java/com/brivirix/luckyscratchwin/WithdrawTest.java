/*
 * Robolectric tests of coin withdrawal: the balance screen, the request form, and the order in
 * which the form's checks reject input. Each test first sets the coin balance through CouponPrefs,
 * which the screens read. It then drives the views with clicks and reads the outcome from the
 * latest toast, dialog or started screen. Screens.next follows each screen launch.
 */
package com.brivirix.luckyscratchwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.scratch.util.CouponPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Built on the test application's context, so a balance set here is the one the screens under
     * test display and change within the same test.
     */
    private final CouponPrefs prefs = new CouponPrefs(RuntimeEnvironment.getApplication());

    /**
     * Fills all four fields and taps submit, then returns the latest toast text. ShadowToast gives
     * null when no toast has been shown in the test, which is how a submit with no failing check
     * is recognised.
     */
    private static String submit(Coinwithdraw form, String name, String email, String mobile, String amount) {
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        form.emailInput.setText(email);
        form.mobileInput.setText(mobile);
        form.amountInput.setText(amount);
        form.submitCard.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passingFormDeductsTheAmountAndReturnsToTheBalanceScreen() {
        prefs.setCoins(9000);
        MainAct home = Robolectric.buildActivity(MainAct.class).setup().get();
        home.withdrawalButton.performClick();
        DetailWithdraw detail = Screens.next(home, DetailWithdraw.class);
        assertEquals("9000", detail.coinText.getText().toString());
        detail.withdrawLayout.performClick();
        Coinwithdraw form = Screens.next(detail, Coinwithdraw.class);

        // No toast means every check passed; 9000 minus 7500 leaves the 1500 asserted below once
        // the dialog's exit view is tapped.
        assertNull(submit(form, "Asha Rao", "asha@mail.com", "9876543210", "7500"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertEquals(1500, prefs.getCoins());
        // Tapping exit starts the balance screen again, and it shows the reduced balance.
        assertEquals("1500", Screens.next(form, DetailWithdraw.class).coinText.getText().toString());
    }

    @Test
    public void submitShowsTheFirstFailingCheckInOrder() {
        prefs.setCoins(8000);
        Coinwithdraw form = Robolectric.buildActivity(Coinwithdraw.class).setup().get();
        // Each call fills one more field correctly, so the next check in order is the one that
        // fails.
        assertEquals("Enter Full name", submit(form, "", "", "", ""));
        assertEquals("Enter Email address", submit(form, "Asha", "", "", ""));
        assertEquals("Invalid Email address", submit(form, "Asha", "asha@mail", "", ""));
        // A five-digit number is reported as missing, not as invalid.
        assertEquals("Enter Mobile No", submit(form, "Asha", "asha@mail.com", "98765", ""));
        assertEquals("Enter Amount", submit(form, "Asha", "asha@mail.com", "9876543210", ""));
        // 6999 is one below the 7000 minimum named in the message.
        assertEquals("न्यूनतम 7000 रुपए डाले ", submit(form, "Asha", "asha@mail.com", "9876543210", "6999"));
        // 8001 is one above the 8000 balance, so the balance check is what fails.
        assertEquals("आपके खातेमें आवश्यक रकम नहीं हे.", submit(form, "Asha", "asha@mail.com", "9876543210", "8001"));
        // None of the failing submits opens a dialog or changes the stored balance.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(8000, prefs.getCoins());

        // the three option rows act as one choice
        form.option2Layout.performClick();
        // Choosing the third row clears the second.
        form.option3Layout.performClick();
        assertFalse(((CheckBox) form.findViewById(R.id.btn_2)).isChecked());
        assertTrue(((CheckBox) form.findViewById(R.id.btn_3)).isChecked());
    }

    @Test
    public void balanceOf7000HidesTheFormAndOkReturnsToTheBalanceScreen() {
        // A balance of exactly 7000 hides the form at start and opens a dialog straight away.
        prefs.setCoins(7000);
        Coinwithdraw form = Robolectric.buildActivity(Coinwithdraw.class).setup().get();
        assertEquals(View.GONE, form.findViewById(R.id.ca1).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work queued on the main looper, so the dismiss and finish take effect before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(form.isFinishing());
        // The negative button ends the form and starts the balance screen.
        assertEquals(DetailWithdraw.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
