/*
 * Runs one scratch-card screen. The launching intent's value extra picks one of four card types,
 * and the matching setup method rolls a hidden prize whose upper bound shrinks as the stored coin
 * balance grows. A scratch listener reveals the prize once more than 70% is scratched and records
 * the card type in wonCardType. Tapping the collect area then credits the prize, uses up one of
 * that card's stored coupons and sets up the next scratch. The coin balance, the per-card counts
 * and the bonus flags live in CouponPrefs, and bonus credits are logged in HistoryDatabase.
 * Leaving the screen starts MainAct and shows or loads an interstitial, while the rate and bonus
 * dialogs chain through delayed handlers.
 */
package com.brivirix.luckyscratchwin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.data.HistoryDatabase;

import com.scratch.util.CouponPrefs;
import com.scratch.util.NativeAdHandler;
import com.scratch.util.RandomUtil;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.github.jinatonic.confetti.CommonConfetti;

import in.myinnos.androidscratchcard.ScratchCard;

/**
 * Most fields are public and are read and written from anonymous listeners, so the order in which
 * setup, reveal and collect touch them decides what is shown and credited.
 */
public class ScratchcardActivity extends AppCompatActivity {
    public TextView winText;
    public TextView totalCoinText;
    public ScratchCard scratchCard;
    /**
     * Holds the coin balance and the per-card coupon counts. Each setup, reveal check and collect
     * reads it afresh, so a value changed between calls takes effect on the next call.
     */
    public CouponPrefs couponPrefs;
    /**
     * A second CouponPrefs built on the same activity. This class reads only the coupon limit
     * through it and writes the extra and rate bonus flags through it.
     */
    public CouponPrefs rewardPrefs;
    public Context context;
    public ImageView backImage;
    /**
     * Count left after the most recent collect, computed just before it is stored back.
     */
    public int remainingCoupons = 0;
    public HistoryDatabase historyDb;
    public TextView messageText;
    public RelativeLayout mainLayout;
    public RelativeLayout winLayout;
    public RelativeLayout collectLayout;
    public LinearLayout onlineLayout;
    /**
     * Prize rolled by the latest setup call that found a non-zero count. The reveal shows this
     * value and the collect adds it, so a setup run between the two would change what is credited.
     */
    public int winAmount = 0;
    /** Card type (1-4) whose revealed prize is not collected yet; 0 when there is none. */
    public int wonCardType = 0;
    /**
     * Balance after the last collect that started from a non-zero balance. A collect from a zero
     * balance leaves it unchanged.
     */
    public int totalCoins = 0;

