/*
 * Application subclass that runs once per process before any activity. It keeps a static reference
 * to itself and makes sure a theme preference exists, then applies it as the default night mode.
 * It also routes uncaught exceptions to a crash report screen.
 */
package com.daldador.sqlite.training.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.support.v7.app.AppCompatDelegate;

import com.daldador.sqlite.training.Activities.CrashReportActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyAnalytics extends Application {

    public static final String TAG = MyAnalytics.class.getSimpleName();

    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static MyAnalytics mInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SharedPreferences pref = getSharedPreferences(AppConfig.MY_PREFERENCES, Context.MODE_PRIVATE);
        // Seeds the light theme on first launch so later readers of this key find a stored value.
        if (!pref.contains(AppConfig.PREFER_THEME_TYPE)) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(AppConfig.PREFER_THEME_TYPE, AppCompatDelegate.MODE_NIGHT_NO);
            editor.apply();
        }
        int themeType = pref.getInt(AppConfig.PREFER_THEME_TYPE, AppCompatDelegate.MODE_NIGHT_NO);
        // The stored int is passed straight through, so it must be an AppCompatDelegate night-mode
        // constant. The dialogs treat MODE_NIGHT_NO as the light theme.
        AppCompatDelegate.setDefaultNightMode(themeType);

        // An uncaught exception opens the crash report screen with its stack trace.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter log = new StringWriter();
                throwable.printStackTrace(new PrintWriter(log));
                Intent intent = new Intent(MyAnalytics.this, CrashReportActivity.class);
                intent.putExtra("CRASH_LOG", log.toString());
                // NEW_TASK is needed to start an activity from the Application context, and
                // CLEAR_TASK drops the existing back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The process ends right after the start request, so the failed state does not
                // keep running; the trace reaches the report screen only through the CRASH_LOG
                // extra.
                Process.killProcess(Process.myPid());
            }
        });
    }

    public static synchronized MyAnalytics getInstance() {
        return mInstance;
    }
}
