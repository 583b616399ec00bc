/*
 * Shows a first-run intro built on the AppIntro base class: init adds five slides sharing the
 * primary color, asks for external storage write access alongside the slides, styles the bottom
 * bar and hides the skip button. Done or Skip only closes the activity, so whatever started it
 * comes back into view.
 */
package com.daldador.sqlite.training.Activities;

import android.Manifest;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.frags.AppIntroSlide;
import com.daldador.sqlite.training.utils.Utility;

public class AppIntroActivity extends AppIntro {

    @Override
    public void init(Bundle savedInstanceState) {

        addSlide(AppIntroSlide.newInstance("Tutorial Section", "Our tutorial will start with the basics of SQLite to advanced concepts related to SQLite Database Engine.", R.drawable.sqlite_tutorial_example, Utility.getColor(this, R.color.colorPrimary)));
        addSlide(AppIntroSlide.newInstance("Examples in Each Chapter", "With our SQLite editor, you can edit the SQL statements, and click on \"Try Now\" button to see how it works.", R.drawable.sqlite_try_now, Utility.getColor(this, R.color.colorPrimary)));
        addSlide(AppIntroSlide.newInstance("Training Section", "With this self training editor, you should be on your way to becoming proficient in SQLite and its programming language.", R.drawable.sqlite_training_example, Utility.getColor(this, R.color.colorPrimary)));
        addSlide(AppIntroSlide.newInstance("Storage", "We need to save stuff on your device.", R.drawable.sqlite_storage_permission, Utility.getColor(this, R.color.colorPrimary)));
        addSlide(AppIntroSlide.newInstance("All set!", "All done!", R.drawable.sqlite_all_done, Utility.getColor(this, R.color.colorPrimary)));

        // The number passed with the permission ties the request to a slide; counting the slides
        // above from one, the fourth is the Storage slide that explains why the access is needed.
        String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        askForPermissions(permissionRequest, 4);

        setBarColor(Utility.getColor(this, R.color.colorPrimaryDark));
        setSeparatorColor(Utility.getColor(this, R.color.colorAccent));
        // With skip hidden, Done is the way out of the intro, though onSkipPressed still finishes
        // if the base class calls it.
        showSkipButton(false);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSlideChanged() {
    }

    @Override
    public void onNextPressed() {
    }

    @Override
    public void onDonePressed() {
        finish();
    }

    @Override
    public void onSkipPressed() {
        finish();
    }

}