    /**
     * Views are looked up before any card setup runs, because the setup methods write to
     * messageText, winText, totalCoinText and scratchCard.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.scratchcardactivity);
        this.onlineLayout = (LinearLayout) findViewById(R.id.l2);
        // The Audience Network SDK is initialised before the native ad below is built.
        AudienceNetworkAds.initialize(this);
        // The online layout is made visible only when a network is active or connecting. Otherwise
        // it keeps its visibility from the layout file.
        if (isNetworkConnected()) {
            this.onlineLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.native_ad_container);
        ImageView imageView = (ImageView) findViewById(R.id.imgfree);
        // Any exception from building or loading the native ad is printed and swallowed, so the
        // screen still opens without the ad.
        try {
            NativeAd nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
            NativeAdHandler adHandler = new NativeAdHandler(this, nativeAd, imageView, linearLayout);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adHandler).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
        this.winLayout = (RelativeLayout) findViewById(R.id.rel_win);
        this.collectLayout = (RelativeLayout) findViewById(R.id.rel_collect);
        // Tapping the collect area plays the burst effect and collects the revealed prize once.
        this.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScratchcardActivity.this.explodeView(ScratchcardActivity.this.collectLayout);
                ScratchcardActivity.this.collectWonCard();
            }
        });
        // context must be set before openPlayStore or showBonusDialog run, since both read it.
        this.context = this;
        this.couponPrefs = new CouponPrefs(this.context);
        this.rewardPrefs = new CouponPrefs(this);
        this.totalCoinText = (TextView) findViewById(R.id.txt_total_coin);
        this.winText = (TextView) findViewById(R.id.textViewWin);
        this.scratchCard = (ScratchCard) findViewById(R.id.scratchCard);
        this.messageText = (TextView) findViewById(R.id.txtmsg);
        this.backImage = (ImageView) findViewById(R.id.img_back);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScratchcardActivity.this.onBackPressed();
            }
        });
        this.historyDb = new HistoryDatabase(this);
        // The value extra chooses the card: 1 to 4 runs the matching setup. Any other value sets
        // up no card, including a missing extra, which is read as 0.
        if (getIntent().getIntExtra("value", 0) == 1) {
            setupCardOne();
        }
        if (getIntent().getIntExtra("value", 0) == 2) {
            setupCardTwo();
        }
        if (getIntent().getIntExtra("value", 0) == 3) {
            setupCardThree();
        }
        if (getIntent().getIntExtra("value", 0) == 4) {
            setupCardFour();
        }
        // Runs after the card setup, so the chips image pulses once the screen is filled in.
        pulseChips();
    }

    /**
     * Credits the prize revealed on the card in wonCardType through that card's collect method,
     * then lays the next scratch as the setup method does. With no prize revealed it does nothing.
     */
    public void collectWonCard() {
        // The type is cleared before collecting, so a second tap, or a tap with nothing revealed,
        // finds 0 and returns without crediting. Example: after card 2 is revealed, the first tap
        // credits it and sets up card 2 again, and a second tap does nothing.
        int cardType = this.wonCardType;
        this.wonCardType = 0;
        if (cardType == 1) {
            // Collect runs before setup because setup rolls a new winAmount, and collect must
            // credit the amount that was shown.
            collectCardOne();
            setupCardOne();
        } else if (cardType == 2) {
            collectCardTwo();
            setupCardTwo();
        } else if (cardType == 3) {
            collectCardThree();
            setupCardThree();
        } else if (cardType == 4) {
            collectCardFour();
            setupCardFour();
        } else {
            return;
        }
        // The reveal listener hid the scratch card, so it is shown again over the newly rolled
        // prize.
        this.winLayout.setVisibility(View.GONE);
        this.scratchCard.setVisibility(View.VISIBLE);
    }

