/*
 * Shows the coin history as a list. On create it opens the history database and binds its
 * newest-first cursor straight to the list, mapping three columns to three text views in each row.
 * The note and status columns are not shown.
 */
package com.brivirix.luckyscratchwin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.core.data.HistoryDatabase;

/**
 * Lists the history rows (title, coins, time), newest first.
 */
public class Transaction extends AppCompatActivity {
    public HistoryDatabase history;
    public ListView historyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction);
        history = new HistoryDatabase(this);
        historyList = (ListView) findViewById(R.id.list_history);
        // The from and to arrays pair by position: title to txt_title, coins to txt_coin, time to
        // txt_time. Flags 0 means the adapter does not watch for changes, so rows added while the
        // screen is open appear only when the screen is created again.
        historyList.setAdapter(new SimpleCursorAdapter(this, R.layout.historyrow, history.getHistory(),
                new String[]{"title", "coins", "time"}, new int[]{R.id.txt_title, R.id.txt_coin, R.id.txt_time}, 0));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transaction.this.onBackPressed();
            }
        });
    }
}
