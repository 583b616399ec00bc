/*
 * Binds three views of TutorialMainActivity into its pager, toolbar and adView fields, and clears
 * them again on unbind.
 */
package com.daldador.sqlite.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class TutorialMainActivity_ViewBinding implements Unbinder {
    private TutorialMainActivity target;

    @UiThread
    public TutorialMainActivity_ViewBinding(TutorialMainActivity target) {
        // With no root view given, lookups search the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorialMainActivity_ViewBinding(TutorialMainActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type, so the activity never receives a null here.
        target.pager = Utils.findRequiredViewAsType(source, R.id.tutorial_viewpager, "field 'pager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorialMainActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.toolbar = null;
        target.adView = null;
    }
}
