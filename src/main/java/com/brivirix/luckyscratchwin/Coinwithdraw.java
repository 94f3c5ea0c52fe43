/*
 * Shows the stored coin balance, lets the user pick one of three payout rows, checks name, email,
 * mobile and amount, and deducts the requested coins once a confirmation dialog is closed. The
 * balance is read from CouponPrefs in onCreate, written into the label and parsed back into
 * coinBalance; a balance of 7000 or less hides a card and raises an alert that cannot be dismissed
 * by tapping outside it. The submit handler sets requiredCoins before calling showPaymentDialog,
 * and the dialog's exit handler reads it to write the new balance. Both the exit handler and back
 * navigation lead to DetailWithdraw and then show the shared interstitial ad, or reload it if the
 * last load failed.
 */
package com.brivirix.luckyscratchwin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.scratch.util.CouponPrefs;

import core.extras.app.LowBalanceOkListener;
import core.extras.app.WithdrawSettings;

public class Coinwithdraw extends AppCompatActivity {

    public ImageView backImage;
    public LinearLayout option1Layout;
    public LinearLayout option2Layout;
    public LinearLayout option3Layout;
    public EditText amountInput;
    public EditText emailInput;

    public EditText mobileInput;

    public WithdrawSettings withdrawConfig;

    public CardView submitCard;
    /**
     * Snapshot of the balance taken once in onCreate; it is used only for the 7000 threshold check
     * and is not refreshed after a withdrawal.
     */
    public int coinBalance;
    public CouponPrefs coinStore;

    public CheckBox option1CheckBox;
    public CheckBox option2CheckBox;
    public CheckBox option3CheckBox;
    /**
     * Balance after the deduction, computed in the dialog's exit handler and written back to
     * coinStore.
     */
    public int remainingCoins;

    /**
     * Set by the submit handler just before showPaymentDialog, so the dialog's exit handler
     * deducts the amount from the latest valid submit.
     */
    public int requiredCoins;

    public TextView totalCoinText;


