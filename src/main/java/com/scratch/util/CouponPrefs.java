package com.scratch.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one store of values: the coin balance, each card's coupons left today and the bonus
 * and rating flags. A fresh install holds the daily limit on each card.
 */
public class CouponPrefs {
    /** Coupons each card gets per day. */
    private static final int COUPON_LIMIT = 10;

    private final Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public CouponPrefs(Context context) {
        this.context = context;
        refresh();
    }

    /** Opens the store again, so what other screens saved is read. */
    public void refresh() {
        // The file is named after the package and private to the app, so every CouponPrefs
        // instance reads and writes the same store.
        this.preferences = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
        // One editor is kept and reused. Each setter calls commit, which writes synchronously, so
        // the value is on disk before the setter returns.
        this.editor = this.preferences.edit();
    }

    public int getCouponLimit() {
        return COUPON_LIMIT;
    }

    public int getCoins() {
        // With no stored balance this reads 0.
        return this.preferences.getInt("coins", 0);
    }

    public void setCoins(int coins) {
        this.editor.putInt("coins", coins).commit();
    }

    public int getCardOneCount() {
        // A missing key reads as the full limit, which is how a fresh install starts with 10
        // coupons on each card.
        return this.preferences.getInt("card_one", COUPON_LIMIT);
    }

    public void setCardOneCount(int count) {
        this.editor.putInt("card_one", count).commit();
    }

    public int getCardTwoCount() {
        return this.preferences.getInt("card_two", COUPON_LIMIT);
    }

    public void setCardTwoCount(int count) {
        this.editor.putInt("card_two", count).commit();
    }

    public int getCardThreeCount() {
        return this.preferences.getInt("card_three", COUPON_LIMIT);
    }

    public void setCardThreeCount(int count) {
        this.editor.putInt("card_three", count).commit();
    }

    public int getCardFourCount() {
        return this.preferences.getInt("card_four", COUPON_LIMIT);
    }

    public void setCardFourCount(int count) {
        this.editor.putInt("card_four", count).commit();
    }

    /** True once the rate prompt has been answered. */
    public boolean isSecondTime() {
        // Reads false until IsSecondTime is written, so the prompt stays due until then.
        return this.preferences.getBoolean("IsSecondTime", false);
    }

    /** True while today's bonus is still there to take. */
    public void setDailyBonus(boolean available) {
        // The key is spelled daily_bouns, and anything that reads the flag must use this exact
        // spelling.
        this.editor.putBoolean("daily_bouns", available).commit();
    }

    public void setRateBonus(boolean given) {
        this.editor.putBoolean("rate_bonus", given).commit();
    }

    public void setRated(boolean rated) {
        this.editor.putBoolean("rated", rated).commit();
    }

    public void setExtraBonus(boolean given) {
        this.editor.putBoolean("extra_bonus", given).commit();
    }
}
