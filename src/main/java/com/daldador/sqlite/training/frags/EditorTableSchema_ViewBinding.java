/*
 * Looks up EditorTableSchema's ExpandableListView and AdView by id when it is constructed with the
 * fragment and its root view, and nulls both fields in unbind. Each lookup fails on a missing id
 * or a view of another class, so the layout must contain both views.
 */
package com.daldador.sqlite.training.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.daldador.sqlite.training.R;

/**
 * Binds EditorTableSchema's view fields by id and clears them again in unbind.
 */
public class EditorTableSchema_ViewBinding implements Unbinder {
    private EditorTableSchema target;

    @UiThread
    public EditorTableSchema_ViewBinding(EditorTableSchema target, View source) {
        this.target = target;

        target.expListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expListView'", ExpandableListView.class);
        // The ad view is required as well, so a layout without adView fails here even if the list
        // binds.
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditorTableSchema target = this.target;
        // unbind can succeed only once, because the first call sets target to null and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expListView = null;
        target.mAdView = null;
    }
}
