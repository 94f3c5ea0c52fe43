/*
 * Shows the stored coin count and routes the user onward: tapping the withdraw row opens
 * Coinwithdraw, finishes this screen and shows or reloads the shared interstitial ad, while system
 * back goes to MainAct. The balance label is set only in onCreate, so it reflects the stored value
 * when this screen was created.
 */
package com.brivirix.luckyscratchwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scratch.util.CouponPrefs;

public class DetailWithdraw extends AppCompatActivity {

    public CouponPrefs coinStore;
    public TextView coinText;

    public LinearLayout withdrawLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base call already finishes the activity; MainAct is then started in its place.
        finish();
        startActivity(new Intent(this, MainAct.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailwithdraw);
        coinStore = new CouponPrefs(this);
        coinText = (TextView) findViewById(R.id.coin);
        coinText.setText(coinStore.getCoins()+"");
        withdrawLayout = (LinearLayout) findViewById(R.id.withdraw);
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(DetailWithdraw.this, Coinwithdraw.class);
                DetailWithdraw.this.startActivity(intent);
                // Because this screen is finished, Coinwithdraw later starts a new instance of it,
                // which re-reads the balance after a withdrawal.
                DetailWithdraw.this.finish();
                if (InsAdsAct.getInstance().adFailed) {
                    InsAdsAct.getInstance().loadInterstitialAd();
                } else {
                    InsAdsAct.getInstance().showInterstitialAd();
                }
            }
        });
        ((ImageView) findViewById(R.id.back)) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back icon only finishes, without starting MainAct as system back
                // does.
                DetailWithdraw.this.finish();
            }
        });
    }
}
