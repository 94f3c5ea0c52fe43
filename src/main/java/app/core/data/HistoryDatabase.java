/*
 * Keeps one SQLite table of coin credits in a version-1 database file. addHistory appends one row
 * per call, and getHistory returns a cursor over every row, which the transactions list binds by
 * column name. Every column except the key is stored as text, so coins and time are saved exactly
 * as the caller formats them.
 */
package app.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history of coins earned: one row per credit, read back by the transactions screen.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "history";

    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SimpleCursorAdapter needs a column named _id. AUTOINCREMENT keeps ids rising, so
        // ordering by _id gives insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, coins TEXT, time TEXT, note TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addHistory(String title, String coins, String time, String note, String status) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("coins", coins);
        values.put("time", time);
        values.put("note", note);
        values.put("status", status);
        // Each call opens the writable database through the helper and inserts one row. Nothing
        // removes duplicates, so two calls with the same values leave two rows.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Every row, newest first. */
    public Cursor getHistory() {
        // The caller closes the returned cursor. Descending _id puts the last insert first: rows 1
        // and 2 read back as 2, then 1.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
    }
}
