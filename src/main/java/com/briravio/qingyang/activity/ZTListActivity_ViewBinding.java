/*
 * Assigns ZTListActivity's topBar field from the view with id top_bar, and nulls it in unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.briravio.qingyang.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class ZTListActivity_ViewBinding implements Unbinder {
  private ZTListActivity target;

  @UiThread
  public ZTListActivity_ViewBinding(ZTListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZTListActivity_ViewBinding(ZTListActivity target, View source) {
    this.target = target;

    // This throws if top_bar is missing or is not a TopBar.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTListActivity target = this.target;
    // A repeated unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
  }
}
