package com.daldador.sqlite.training;

import android.os.Bundle;

import unnamed.aqc;
import unnamed.cte;
import unnamed.cun;

/**
 * Этиот класс предназначен для отображения интро экрана
 */
public class AppIntroActivity extends aqc {

    @Override
    public void b(Bundle bundle) {
        // All five entries pass the same cun.a(this, 2131558432) value; only the title, the text
        // and the first number differ.
        b( cte.a(
                "Tutorial Section",
                "Our tutorial will start with the basics of SQLite to advanced concepts related to SQLite Database Engine.",
                2130837639, cun.a(this, 2131558432)));

        b(cte.a(
                "Examples in Each Chapter",
                "With our SQLite editor, you can edit the SQL statements, and click on \"Try Now\" button to see how it works.",
                2130837638, cun.a(this, 2131558432)));

        b( cte.a(
                "Training Section",
                "With this self training editor, you should be on your way to becoming proficient in SQLite and its programming language.",
                2130837637, cun.a(this, 2131558432)));

        b(cte.a(
                "Storage",
                "We need to save stuff on your device.",
                2130837634, cun.a(this, 2131558432)));

        b( cte.a(
                "All set!",
                "All done!",
                2130837630, cun.a(this, 2131558432)));

        // Concatenation gives the single string android.permission.WRITE_EXTERNAL_STORAGE.
        a(new String[]{"android.permission" +
                ".WRITE_EXTERNAL_STORAGE"}, 4);

        d(cun.a(this, 2131558433));

        e(cun.a(this, 2131558426));

        c(false);

        b(true);
    }

    /**
     * Left empty, so k and m do nothing here.
     */
    @Override
    public void k() {

    }

    @Override
    public void m() {

    }

    /**
     * l and j both call finish, so either one closes this activity.
     */
    @Override
    public void l() {
        finish();
    }

    @Override
    public void j() {
        finish();
    }
}
