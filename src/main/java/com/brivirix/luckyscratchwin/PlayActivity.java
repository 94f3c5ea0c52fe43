/*
 * Shows the coin balance and a game card that starts GamePlay in mode "1". The card passes along
 * the "game_type" extra this screen received and then closes this screen. The system back press
 * starts a fresh home screen and shows or loads the shared interstitial. The back image only
 * closes this screen. A separate button opens a partner app's store page.
 */
package com.brivirix.luckyscratchwin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.core.data.HistoryDatabase;

import com.scratch.util.CouponPrefs;

public class PlayActivity extends AppCompatActivity {

    public Context context;
    public TextView coinText;
    public CouponPrefs coinManager;
    public String gameType;
    public CardView gameCard;
    public ImageView backImage;
    public Button kbcButton;
    public Intent intent;

    @Override
    public void onBackPressed() {
        // A new MainAct is started instead of relying on one still being in the back stack.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, MainAct.class));
        if (!InsAdsAct.getInstance().adFailed)
            InsAdsAct.getInstance().showInterstitialAd();
        else
            InsAdsAct.getInstance().loadInterstitialAd();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playactivity);
        coinText = findViewById(R.id.coin);
        coinManager = new CouponPrefs(PlayActivity.this);
        context = PlayActivity.this;
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        coinManager = new CouponPrefs(context);
        // refresh() is called before the balance is read, so the label reflects the latest stored
        // coins.
        coinManager.refresh();
        new HistoryDatabase(PlayActivity.this);
        coinText = findViewById(R.id.coin);
        coinText.setText("" + coinManager.getCoins());

        intent = getIntent();
        // getStringExtra returns null when the extra is absent, as it is when MainAct's b1 button
        // opens this screen.
        gameType = intent.getStringExtra("game_type");
        gameCard = findViewById(R.id.card_1);
        backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only finishes, with no new home screen and no ad step, unlike the system back
                // press.
                finish();
            }
        });
        gameCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(PlayActivity.this, GamePlay.class);
                intent.putExtra("mode", "1");
                // gameType is forwarded unchanged, including when it is null.
                intent.putExtra("game_type", gameType);
                startActivityForResult(intent, 1);
                finish();
            }
        });

        kbcButton = findViewById(R.id.kbc);
        kbcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the home screen, the web store page is opened if no store app handles the URI.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.partnerapp"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.partnerapp")));
                }
            }
        });
    }
}
