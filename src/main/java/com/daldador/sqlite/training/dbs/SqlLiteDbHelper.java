/*
 * Keeps a history of entered query strings in one SQLite table, with a count of how many times
 * each was entered. The first getInstance call creates a single helper and opens its writable
 * database, and every later method shares both through static fields. insert passes the text
 * through Utility.fixString and then either adds a row with count "1" or rewrites the row's count
 * using getQueryId and getQueryCount. deleteQuery finds rows by the same fixString form, and
 * fetchQueryHistory returns the stored texts, passed back through fixString(..., false), with the
 * most frequent first.
 */
package com.daldador.sqlite.training.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldador.sqlite.training.models.ContentFeeds;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.Utility;

import java.util.ArrayList;

public class SqlLiteDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "daldador.db";
    public static final int DB_VERSION = 1; //Database Version
    public static final String TABLE_NAME = "historyDB";

    //Columns of the table
    public static final String _ID = "_id";
    public static final String QUERY_TEXT = "query_text";
    public static final String QUERY_COUNT = "query_count";

    //Create table Query
    private final String CREATE_TABLE =
            "create table " + TABLE_NAME +
                    "(" +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    QUERY_TEXT + " TEXT, " +
                    QUERY_COUNT + " TEXT" + ");";

    /**
     * These are static, so every call reaches the same helper and the same open database handle.
     */
    private static SqlLiteDbHelper sInstance; //Singleton instance of this class
    private static SQLiteDatabase db;
    private static Context context; //Context


    /**
     * The constructor is private, so instances come only from getInstance. The context is stored
     * in the static field.
     */
    private SqlLiteDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        SqlLiteDbHelper.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and all its history, then recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    /**
     * Only the first call builds the helper and opens the database; the context passed to later
     * calls is ignored. synchronized stops two threads from both seeing a null instance and each
     * building a helper.
     */
    public static synchronized SqlLiteDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SqlLiteDbHelper(context,DB_NAME, null, DB_VERSION);
            db = sInstance.getWritableDatabase();
        }
        return sInstance;
    }

    @Override
    public synchronized void close() {
        if (sInstance != null) {
            db.close();
        }
    }

    public void insert(String query_text) {
        // Rows hold text in fixString's "true" form, and lookups only match that form. That is why
        // queryExists and getQueryId receive query_inserted here, not the raw text.
        String query_inserted = Utility.fixString(query_text, true);

        if (!queryExists(query_inserted)){

            // The row is committed only if setTransactionSuccessful runs. If db.insert throws,
            // endTransaction rolls the insert back.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put(QUERY_TEXT, query_inserted);
                values.put(QUERY_COUNT, "1");

                // Notice how we haven't specified the primary key. SQLite auto increments the primary key column.
                db.insert(TABLE_NAME, null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }else{
            // The new count comes from getQueryCount, which returns the stored count plus one, so
            // a row holding "3" is set to '4'.
            int query_id = getQueryId(query_inserted);
            String selectQuery = "UPDATE " + TABLE_NAME + " SET " + QUERY_COUNT + " = '" + getQueryCount(query_id) + "' WHERE " + _ID + " = " + query_id;
            AppConfig.writeLog("Query-->" + selectQuery);
            // rawQuery does not run the statement until the cursor is first moved, so moveToFirst
            // is what executes the UPDATE. The cursor holds no rows and is closed at once.
            Cursor c = db.rawQuery(selectQuery, null);
            c.moveToFirst();
            c.close();
        }
    }

    /**
     * Returns the stored count for id plus one, as a string. If no row has that id, the starting
     * value 1 is incremented and "2" comes back. A non-numeric stored value makes parseInt throw
     * NumberFormatException.
     */
    public String getQueryCount(int id) {
        int counter = 1;

        String selectQuery = "select " + QUERY_COUNT + " from " + TABLE_NAME + " where " + _ID + " = " + id;
        AppConfig.writeLog("Query-->" + counter);
        Cursor c = db.rawQuery(selectQuery, null);
        assert c != null;
        if (c.moveToFirst()) {
            do {    // look for the query_count from the DB
                counter = Integer.parseInt(c.getString(c.getColumnIndex(QUERY_COUNT)));
                AppConfig.writeLog("Query-->" + counter);
            } while (c.moveToNext());

        }
        c.close();
        counter += 1; //increment this counter;

        return String.valueOf(counter);
    }

    public void deleteQuery(String query_text) {
        // getQueryId returns 0 for text that is not stored, and AUTOINCREMENT ids start at 1, so
        // the DELETE then matches no row.
        String selectQuery = "DELETE FROM " + TABLE_NAME + " WHERE " + _ID + " = " + getQueryId(Utility.fixString(query_text, true));
        AppConfig.writeLog("Query-->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        // As in insert, moving the cursor is what actually runs the DELETE.
        c.moveToFirst();
        c.close();
    }

    /**
     * Looks up the row id for text already in fixString's stored form. It returns 0 when no row
     * matches and the last matching row's id when several match.
     */
    public int getQueryId(String query_text) {
        int id = 0;

        String selectQuery = "select " + _ID + " from " + TABLE_NAME + " where " + QUERY_TEXT + " = ?";
        AppConfig.writeLog("Query-->" + id);
        Cursor c = db.rawQuery(selectQuery, new String[]{query_text});
        assert c != null;
        if (c.moveToFirst()) {
            do {    // look for the query_inserted from the DB
                id = c.getInt(c.getColumnIndex(_ID));
                AppConfig.writeLog("Query-->" + id);
            } while (c.moveToNext());
        }
        c.close();

        return id;
    }


    /**
     * The text must already be in the stored form, as in getQueryId. The result comes from the
     * cursor's row count.
     */
    public boolean queryExists(String query_text) {
        boolean returnValue;

        String selectQuery = "select * from " + TABLE_NAME + " where " + QUERY_TEXT + " = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{query_text});
        if(c.getCount() > 0){
            returnValue = true;
        } else{
            returnValue = false;
        }

        AppConfig.writeLog("Query is Exist-->"+query_text);
        AppConfig.writeLog("Query is Exist-->"+returnValue);
        c.close();

        return returnValue;
    }

    /**
     * Builds one ContentFeeds per row, with an empty first value and the text passed back through
     * fixString(..., false). An empty table gives an empty list.
     */
    public ArrayList<ContentFeeds> fetchQueryHistory() {
        ArrayList<ContentFeeds> contentFeeds = new ArrayList<ContentFeeds>();
        String[] fields = new String[]{_ID, QUERY_TEXT, QUERY_COUNT};
        // query_count is a TEXT column, so it is sorted as a number: "10" comes before "9".
        String orderBy = "CAST(" + QUERY_COUNT + " AS INTEGER) DESC";

        Cursor cursor = db.query(TABLE_NAME, fields, null, null, null, null, orderBy);
        assert cursor != null; // cursor does not return a null object

        // cursor returns a set of data back in this case the query_text row
        if (cursor.moveToFirst()) { // Move to First item in cursor

            do {    // look for the query_inserted from the DB
                String query_inserted = Utility.fixString(cursor.getString(cursor.getColumnIndex(QUERY_TEXT)), false);
                contentFeeds.add(new ContentFeeds("", query_inserted));
            } while (cursor.moveToNext());  //Move to the next item in cursor
        }
        cursor.close(); //Close the cursor

        return contentFeeds;
    }
}
