/*
 * Connects an EditorQuery's view fields to the views in its inflated layout: the constructor looks
 * each one up by id and stores it, and unbind clears them all. The two calls pair up, and unbind
 * works once per binding.
 */
package com.daldador.sqlite.training.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.sqlite.training.R;

public class EditorQuery_ViewBinding implements Unbinder {
  private EditorQuery target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * has another type, so the layout must contain all nine views.
   */
  @UiThread
  public EditorQuery_ViewBinding(EditorQuery target, View source) {
    this.target = target;

    target.queryText = Utils.findRequiredViewAsType(source, R.id.query_txt, "field 'queryText'", TextView.class);
    target.query_output_txt_title = Utils.findRequiredViewAsType(source, R.id.query_output_txt_title, "field 'query_output_txt_title'", TextView.class);
    target.outputLayout = Utils.findRequiredViewAsType(source, R.id.output_layout, "field 'outputLayout'", RelativeLayout.class);
    target.queryEditText = Utils.findRequiredViewAsType(source, R.id.multiAutoCompleteTextView, "field 'queryEditText'", MultiAutoCompleteTextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.query_input_edt_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.linearLayoutOutput = Utils.findRequiredViewAsType(source, R.id.ll_output_layout, "field 'linearLayoutOutput'", LinearLayout.class);
    target.linearLayoutQuery = Utils.findRequiredViewAsType(source, R.id.ll_query_layout, "field 'linearLayoutQuery'", LinearLayout.class);
    // The id is spelled as it stands in the resources, not as the field name.
    target.queryHandleImageBtn = Utils.findRequiredViewAsType(source, R.id.query_hanlde_imagebtn, "field 'queryHandleImageBtn'", ImageButton.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorQuery target = this.target;
    // A second unbind throws, so a caller must not release the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means any later unbind hits the check
    // above.
    this.target = null;

    target.queryText = null;
    target.query_output_txt_title = null;
    target.outputLayout = null;
    target.queryEditText = null;
    target.textInputLayout = null;
    target.linearLayoutOutput = null;
    target.linearLayoutQuery = null;
    target.queryHandleImageBtn = null;
    target.mScrollView = null;
  }
}