    /**
     * Rolls card one's hidden prize, registers its reveal listener and refreshes the balance and
     * coupon text. With a zero count the prize text is blanked and winAmount keeps its previous
     * value.
     */
    public void setupCardOne() {
        if (this.couponPrefs.getCardOneCount() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {
            // The upper argument of the roll shrinks as the balance grows: 1 above 3500, 2 above
            // 3000, 5 above 2000, 7 above 1000, else 8. Example: a balance of 2500 fails the first
            // two tests and rolls RandomUtil.nextInt(0, 5). A balance of exactly 3500 falls to the
            // second branch.
            if (this.couponPrefs.getCoins() > 3500) {
                this.winAmount = RandomUtil.nextInt(0, 1);
            } else if (this.couponPrefs.getCoins() > 3000) {
                this.winAmount = RandomUtil.nextInt(0, 2);
            } else if (this.couponPrefs.getCoins() > 2000) {
                this.winAmount = RandomUtil.nextInt(0, 5);
            } else if (this.couponPrefs.getCoins() > 1000) {
                this.winAmount = RandomUtil.nextInt(0, 7);
            } else {
                this.winAmount = RandomUtil.nextInt(0, 8);
            }
            this.winText.setText(this.winAmount + "");
        }
        // The listener is built for each card, so the reveal checks this card's count and records
        // type 1.
        this.scratchCard.setOnScratchListener(new ScratchCard.a_2() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void a(ScratchCard scratchCard, float percent) {
                // Reveal the prize once more than 70% of the card is scratched off
                if (((double) percent) > 0.7d) {
                    // The cover is hidden whether or not a coupon remains.
                    scratchCard.setVisibility(View.GONE);
                    // The count is read again at reveal time rather than taken from when setup
                    // ran.
                    if (ScratchcardActivity.this.couponPrefs.getCardOneCount() != 0) {
                        // The confetti is centred by halving the main layout's current width and
                        // height.
                        CommonConfetti.explosion(ScratchcardActivity.this.mainLayout, ScratchcardActivity.this.mainLayout.getWidth() / 2, ScratchcardActivity.this.mainLayout.getHeight() / 2, new int[]{-65536, -7829368, -16776961}).oneShot();
                        ScratchcardActivity.this.winLayout.setVisibility(View.VISIBLE);
                        ((TextView) ScratchcardActivity.this.findViewById(R.id.txt_win1)).setText("" + ScratchcardActivity.this.winAmount);
                        // Recording the type is what arms the collect area. Until then
                        // collectWonCard returns at once.
                        ScratchcardActivity.this.wonCardType = 1;
                        return;
                    }
                    // Only card one follows the empty-account dialog with the rate dialog, and
                    // only while isSecondTime() is false.
                    ScratchcardActivity.this.showNoScratchDialog();
                    if (!ScratchcardActivity.this.couponPrefs.isSecondTime()) {
                        ScratchcardActivity.this.showRateDialog();
                    }
                }
            }
        });
        // The balance and coupon count shown here are the values before this round is collected.
        this.totalCoinText.setText(" " + this.couponPrefs.getCoins());
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardOneCount() + " कूपन हे !");
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Builds an untitled dialog that cannot be cancelled and has a transparent window background.
     * Both buttons write the IsSecondTime key through the shared editor and commit it before doing
     * anything else.
     */
    public final void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.ratestart);
        ((TextView) dialog.findViewById(R.id.txt_rate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CouponPrefs prefs = ScratchcardActivity.this.couponPrefs;
                prefs.editor.putBoolean("IsSecondTime", true);
                prefs.editor.commit();
                // After the store listing is opened, a 50-coin bonus dialog is posted 6000 ms
                // later. Its code 222 is not 111, so its button credits the coins and logs a
                // history row.
                ScratchcardActivity.this.openPlayStore();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScratchcardActivity.this.showBonusDialog("Earned is 50", "Sign UP Bouns", 50, 222);
                    }
                }, 6000);
            }
        });
        ((TextView) dialog.findViewById(R.id.txt_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CouponPrefs prefs = ScratchcardActivity.this.couponPrefs;
                prefs.editor.putBoolean("IsSecondTime", true);
                prefs.editor.commit();
            }
        });
        dialog.show();
    }

    /**
     * Shown when a revealed card has no coupons left. Because it cannot be cancelled, the OK
     * button is the only way out.
     */
    public void showNoScratchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.coinsave, (ViewGroup) null);
        builder.setView(inflate);
        builder.setCancelable(false);
        Button button = (Button) inflate.findViewById(R.id.savemoney);
        button.setText("OK");
        ((TextView) inflate.findViewById(R.id.msg)).setText("आपके खाते में स्क्रैच समाप्त हो गई हे. कल आपको नई स्क्रैच कार्ड दिए जायेंगे।");
        final AlertDialog create = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create.cancel();
                // OK goes back through onBackPressed, which finishes this screen and handles the
                // interstitial. This handler then checks adFailed itself and shows or loads an
                // interstitial again.
                ScratchcardActivity.this.onBackPressed();
                if (!InsAdsAct.getInstance().adFailed) {
                    InsAdsAct.getInstance().showInterstitialAd();
                } else {
                    InsAdsAct.getInstance().loadInterstitialAd();
                }
            }
        });
        create.show();
    }

    /**
     * Follows setupCardOne for card two, with two differences: the tier above 3000 rolls with
     * upper argument 3, and an empty reveal shows only the no-scratch dialog.
     */
    public void setupCardTwo() {
        if (this.couponPrefs.getCardTwoCount() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {
            if (this.couponPrefs.getCoins() > 3500) {
                this.winAmount = RandomUtil.nextInt(0, 1);
            } else if (this.couponPrefs.getCoins() > 3000) {
                this.winAmount = RandomUtil.nextInt(0, 3);
            } else if (this.couponPrefs.getCoins() > 2000) {
                this.winAmount = RandomUtil.nextInt(0, 5);
            } else if (this.couponPrefs.getCoins() > 1000) {
                this.winAmount = RandomUtil.nextInt(0, 7);
            } else {
                this.winAmount = RandomUtil.nextInt(0, 8);
            }
            this.winText.setText(this.winAmount + "");
        }
        this.scratchCard.setOnScratchListener(new ScratchCard.a_2() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void a(ScratchCard scratchCard, float percent) {
                // Uses the same 70% threshold as card one.
                if (((double) percent) > 0.7d) {
                    scratchCard.setVisibility(View.GONE);
                    if (ScratchcardActivity.this.couponPrefs.getCardTwoCount() != 0) {
                        CommonConfetti.explosion(ScratchcardActivity.this.mainLayout, ScratchcardActivity.this.mainLayout.getWidth() / 2, ScratchcardActivity.this.mainLayout.getHeight() / 2, new int[]{-65536, -7829368, -16776961}).oneShot();
                        ScratchcardActivity.this.winLayout.setVisibility(View.VISIBLE);
                        ((TextView) ScratchcardActivity.this.findViewById(R.id.txt_win1)).setText("" + ScratchcardActivity.this.winAmount);
                        // collectWonCard maps type 2 back to collectCardTwo and setupCardTwo.
                        ScratchcardActivity.this.wonCardType = 2;
                        return;
                    }
                    ScratchcardActivity.this.showNoScratchDialog();
                }
            }
        });
        this.totalCoinText.setText(" " + this.couponPrefs.getCoins());
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardTwoCount() + " कूपन हे !");
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Follows setupCardOne for card three, with the same tier bounds of 1, 2, 5, 7 and 8, but
     * shows no rate dialog on an empty reveal.
     */
    public void setupCardThree() {
        if (this.couponPrefs.getCardThreeCount() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {
            if (this.couponPrefs.getCoins() > 3500) {
                this.winAmount = RandomUtil.nextInt(0, 1);
            } else if (this.couponPrefs.getCoins() > 3000) {
                this.winAmount = RandomUtil.nextInt(0, 2);
            } else if (this.couponPrefs.getCoins() > 2000) {
                this.winAmount = RandomUtil.nextInt(0, 5);
            } else if (this.couponPrefs.getCoins() > 1000) {
                this.winAmount = RandomUtil.nextInt(0, 7);
            } else {
                this.winAmount = RandomUtil.nextInt(0, 8);
            }
            this.winText.setText(this.winAmount + "");
        }
        this.scratchCard.setOnScratchListener(new ScratchCard.a_2() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void a(ScratchCard scratchCard, float percent) {
                if (((double) percent) > 0.7d) {
                    scratchCard.setVisibility(View.GONE);
                    if (ScratchcardActivity.this.couponPrefs.getCardThreeCount() != 0) {
                        CommonConfetti.explosion(ScratchcardActivity.this.mainLayout, ScratchcardActivity.this.mainLayout.getWidth() / 2, ScratchcardActivity.this.mainLayout.getHeight() / 2, new int[]{-65536, -7829368, -16776961}).oneShot();
                        ScratchcardActivity.this.winLayout.setVisibility(View.VISIBLE);
                        ((TextView) ScratchcardActivity.this.findViewById(R.id.txt_win1)).setText("" + ScratchcardActivity.this.winAmount);
                        // collectWonCard maps type 3 back to collectCardThree and setupCardThree.
                        ScratchcardActivity.this.wonCardType = 3;
                        return;
                    }
                    ScratchcardActivity.this.showNoScratchDialog();
                }
            }
        });
        this.totalCoinText.setText(" " + this.couponPrefs.getCoins());
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardThreeCount() + " कूपन हे !");
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Card four's version: its tier bounds match card two's (1, 3, 5, 7, 8), and an empty reveal
     * shows only the no-scratch dialog.
     */
    public void setupCardFour() {
        if (this.couponPrefs.getCardFourCount() == 0) {
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
        } else {
            if (this.couponPrefs.getCoins() > 3500) {
                this.winAmount = RandomUtil.nextInt(0, 1);
            } else if (this.couponPrefs.getCoins() > 3000) {
                this.winAmount = RandomUtil.nextInt(0, 3);
            } else if (this.couponPrefs.getCoins() > 2000) {
                this.winAmount = RandomUtil.nextInt(0, 5);
            } else if (this.couponPrefs.getCoins() > 1000) {
                this.winAmount = RandomUtil.nextInt(0, 7);
            } else {
                this.winAmount = RandomUtil.nextInt(0, 8);
            }
            this.winText.setText(this.winAmount + "");
        }
        this.scratchCard.setOnScratchListener(new ScratchCard.a_2() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void a(ScratchCard scratchCard, float percent) {
                if (((double) percent) > 0.7d) {
                    scratchCard.setVisibility(View.GONE);
                    if (ScratchcardActivity.this.couponPrefs.getCardFourCount() != 0) {
                        CommonConfetti.explosion(ScratchcardActivity.this.mainLayout, ScratchcardActivity.this.mainLayout.getWidth() / 2, ScratchcardActivity.this.mainLayout.getHeight() / 2, new int[]{-65536, -7829368, -16776961}).oneShot();
                        ScratchcardActivity.this.winLayout.setVisibility(View.VISIBLE);
                        ((TextView) ScratchcardActivity.this.findViewById(R.id.txt_win1)).setText("" + ScratchcardActivity.this.winAmount);
                        // collectWonCard maps type 4 back to collectCardFour and setupCardFour.
                        ScratchcardActivity.this.wonCardType = 4;
                        return;
                    }
                    ScratchcardActivity.this.showNoScratchDialog();
                }
            }
        });
        this.totalCoinText.setText(" " + this.couponPrefs.getCoins());
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardFourCount() + " कूपन हे !");
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Back ends this screen and starts a new MainAct rather than relying on the back stack, and
     * then deals with the interstitial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, MainAct.class));
        // An interstitial is shown unless its last load failed. Otherwise a load is requested so
        // that a later navigation can show it.
        if (!InsAdsAct.getInstance().adFailed) {
            InsAdsAct.getInstance().showInterstitialAd();
        } else {
            InsAdsAct.getInstance().loadInterstitialAd();
        }
    }

    /** Plays a particle burst effect on the given view. */
    public void explodeView(ViewGroup viewGroup) {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        e.a.a.e.a_2 bloomView = new e.a.a.e.a_2(this);
        contentView.addView(bloomView, new ViewGroup.LayoutParams(-1, -1));
        bloomView.setParticleRadius(5.0f);
        e.a.a.a.a_2 effector = new e.a.a.a.a_2(null);
        effector.s = 1000;
        effector.o = 0.0f;
        effector.p = 0.0f;
        bloomView.setEffector(effector);
        bloomView.setBloomListener(new e.a.a.b.a_2() {
        });
        bloomView.a(viewGroup);
    }

    /**
     * Opens this app's store listing by package name through the market scheme. If no installed
     * app handles that scheme, startActivity throws ActivityNotFoundException and the web listing
     * is opened instead.
     */
    @SuppressLint("WrongConstant")
    public void openPlayStore() {
        StringBuilder storeUri = new StringBuilder("market://details?id=");
        storeUri.append(this.context.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(storeUri.toString()));
        intent.addFlags(1208483840);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName())));
        }
    }

    /**
     * The message is shown in the dialog, while the title is used only as the title of the history
     * entry. Code 111 sends the user to the store and schedules a follow-up bonus, and any other
     * code credits the coins when the button is pressed.
     */
    public void showBonusDialog(String message, final String title, final int coins, final int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View inflate = getLayoutInflater().inflate(R.layout.scratchlost, (ViewGroup) null);
        builder.setView(inflate);
        builder.setCancelable(false);
        Button button = (Button) inflate.findViewById(R.id.btnwatchvideo);
        final AlertDialog create = builder.create();
        ((TextView) inflate.findViewById(R.id.txtmsg)).setText(message);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                create.dismiss();
                if (!InsAdsAct.getInstance().adFailed) {
                    InsAdsAct.getInstance().showInterstitialAd();
                } else {
                    InsAdsAct.getInstance().loadInterstitialAd();
                }
                // The code 111 path opens the store listing the same way openPlayStore does, then
                // returns without crediting any coins.
                if (code == 111) {
                    StringBuilder storeUri = new StringBuilder("market://details?id=");
                    storeUri.append(ScratchcardActivity.this.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(storeUri.toString()));
                    intent.addFlags(1208483840);
                    try {
                        ScratchcardActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        StringBuilder webUri = new StringBuilder("http://play.google.com/store/apps/details?id=");
                        webUri.append(ScratchcardActivity.this.getPackageName());
                        ScratchcardActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webUri.toString())));
                    }
                    // With a positive balance both bonus flags are set now. The delayed runnable
                    // below sets flags again by its own rule.
                    if (ScratchcardActivity.this.couponPrefs.getCoins() > 0) {
                        ScratchcardActivity.this.rewardPrefs.setExtraBonus(true);
                        ScratchcardActivity.this.rewardPrefs.setRateBonus(true);
                    }
                    // 5000 ms later a second dialog with code 222 is shown: 15 coins when the
                    // balance is positive, otherwise 50 coins with only the rate flag set.
                    // Example: a balance of 0 leads to the 50-coin dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ScratchcardActivity.this.couponPrefs.getCoins() > 0) {
                                ScratchcardActivity.this.rewardPrefs.setExtraBonus(true);
                                ScratchcardActivity.this.showBonusDialog("Your Bouns Earned : 15", "Your Bouns Earned 15", 15, 222);
                                return;
                            }
                            ScratchcardActivity.this.rewardPrefs.setRateBonus(true);
                            ScratchcardActivity.this.showBonusDialog("Your Bouns Earned : 50", "Your Bouns Earned", 50, 222);
                        }
                    }, 5000);
                    return;
                }
                // Any other code adds the coins to the stored balance. Example: a balance of 120
                // with coins of 50 stores 170.
                ScratchcardActivity.this.couponPrefs.setCoins(ScratchcardActivity.this.couponPrefs.getCoins() + coins);
                // A history row is written only for a non-zero amount. It holds the coins as text,
                // the current time from MainAct, an empty field and "no".
                if (coins != 0) {
                    ScratchcardActivity.this.historyDb.addHistory(title, "" + coins, MainAct.getCurrentTime(), "", "no");
                }
            }
        });
        create.show();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline. A
     * connection that is still being made counts as online.
     */
    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void pulseChips() {
        // Each pulse runs for 700 ms, and YoYo's repeat count of 2 adds further runs after the
        // first.
        YoYo.with(Techniques.Pulse).duration(700L).repeat(2).playOn(findViewById(R.id.img_chips));
    }

    /**
     * Credits winAmount for card one and uses up one coupon. A count above the coupon limit read
     * from rewardPrefs, or a count of zero, is reset to 0 and nothing is credited. Example: with a
     * limit of 10, a count of 12 is cleared, while a count of 3 is credited and leaves 2.
     */
    public void collectCardOne() {
        if (this.couponPrefs.getCardOneCount() > this.rewardPrefs.getCouponLimit() || this.couponPrefs.getCardOneCount() == 0) {
            this.couponPrefs.setCardOneCount(0);
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
            return;
        }
        // Both branches store the balance plus winAmount, since a zero balance plus the prize is
        // just the prize. Only the non-zero branch updates totalCoins.
        if (this.couponPrefs.getCoins() != 0) {
            this.totalCoins = this.couponPrefs.getCoins() + this.winAmount;
            this.couponPrefs.setCoins(this.totalCoins);
            this.totalCoinText.setText("" + this.totalCoins);
        } else {
            this.couponPrefs.setCoins(this.winAmount);
            this.totalCoinText.setText("" + this.winAmount);
        }
        // The count is read again and lowered by one. A count of 1 becomes 0, so the next reveal
        // of this card shows the no-scratch dialog.
        this.remainingCoupons = this.couponPrefs.getCardOneCount() - 1;
        this.couponPrefs.setCardOneCount(this.remainingCoupons);
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardOneCount() + " कूपन हे !");
        // collectWonCard calls setup right after this, which sets the drawable again and rolls the
        // next prize.
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Same rules as collectCardOne, applied to card two's count.
     */
    public void collectCardTwo() {
        if (this.couponPrefs.getCardTwoCount() > this.rewardPrefs.getCouponLimit() || this.couponPrefs.getCardTwoCount() == 0) {
            this.couponPrefs.setCardTwoCount(0);
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
            return;
        }
        if (this.couponPrefs.getCoins() != 0) {
            this.totalCoins = this.couponPrefs.getCoins() + this.winAmount;
            this.couponPrefs.setCoins(this.totalCoins);
            this.totalCoinText.setText("" + this.totalCoins);
        } else {
            this.couponPrefs.setCoins(this.winAmount);
            this.totalCoinText.setText("" + this.winAmount);
        }
        // Decrements card two's count. A count that reaches 0 here makes the next reveal open the
        // no-scratch dialog.
        this.remainingCoupons = this.couponPrefs.getCardTwoCount() - 1;
        this.couponPrefs.setCardTwoCount(this.remainingCoupons);
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardTwoCount() + " कूपन हे !");
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Same rules as collectCardOne, applied to card three's count.
     */
    public void collectCardThree() {
        if (this.couponPrefs.getCardThreeCount() > this.rewardPrefs.getCouponLimit() || this.couponPrefs.getCardThreeCount() == 0) {
            this.couponPrefs.setCardThreeCount(0);
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
            return;
        }
        if (this.couponPrefs.getCoins() != 0) {
            this.totalCoins = this.couponPrefs.getCoins() + this.winAmount;
            this.couponPrefs.setCoins(this.totalCoins);
            this.totalCoinText.setText("" + this.totalCoins);
        } else {
            this.couponPrefs.setCoins(this.winAmount);
            this.totalCoinText.setText("" + this.winAmount);
        }
        // Decrements card three's count after the credit, read afresh from the store.
        this.remainingCoupons = this.couponPrefs.getCardThreeCount() - 1;
        this.couponPrefs.setCardThreeCount(this.remainingCoupons);
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardThreeCount() + " कूपन हे !");
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }

    /**
     * Same rules as collectCardOne, applied to card four's count.
     */
    public void collectCardFour() {
        if (this.couponPrefs.getCardFourCount() > this.rewardPrefs.getCouponLimit() || this.couponPrefs.getCardFourCount() == 0) {
            this.couponPrefs.setCardFourCount(0);
            this.messageText.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            this.winText.setText("");
            return;
        }
        if (this.couponPrefs.getCoins() != 0) {
            this.totalCoins = this.couponPrefs.getCoins() + this.winAmount;
            this.couponPrefs.setCoins(this.totalCoins);
            this.totalCoinText.setText("" + this.totalCoins);
        } else {
            this.couponPrefs.setCoins(this.winAmount);
            this.totalCoinText.setText("" + this.winAmount);
        }
        // Decrements card four's count. The next setupCardFour reads this stored value to decide
        // whether a prize is rolled.
        this.remainingCoupons = this.couponPrefs.getCardFourCount() - 1;
        this.couponPrefs.setCardFourCount(this.remainingCoupons);
        ((TextView) findViewById(R.id.txtCopanTotal)).setText("आज के लिए आपके पास " + this.couponPrefs.getCardFourCount() + " कूपन हे !");
        this.scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.card));
    }
}
