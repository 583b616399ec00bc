/*
 * Looks up DatabaseListFragment's RecyclerView by id when it is constructed with the fragment and
 * its root view, and clears that field in unbind. Construction fails inside findRequiredViewAsType
 * when the id is missing or names a view of another class.
 */
package com.daldador.sqlite.training.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.sqlite.training.R;

/**
 * Binds DatabaseListFragment's view fields by id and clears them again in unbind.
 */
public class DatabaseListFragment_ViewBinding implements Unbinder {
    private DatabaseListFragment target;

    @UiThread
    public DatabaseListFragment_ViewBinding(DatabaseListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DatabaseListFragment target = this.target;
        // unbind can succeed only once, because the first call sets target to null and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
