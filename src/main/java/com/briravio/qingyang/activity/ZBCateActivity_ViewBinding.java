/*
 * Assigns ZBCateActivity's topBar and rvLm fields from views in its layout, and nulls them again
 * in unbind. The one-argument constructor looks them up under the activity window's decor view.
 */
package com.briravio.qingyang.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class ZBCateActivity_ViewBinding implements Unbinder {
  private ZBCateActivity target;

  @UiThread
  public ZBCateActivity_ViewBinding(ZBCateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBCateActivity_ViewBinding(ZBCateActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // This throws if R.id.rv_lm is absent or is not a RecyclerView, naming the field 'rvLm' in the
    // message.
    target.rvLm = Utils.findRequiredViewAsType(source, R.id.rv_lm, "field 'rvLm'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZBCateActivity target = this.target;
    // Only one unbind is allowed, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rvLm = null;
  }
}
