/*
 * ButterKnife binding for WmToAddZSActivity: it finds the four views by id under a root view and
 * assigns them to the activity's fields, and unbind sets those fields back to null.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmToAddZSActivity_ViewBinding implements Unbinder {
  private WmToAddZSActivity target;

  @UiThread
  public WmToAddZSActivity_ViewBinding(WmToAddZSActivity target) {
    // The single-argument form binds against the activity window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmToAddZSActivity_ViewBinding(WmToAddZSActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field name is
    // only used to describe the failure when the view is missing.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvCateType = Utils.findRequiredViewAsType(source, R.id.tv_cate_type, "field 'tvCateType'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_img, "field 'ivAdd'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmToAddZSActivity target = this.target;
    // The binding can be released once: target is nulled first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvCateType = null;
    target.ivAdd = null;
    target.tvSure = null;
  }
}
