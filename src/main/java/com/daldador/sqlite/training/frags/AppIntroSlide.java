package com.daldador.sqlite.training.frags;

import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntroFragment;

/**
 * One slide of the intro: a title, a text, a picture and a background colour, shown by AppIntro's
 * own slide fragment.
 */
public final class AppIntroSlide {

    private AppIntroSlide() {
    }

    public static Fragment newInstance(String title, String description, int imageDrawable, int bgColor) {
        return AppIntroFragment.newInstance(title, description, imageDrawable, bgColor);
    }
}
