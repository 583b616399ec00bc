/*
 * Holds app-wide constants (log tag, intent extra keys, preference names and keys, database file
 * location and editor limits) plus helpers for debug logging and short toasts.
 */
package com.daldador.sqlite.training.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

public class AppConfig {

    public static final String TAG = "Training";
    /**
     * While this is false, writeLog drops every message.
     */
    public static final boolean isDebugging = false;
    public static void writeLog(String message) {
        if(isDebugging) {
            Log.d(TAG, message);
        }
    }

    public static final String TUTORIAL_LIST_POSITION = "pos";
    public static final String TUTORIAL_DB_NAME = "dbname";
    public static final String TUTORIAL_ITEM_ID = "item_id";
    public static final String TUTORIAL_ITEM_TITLE = "item_title";
    public static final String TUTORIAL_CHILD_ITEM = "child_item";
    /**
     * Read once at class load; Utility joins FILE_FOLDER under it to place the copied database.
     */
    public static final String FILEPATH = Environment.getExternalStorageDirectory().getPath();
    public static final String DATABASE_NAME = "sqlitetutorial.sqlite";
    public static final String FILE_FOLDER = "Daldador/SQLite Tutorial/DB";

    public static final String MY_PREFERENCES = "MyPrefs";
    public static final String PREFER_THEME_TYPE = "ThemeKey";
    public static final String PREFER_BOOLEAN_IS_FIRSTTIME = "booleanKey";

    /**
     * These are not final, so other code can change them at runtime.
     */
    public static int QUERY_EDITOR_MAX_LENGTH= 500;
    public static int ITEMS_PER_AD = 8;

    /**
     * Shows a short-duration toast; like any Toast, it must be called on the main thread.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
