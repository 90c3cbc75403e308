/*
 * Binds NearbyLocationActivity's top bar, the two text options and the place list to its fields
 * through ButterKnife, and unbind() nulls the same four fields again.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.view.NoScrollListView;

public class NearbyLocationActivity_ViewBinding implements Unbinder {
  private NearbyLocationActivity target;

  @UiThread
  public NearbyLocationActivity_ViewBinding(NearbyLocationActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyLocationActivity_ViewBinding(NearbyLocationActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another class.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.tvCs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tvCs'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyLocationActivity target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvNull = null;
    target.tvCs = null;
    target.lv = null;
  }
}
