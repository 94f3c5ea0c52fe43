package app.core.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.scratch.util.CouponPrefs;

/**
 * The daily alarm: gives each card its day's coupons again and makes the daily bonus available.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CouponPrefs prefs = new CouponPrefs(context);
        // Every card goes back to the full limit whatever it still held, so coupons left unused
        // never carry over to the next day.
        prefs.setCardOneCount(prefs.getCouponLimit());
        prefs.setCardTwoCount(prefs.getCouponLimit());
        prefs.setCardThreeCount(prefs.getCouponLimit());
        prefs.setCardFourCount(prefs.getCouponLimit());
        prefs.setDailyBonus(true);
    }
}