    public String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    @Override
    public void onBackPressed() {
        // The base call finishes this screen; DetailWithdraw is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(this, DetailWithdraw.class));
        finish();
        // After a failed load, a new load is started instead of trying to show an ad that is not
        // ready.
        if (InsAdsAct.getInstance().adFailed) {
            InsAdsAct.getInstance().loadInterstitialAd();
        } else {
            InsAdsAct.getInstance().showInterstitialAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coinwithdrawal);
        submitCard = (CardView) findViewById(R.id.card_submit);
        backImage = (ImageView) findViewById(R.id.img_back);
        amountInput = (EditText) findViewById(R.id.edt_amount);
        mobileInput = (EditText) findViewById(R.id.edt_Mono);
        // Kept local because only the submit listener below reads it.
        EditText nameInput = (EditText) findViewById(R.id.edit_name);
        emailInput = (EditText) findViewById(R.id.edt_email);
        option1CheckBox = (CheckBox) findViewById(R.id.btn_1);
        option2CheckBox = (CheckBox) findViewById(R.id.btn_2);
        option3CheckBox = (CheckBox) findViewById(R.id.btn_3);
        totalCoinText = (TextView) findViewById(R.id.txt_total_coin);
        withdrawConfig = new WithdrawSettings(this);
        coinStore = new CouponPrefs(this);
        option1Layout = (LinearLayout) findViewById(R.id.l1);
        option2Layout = (LinearLayout) findViewById(R.id.l2);
        option3Layout = (LinearLayout) findViewById(R.id.l3);
        totalCoinText.setText("" + coinStore.getCoins());

        // The value is parsed back from the label, so it equals getCoins() at this point, e.g.
        // 8200 becomes "8200" and then 8200.
        coinBalance = Integer.parseInt(totalCoinText.getText().toString());
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Coinwithdraw.this.onBackPressed();
            }
        });
        // The three rows act as one single-choice group: tapping a row checks its box and clears
        // the other two.
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1CheckBox.setChecked(true);
                option2CheckBox.setChecked(false);
                option3CheckBox.setChecked(false);

            }
        });
        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1CheckBox.setChecked(false);
                option2CheckBox.setChecked(true);
                option3CheckBox.setChecked(false);
            }
        });
        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1CheckBox.setChecked(false);
                option2CheckBox.setChecked(false);
                option3CheckBox.setChecked(true);

            }
        });
        submitCard.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The checks run in order and the first failing one picks the toast, so each tap
                // shows at most one message.
                Toast message;

                if (nameInput.getText().toString().isEmpty()) {
                    message = Toast.makeText(getApplicationContext(), "Enter Full name", 0);
                }
                else if (emailInput.getText().toString().isEmpty()) {
                    message = Toast.makeText(getApplicationContext(), "Enter Email address", 0);
                }
                else if (!emailInput.getText().toString().trim().matches(emailPattern)) {
                    message = Toast.makeText(getApplicationContext(), "Invalid Email address", 0);
                }
                else if (mobileInput.getText().toString().length() != 10) {
                    message = Toast.makeText(getApplicationContext(), "Enter Mobile No", 0);
                }
                else if (amountInput.getText().toString().matches("")) {
                    message = Toast.makeText(getApplicationContext(), "Enter Amount", 0);
                }
                else if (Integer.parseInt(amountInput.getText().toString()) >= withdrawConfig.getMinAmount()) {
                    // The amount asked for is what the payment dialog deducts.
                    requiredCoins = Integer.parseInt(amountInput.getText().toString());
                    // Both the stored balance and the request are compared against live values.
                    // For example, with a minimum of 100 and a balance of 500, a request of 300
                    // opens the dialog, while a request of 600 falls through to the shortage
                    // toast.
                    if (coinStore.getCoins() >= withdrawConfig.getMinAmount() && requiredCoins <= coinStore.getCoins()) {
                        Coinwithdraw.this.showPaymentDialog();
                        // Returning skips message.show(), because no toast is chosen on this path.
                        return;
                    }
                    // Reached when the amount meets the minimum but the stored balance is below
                    // the minimum or below the request.
                    message = Toast.makeText(Coinwithdraw.this, "आपके खातेमें आवश्यक रकम नहीं हे.", 0);
                }
                else {
                    // Amount below the minimum; the toast includes the minimum taken from
                    // WithdrawSettings.
                    message = Toast.makeText(getApplicationContext(), "न्यूनतम " + withdrawConfig.getMinAmount() + " रुपए डाले ", 0);
                }
                message.show();
            }
        });

        // The view is cast to CardView and held as its FrameLayout superclass, which is enough for
        // setVisibility.
        FrameLayout ca1 = (CardView) findViewById(R.id.ca1);
        // A balance of exactly 7000 also takes this branch, because the test is <=.
        if (coinBalance <= 7000) {
            ca1.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The only button is handled by LowBalanceOkListener, which receives this activity.
            builder.setMessage("कृपया 7000 बैलेंस कीजिये उसके बाद ले सकते है").setCancelable(false).setNegativeButton("OK", new LowBalanceOkListener(this));
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.setTitle("- Required 7000 coin -");
            alert.show();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; coins are deducted only when its exit text is
     * tapped, not when it opens, so requiredCoins must already hold the validated amount.
     */
    public final void showPaymentDialog(){
        final Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A ColorDrawable of 0 gives the window a fully transparent background, so only the
        // layout's own shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialogpayment);
        ((TextView) dialog.findViewById(R.id.txt_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The stored balance is read again at tap time rather than reusing coinBalance,
                // e.g. 9000 stored minus 2000 requested stores 7000.
                remainingCoins = coinStore.getCoins() - requiredCoins;
                coinStore.setCoins(remainingCoins);
                Coinwithdraw.this.startActivity(new Intent(Coinwithdraw.this, DetailWithdraw.class));
                // Finishing removes this screen from the back stack, so back from DetailWithdraw
                // does not return to the submitted form.
                Coinwithdraw.this.finish();
                if (InsAdsAct.getInstance().adFailed) {
                    InsAdsAct.getInstance().loadInterstitialAd();
                } else {
                    InsAdsAct.getInstance().showInterstitialAd();
                }
            }
        });
        dialog.show();
    }
}
