package com.daldador.sqlite.training;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

/**
 * Этиот класс предназначен для отображения интро экрана
 */
public class AppIntroActivity extends AppIntro {

    @Override
    public void init(Bundle bundle) {
        // All five entries pass the same ContextCompat.getColor(this, 2131558432) value; only the title, the text
        // and the first number differ.
        addSlide(AppIntroFragment.newInstance(
                "Tutorial Section",
                "Our tutorial will start with the basics of SQLite to advanced concepts related to SQLite Database Engine.",
                2130837639, ContextCompat.getColor(this, 2131558432)));

        addSlide(AppIntroFragment.newInstance(
                "Examples in Each Chapter",
                "With our SQLite editor, you can edit the SQL statements, and click on \"Try Now\" button to see how it works.",
                2130837638, ContextCompat.getColor(this, 2131558432)));

        addSlide(AppIntroFragment.newInstance(
                "Training Section",
                "With this self training editor, you should be on your way to becoming proficient in SQLite and its programming language.",
                2130837637, ContextCompat.getColor(this, 2131558432)));

        addSlide(AppIntroFragment.newInstance(
                "Storage",
                "We need to save stuff on your device.",
                2130837634, ContextCompat.getColor(this, 2131558432)));

        addSlide(AppIntroFragment.newInstance(
                "All set!",
                "All done!",
                2130837630, ContextCompat.getColor(this, 2131558432)));

        // Concatenation gives the single string android.permission.WRITE_EXTERNAL_STORAGE.
        askForPermissions(new String[]{"android.permission" +
                ".WRITE_EXTERNAL_STORAGE"}, 4);

        setBarColor(ContextCompat.getColor(this, 2131558433));

        setSeparatorColor(ContextCompat.getColor(this, 2131558426));

        showSkipButton(false);

        setProgressButtonEnabled(true);
    }

    /**
     * Left empty, so onSlideChanged and onNextPressed do nothing here.
     */
    @Override
    public void onSlideChanged() {

    }

    @Override
    public void onNextPressed() {

    }

    /**
     * onDonePressed and onSkipPressed both call finish, so either one closes this activity.
     */
    @Override
    public void onDonePressed() {
        finish();
    }

    @Override
    public void onSkipPressed() {
        finish();
    }
}
