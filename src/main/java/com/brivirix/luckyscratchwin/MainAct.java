/*
 * Runs the home screen: it shows the coin balance read from CouponPrefs, opens the scratch-card,
 * game, transaction, withdrawal and share screens, and pays daily and rating bonuses through one
 * reward dialog. The reward dialog is where coins are credited and logged to HistoryDatabase. A
 * bonus takes effect only when the user taps the dialog's button, not when the dialog appears.
 * Creating the activity also registers a repeating daily alarm aimed at AlarmReceiver. A back
 * press opens an exit dialog rather than closing the screen.
 */
package com.brivirix.luckyscratchwin;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.data.AlarmReceiver;
import app.core.data.HistoryDatabase;

import com.scratch.util.CouponPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Home screen. Every navigation button starts its target screen first and then either shows the
 * shared interstitial, unless its last load failed, or starts loading one for a later tap.
 */
public class MainAct extends AppCompatActivity {

    public Context context;
    public Button scratchToWinButton, transactionButton, shareToEarnButton, dailyBonusButton, withdrawalButton;
    public TextView totalCoinText;
    /**
     * prefs and coinManager are two separate CouponPrefs objects built from this activity. Balance
     * reads and writes go through coinManager, and the bonus and rated flags go through prefs.
     */
    public CouponPrefs prefs;
    public CouponPrefs coinManager;
    public HistoryDatabase history;
    public Button kbcButton;

    /**
     * Formats the current moment in the device's default locale and time zone as day/month/year
     * with a 12-hour hour and an AM/PM marker, so 21:05 is written with hour 09 and PM. The result
     * is the timestamp stored with each history row.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        // Set before any listener runs, because the reward dialog builder and the transaction and
        // withdrawal intents read this field.
        context = MainAct.this;
        prefs = new CouponPrefs(this);
        coinManager = new CouponPrefs(this);
        history = new HistoryDatabase(this);
        scratchToWinButton = findViewById(R.id.liner_scratchToWin);
        dailyBonusButton = findViewById(R.id.liner_Daily_Bouns);
        shareToEarnButton = findViewById(R.id.liner_share_to_earn);
        transactionButton = findViewById(R.id.liner_tranction);
        withdrawalButton = findViewById(R.id.liner_withdrawal);
        totalCoinText = findViewById(R.id.txt_total_coin);
        // Shows the balance at creation. onResume sets it again whenever the screen returns to the
        // front.
        totalCoinText.setText("" + coinManager.getCoins());
        kbcButton = findViewById(R.id.kbc);
        kbcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store app. If no activity handles market URIs, the web store page is
                // opened instead, as the other store launches do.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.partnerapp"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.partnerapp")));
                }
            }
        });
        findViewById(R.id.diamond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent6 = new Intent(MainAct.this, ScratchcardActivity.class);
                // The four scratch-card entries differ only in this extra: 1 from
                // scratchToWinButton, 2 here, 3 from scratch3 and 4 from scratch4.
                intent6.putExtra("value", 2);
                startActivity(intent6);
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();

            }
        });
        findViewById(R.id.scratch3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent6 = new Intent(MainAct.this, ScratchcardActivity.class);
                intent6.putExtra("value", 3);
                startActivity(intent6);
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();
            }
        });
        findViewById(R.id.scratch4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent6 = new Intent(MainAct.this, ScratchcardActivity.class);
                intent6.putExtra("value", 4);
                startActivity(intent6);
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();
            }
        });


        findViewById(R.id.b1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainAct.this, PlayActivity.class));
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        scratchToWinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent5 = new Intent(MainAct.this, ScratchcardActivity.class);
                intent5.putExtra("value", 1);
                startActivity(intent5);
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();
            }
        });
        transactionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, Transaction.class));
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();
            }
        });
        dailyBonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = prefs.preferences;
                // A true "daily_bouns" flag gives a 10-coin dialog, and setDailyBonus(false) is
                // called before that dialog shows. Otherwise the dialog carries 0 coins, so its
                // button adds nothing and writes no history row.
                if (preferences.getBoolean("daily_bouns", false)) {
                    prefs.setDailyBonus(false);
                    showRewardDialog("Daily Bouns Earned is 10", "Daily Bouns Earned", 10, 222);
                } else {
                    showRewardDialog("आज का बोनस मिल गया हे। कल दोबारा प्रयास करे ।", "", 0, 222);
                }
            }
        });


        shareToEarnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other screen launches here, this one neither shows nor loads an
                // interstitial.
                Intent intent2 = new Intent(MainAct.this, ScratchUnlimited.class);
                startActivity(intent2);
            }
        });
        withdrawalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DetailWithdraw.class));
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();
            }
        });
        // Runs on every creation. The same request code and intent reuse one PendingIntent, so
        // AlarmManager replaces the earlier alarm instead of adding another.
        scheduleDailyAlarm();
    }

    /**
     * msg is the text shown, mssg_title is used only as the history row's title, and coin is the
     * amount credited. Type 111 runs the rating flow and any other type credits coins. The dialog
     * cannot be cancelled, so its single button is the only way out and the only place where the
     * payout happens.
     */
    public void showRewardDialog(String msg, final String mssg_title, final int coin, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainAct.this.context);
        View inflate = MainAct.this.getLayoutInflater().inflate(R.layout.scratchlost, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        TextView textView = (TextView) inflate.findViewById(R.id.txtmsg);
        Button button = (Button) inflate.findViewById(R.id.btnwatchvideo);
        final AlertDialog finalAlertdialog = builder.create();
        textView.setText(msg);
        button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the ad step so the interstitial is not shown
                // behind an open dialog.
                finalAlertdialog.dismiss();
                if (!InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().showInterstitialAd();
                else
                    InsAdsAct.getInstance().loadInterstitialAd();
                // Type 111: open the store page, then grant a bonus after a delay
                if (type == 111) {
                    try {
                        String str = "market://details?id=" + MainAct.this.getPackageName();
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                        intent.addFlags(1208483840);
                        MainAct.this.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        MainAct.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + MainAct.this.getPackageName())));
                    }

