/*
 * Binds four views of WmNearbyLocationActivity (top bar, two text views and the list) from a
 * source view into the activity's fields, and clears them again on unbind. The one-argument
 * constructor uses the window's decor view as that source. Unbind may run only once, because it
 * drops the stored target.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.CustomView.NoScrollListView;
import com.briravio.wmlib.R;

public class WmNearbyLocationActivity_ViewBinding implements Unbinder {
  private WmNearbyLocationActivity target;

  @UiThread
  public WmNearbyLocationActivity_ViewBinding(WmNearbyLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmNearbyLocationActivity_ViewBinding(WmNearbyLocationActivity target, View source) {
    this.target = target;

    // The string names the field in the error that findRequiredViewAsType throws when the id is
    // missing or the view has another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.tvCs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tvCs'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmNearbyLocationActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvNull = null;
    target.tvCs = null;
    target.lv = null;
  }
}
