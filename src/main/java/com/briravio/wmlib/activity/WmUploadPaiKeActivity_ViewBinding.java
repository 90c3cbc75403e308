/*
 * Assigns the activity's seven view fields from a root view, with each looked up by resource id
 * and checked for its type, and sets them back to null on unbind.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUploadPaiKeActivity_ViewBinding implements Unbinder {
  private WmUploadPaiKeActivity target;

  @UiThread
  public WmUploadPaiKeActivity_ViewBinding(WmUploadPaiKeActivity target) {
    // With no root given, the window's decor view is used, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmUploadPaiKeActivity_ViewBinding(WmUploadPaiKeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, and the field name in
    // the string appears in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
    target.etPaiKe = Utils.findRequiredViewAsType(source, R.id.et_paike, "field 'etPaiKe'", EditText.class);
    target.gvSelectedImg = Utils.findRequiredViewAsType(source, R.id.gv_selected_img, "field 'gvSelectedImg'", GridView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llHt = Utils.findRequiredViewAsType(source, R.id.ll_ht, "field 'llHt'", LinearLayout.class);
    target.tvHt = Utils.findRequiredViewAsType(source, R.id.tv_ht, "field 'tvHt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmUploadPaiKeActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etPaiKe = null;
    target.gvSelectedImg = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.llHt = null;
    target.tvHt = null;
  }
}
