/*
 * Connects DZDetailActivity's topBar, ivBg, tvAllDz and ivDzGz fields to views found by id, and
 * unbind sets them back to null. Each lookup is required and checked against the field's type, so
 * a missing id or wrong view class fails while binding rather than later.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class DZDetailActivity_ViewBinding implements Unbinder {
  private DZDetailActivity target;

  @UiThread
  public DZDetailActivity_ViewBinding(DZDetailActivity target) {
    // Without an explicit source view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DZDetailActivity_ViewBinding(DZDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvAllDz = Utils.findRequiredViewAsType(source, R.id.tv_all_dz, "field 'tvAllDz'", TextView.class);
    target.ivDzGz = Utils.findRequiredViewAsType(source, R.id.iv_dz_gz, "field 'ivDzGz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DZDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.ivBg = null;
    target.tvAllDz = null;
    target.ivDzGz = null;
  }
}
