/*
 * Connects CreateWMActivity's topBar and rvHead fields to views looked up by id, and unbind clears
 * them. The one-argument constructor searches the activity window's decor view. Each lookup is
 * required, so a layout without those ids fails during binding.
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

public class CreateWMActivity_ViewBinding implements Unbinder {
  private CreateWMActivity target;

  @UiThread
  public CreateWMActivity_ViewBinding(CreateWMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWMActivity_ViewBinding(CreateWMActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.rvHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvHead'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateWMActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rvHead = null;
  }
}
