/*
 * Looks up TutorialWebViewFragment's WebView by id when it is constructed with the fragment and
 * its root view, and clears that field in unbind. Construction fails inside findRequiredViewAsType
 * if the id is missing or names a view of another class.
 */
package com.daldador.sqlite.training.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.sqlite.training.R;

/**
 * Binds TutorialWebViewFragment's view fields by id and clears them again in unbind.
 */
public class TutorialWebViewFragment_ViewBinding implements Unbinder {
    private TutorialWebViewFragment target;

    @UiThread
    public TutorialWebViewFragment_ViewBinding(TutorialWebViewFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorialWebViewFragment target = this.target;
        // unbind can succeed only once, because the first call sets target to null and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
