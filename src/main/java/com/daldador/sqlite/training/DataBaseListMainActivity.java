/*
 * Opens the database list screen by inflating its layout and making that layout's toolbar the
 * action bar.
 */
package com.daldador.sqlite.training;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class DataBaseListMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_list_main);
        // This must follow setContentView, because the toolbar is only found once the layout is
        // set.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
