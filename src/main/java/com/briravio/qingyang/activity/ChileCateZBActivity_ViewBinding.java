/*
 * Binds ChileCateZBActivity's top bar field through Butterknife. The constructor looks the view up
 * under the given root, or under the window's decor view. unbind nulls the field once and throws
 * on a second call.
 */
package com.briravio.qingyang.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class ChileCateZBActivity_ViewBinding implements Unbinder {
  private ChileCateZBActivity target;

  @UiThread
  public ChileCateZBActivity_ViewBinding(ChileCateZBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChileCateZBActivity_ViewBinding(ChileCateZBActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with the top_bar id.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChileCateZBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
  }
}