                    // A positive balance at tap time sets both the rate-bonus and rated flags at
                    // once, before the delayed payout.
                    if (coinManager.getCoins() > 0) {
                        prefs.setRateBonus(true);
                        prefs.setRated(true);
                    }

                    // After 5000 ms a follow-up dialog of type 222 appears, and its button credits
                    // the amount through the branch below. For example, a balance of 0 gives 50
                    // coins titled "Your Bouns Earned", while a positive balance gives 15. The
                    // no-argument Handler posts to this thread's looper, which here is the main
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (coinManager.getCoins() > 0) {
                                prefs.setRateBonus(true);
                                showRewardDialog("Your Bouns Earned : 15", "Your Bouns Earned 15", 15, 222);
                            } else {
                                prefs.setRated(true);
                                showRewardDialog("Your Bouns Earned : 50", "Your Bouns Earned", 50, 222);
                            }
                        }
                    }, 5000);
                } else {
                    // For example, with a balance of 120 and coin 10, the stored balance becomes
                    // 130 and a row is logged with the title, "10", the current time, "" and "no".
                    // The label is then refreshed.
                    coinManager.setCoins(coinManager.getCoins() + coin);
                    if (coin != 0) {
                        history.addHistory(mssg_title, "" + coin, getCurrentTime(), "", "no");
                    }
                    totalCoinText.setText("" + coinManager.getCoins());
                }
            }
        });
        finalAlertdialog.show();

    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onResume() {
        super.onResume();
        // Reads the balance again so coin changes made while another screen was in front are
        // shown.
        totalCoinText.setText(coinManager.getCoins() + "");
    }

    // Schedules a repeating daily alarm at 21:47
    @SuppressLint({"WrongConstant"})
    public void scheduleDailyAlarm() {
        // Only the hour and minute are replaced. Seconds and milliseconds keep their current
        // values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 47);

        // A time already passed today moves to tomorrow, because setRepeating fires at once for a
        // start time in the past. For example, at 22:00 the first trigger becomes 21:47 the next
        // day.
        if (calendar.getTime().compareTo(new Date()) < 0) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // getSystemService can return null, and in that case no alarm is set.
        if (manager != null) {
            manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Builds an exit prompt with three buttons. btnCancel closes the app, btn_rate_us opens this
     * app's store page and marks it rated, and btnRate_US only dismisses the prompt.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainAct.this);
        LayoutInflater inflater = MainAct.this.getLayoutInflater();
        View inflate = inflater.inflate(R.layout.exit, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        final Button button = (Button) inflate.findViewById(R.id.btnCancel);
        final Button button2 = (Button) inflate.findViewById(R.id.btnRate_US);
        final Button button3 = (Button) inflate.findViewById(R.id.btn_rate_us);
        TextView textView = (TextView) inflate.findViewById(R.id.msg);
        textView.setText("जो आपको ये एप्लीकेशन पसंद आई है तो आप एप्लीकेशन को 5 स्टार दीजिये...!");
        final AlertDialog finalAlertdialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertdialog.dismiss();
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, which ends the app's visible screens.
                finishAffinity();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAlertdialog.dismiss();
                String packageName = MainAct.this.getPackageName();
                try {
                    String str = "market://details?id=" + packageName;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    intent.addFlags(1208483840);
                    MainAct.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    MainAct.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + MainAct.this.getPackageName())));
                }
                // Runs after either launch branch completes without throwing.
                prefs.setRated(true);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAlertdialog.dismiss();
            }
        });
        finalAlertdialog.show();
    }

    @SuppressLint({"WrongConstant"})
    public void rateApp() {
        try {
            String str = "market://details?id=" + MainAct.this.getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.addFlags(1208483840);
            MainAct.this.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            MainAct.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + MainAct.this.getPackageName())));
        }
    }
}
