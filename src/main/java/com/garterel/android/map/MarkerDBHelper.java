/*
 * Keeps a small SQLite history of category and id pairs, each with a creation timestamp. record
 * stores ids, has reports whether a pair is present, and a delayed task deletes rows older than
 * seven days. The cleanup is posted on a Handler built in the constructor, so the helper must be
 * created on a thread with a Looper. The cleanup then runs ten seconds after construction.
 */
package com.garterel.android.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class MarkerDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "markers.db";
    private static final String TABLE_NAME = "history";
    private static final int DB_VERSION = 1;

    public static final String CATEGORY_LISTING = "listing";

    public MarkerDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        // The no-argument Handler binds to the current thread's Looper, and expire runs on that
        // thread.
        new Handler().postDelayed(this::expire, 10000);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        this.create(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any version change drops and recreates the table, so existing history is discarded
        // rather than migrated.
        this.drop(sqLiteDatabase);
        this.create(sqLiteDatabase);
    }

    private void create(SQLiteDatabase sqLiteDatabase) {
        // SQLite fills CreatedTime with CURRENT_TIMESTAMP text in UTC, in the form yyyy-MM-dd
        // HH:mm:ss.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS history ([Category] text, [ID] text, [CreatedTime] TimeStamp NOT NULL DEFAULT CURRENT_TIMESTAMP)");
    }

    private void drop(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS history");
    }

    private void expire() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        // Records older than 7 days are removed
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        // CreatedTime holds UTC (CURRENT_TIMESTAMP), so the cut-off is written in UTC as well.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The cut-off is compared as text, which orders correctly only because both sides use the
        // same fixed-width pattern.
        db.delete(TABLE_NAME, "CreatedTime < ?", new String[]{
                utc.format(calendar.getTime())
        });
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    public boolean has(String category, String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Only the number of matching rows is used, so one match or several gives true.
        Cursor cursor = db.query(TABLE_NAME, new String[]{}, "Category = ? AND ID = ?", new String[]{category, id}, null, null, null);
        boolean has = cursor.getCount() >= 1;
        cursor.close();
        return has;
    }

    public void record(String category, String[] ids) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for (String id :
                ids) {
            // Deleting before inserting keeps a single row per category and id and refreshes its
            // CreatedTime, which pushes back its expiry. An empty ids array commits an empty
            // transaction.
            db.delete(TABLE_NAME, "Category = ? AND ID = ?", new String[]{category, id});

            ContentValues values = new ContentValues();
            values.put("Category", category);
            values.put("ID", id);
            db.insert(TABLE_NAME, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
