/*
 * Static helpers for the bundled SQLite database and app resources. copyDataBaseFromAsset places
 * the asset database under external storage in AppConfig's folder, and openDB or openCreateDB open
 * a path. getCursorFromQry runs raw SQL and closeDB closes the handle. The rest swap quotes in
 * strings, read text assets, resolve colors and open the first-launch preferences.
 */
package com.daldador.sqlite.training.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

@SuppressLint("SdCardPath")
public class Utility {

    public static final String FIRST_LAUNCH = "first_time_tuts";
    public static final String FIRST_LAUNCH_SHARE = "tuts_share";
    public static final String FIRST_LAUNCH_TAP = "tuts_tap";
    public static final String FIRST_LAUNCH_SWIPE = "tuts_swipe";
    public static final String FIRST_LAUNCH_RUN = "tuts_run";
    public static final String FIRST_LAUNCH_RELOAD = "tuts_reload";
    public static final String TUTORIAL_TEXT_SIZE = "tuts_size";

    /**
     * Set by getFile, which copyDataBaseFromAsset calls before reading it.
     */
    private static File file;

    public static SQLiteDatabase openDB(String databasePath) {
        // Opens read-write without creating the file, so a missing file fails, unlike
        // openCreateDB.
        return SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static SQLiteDatabase openCreateDB(String databasePath) {
        return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
    }

    public static void closeDB(SQLiteDatabase db) {
        // The isOpen check makes a second close on the same handle do nothing.
        if (db.isOpen()) {
            db.close();
        }
    }

    public static Cursor getCursorFromQry(SQLiteDatabase database, String qry) {
        // No selection arguments are bound, so qry must be complete SQL; the caller owns the
        // returned cursor and must close it.
        return database.rawQuery(qry, null);
    }

    public static String fixString(String lastScript, boolean insertPlaceHolder) {
        String fixedScript;
        if (insertPlaceHolder) {
            // Swaps each single quote for ##, so "it's" becomes "it##s"; passing false reverses
            // the swap.
            fixedScript = lastScript.replaceAll("'", "##");
        } else {
            fixedScript = lastScript.replaceAll("##", "'");
        }
        return fixedScript;
    }


    public static void copyDataBaseFromAsset(Context context) throws IOException {

        // Must run first, because it sets the static file and creates the folder that outFile is
        // built on.
        getFile();
        File outFile = new File(file.getAbsolutePath() + File.separator + AppConfig.DATABASE_NAME);
        AppConfig.writeLog("Output File path -->" + outFile.getAbsolutePath());
        // Copies only when no file exists, so an existing database and its changes are kept on
        // later launches.
        if (!outFile.exists()) {
            AppConfig.writeLog("Output File path 2-->" + outFile.getAbsolutePath());
            AssetManager assetManager = context.getAssets();
            // Both streams are closed when the block ends, also when a step throws.
            try (InputStream myInput = assetManager.open(AppConfig.DATABASE_NAME);
                 OutputStream myOutput = new FileOutputStream(outFile.getAbsoluteFile())) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                while ((length = myInput.read(buffer)) > 0)

                    myOutput.write(buffer, 0, length);
                myOutput.flush();
            }

        }
    }

    private static void getFile() {

        file = new File(AppConfig.FILEPATH, AppConfig.FILE_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static int getColor(Context context, int colorId) {
        // From M on, ContextCompat resolves the color; older releases use Resources.getColor
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, colorId);
        } else {
            return context.getResources().getColor(colorId);
        }
    }

    public static SharedPreferences getPreferences(Context context) {

        // The file name is FIRST_LAUNCH, a different store from AppConfig.MY_PREFERENCES, which
        // holds the theme.
        return context.getSharedPreferences(FIRST_LAUNCH, Context.MODE_PRIVATE);
    }

    public static String readFromFile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString;
            // readLine strips line endings and nothing is added back, so lines are joined end to
            // end: "a\nb" yields "ab".
            while ((receiveString = bufferedReader.readLine()) != null) {
                returnString.append(receiveString);
            }
        } catch (Exception ex) {
            // Any failure is swallowed, so the result is whatever was read before it, possibly
            // empty.
            ex.getMessage();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        return returnString.toString();
    }
}
