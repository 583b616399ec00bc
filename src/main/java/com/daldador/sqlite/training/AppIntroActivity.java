/*
 * Shows a five-slide introduction built on the AppIntro library, then closes itself. init adds the
 * slides in display order, each with a title, text, image and the primary color as background. It
 * then ties a storage-permission request to one slide, colors the bottom bar and hides the skip
 * button. Either exit callback ends the activity.
 */
package com.daldador.sqlite.training;

import android.Manifest;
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
        // Slide order follows the order of addSlide calls, so the permission slide number below
        // depends on this sequence.
        addSlide(AppIntroFragment.newInstance(
                "Tutorial Section",
                "Our tutorial will start with the basics of SQLite to advanced concepts related to SQLite Database Engine.",
                R.drawable.sqlite_tutorial_example, ContextCompat.getColor(this, R.color.colorPrimary)));

        addSlide(AppIntroFragment.newInstance(
                "Examples in Each Chapter",
                "With our SQLite editor, you can edit the SQL statements, and click on \"Try Now\" button to see how it works.",
                R.drawable.sqlite_try_now, ContextCompat.getColor(this, R.color.colorPrimary)));

        addSlide(AppIntroFragment.newInstance(
                "Training Section",
                "With this self training editor, you should be on your way to becoming proficient in SQLite and its programming language.",
                R.drawable.sqlite_training_example, ContextCompat.getColor(this, R.color.colorPrimary)));

        addSlide(AppIntroFragment.newInstance(
                "Storage",
                "We need to save stuff on your device.",
                R.drawable.sqlite_storage_permission, ContextCompat.getColor(this, R.color.colorPrimary)));

        addSlide(AppIntroFragment.newInstance(
                "All set!",
                "All done!",
                R.drawable.sqlite_all_done, ContextCompat.getColor(this, R.color.colorPrimary)));

        // The 4 is the slide position at which the library asks for write access. With the slides
        // added above, that is the Storage slide, so inserting or removing a slide before it moves
        // the request to a different slide.
        askForPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);

        setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        setSeparatorColor(ContextCompat.getColor(this, R.color.colorAccent));

        // With skip hidden, the way out offered on screen is going through the slides to Done.
        showSkipButton(false);

        // Keeps the next and done buttons shown, which onDonePressed relies on.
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
