/*
 * Fills six view fields of an LTFragment from a root view and later clears them; the constructor
 * looks up each view by id with its expected type, and unbind sets the fields back to null.
 */
package com.briravio.qingyang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.qingyang.R;

public class LTFragment_ViewBinding implements Unbinder {
  private LTFragment target;

  @UiThread
  public LTFragment_ViewBinding(LTFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or has another view
    // type, and the quoted text names the field in that error.
    target.llZX = Utils.findRequiredViewAsType(source, R.id.ll_zx, "field 'llZX'", LinearLayout.class);
    target.tvZX = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'tvZX'", TextView.class);
    target.ivIndexZX = Utils.findRequiredViewAsType(source, R.id.iv_inde_zx, "field 'ivIndexZX'", ImageView.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivIndexMine = Utils.findRequiredViewAsType(source, R.id.iv_index_mine, "field 'ivIndexMine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LTFragment target = this.target;
    // Clearing the stored target before nulling the fields makes a second unbind call throw
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llZX = null;
    target.tvZX = null;
    target.ivIndexZX = null;
    target.llMine = null;
    target.tvMine = null;
    target.ivIndexMine = null;
  }
}
