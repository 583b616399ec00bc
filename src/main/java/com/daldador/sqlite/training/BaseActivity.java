package com.daldador.sqlite.training;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daldador.sqlite.training.utils.AppConfig;

/**
 * Sets the content view from getLayoutId() before a subclass's onCreate goes on.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * The AppConfig.MY_PREFERENCES file, which holds ThemeKey and the first-run flag.
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences(AppConfig.MY_PREFERENCES, Context.MODE_PRIVATE);
    }
}
