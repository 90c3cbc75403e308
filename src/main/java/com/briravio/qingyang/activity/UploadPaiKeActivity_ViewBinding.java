/*
 * Binds the upload screen's views to fields of an UploadPaiKeActivity and later releases them. The
 * constructor finds each view by ID under a root view and assigns it to its field. unbind then
 * clears every field and the stored target, and it may run only once per binding.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class UploadPaiKeActivity_ViewBinding implements Unbinder {
  private UploadPaiKeActivity target;

  @UiThread
  public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target) {
    // With no root given, the window's decor view is the root, so every ID is searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID, or a view of another type, fails here with an error
    // naming the field. The layout must therefore contain all eight views.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
    target.etPaiKe = Utils.findRequiredViewAsType(source, R.id.et_paike, "field 'etPaiKe'", EditText.class);
    target.gvSelectedImg = Utils.findRequiredViewAsType(source, R.id.gv_selected_img, "field 'gvSelectedImg'", GridView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llHt = Utils.findRequiredViewAsType(source, R.id.ll_ht, "field 'llHt'", LinearLayout.class);
    target.tvHt = Utils.findRequiredViewAsType(source, R.id.tv_ht, "field 'tvHt'", TextView.class);
    target.ivToFb = Utils.findRequiredViewAsType(source, R.id.iv_to_fb, "field 'ivToFb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaiKeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes a second unbind call hit the check above
    // rather than run again.
    this.target = null;

    target.toolBar = null;
    target.etPaiKe = null;
    target.gvSelectedImg = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.llHt = null;
    target.tvHt = null;
    target.ivToFb = null;
  }
}
