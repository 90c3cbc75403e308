/*
 * Looks up RmFragment's three bound view fields by id in the given root view, and sets them back
 * to null when unbind is called.
 */
package com.briravio.qingyang.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RmFragment_ViewBinding implements Unbinder {
  private RmFragment target;

  @UiThread
  public RmFragment_ViewBinding(RmFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type. The quoted field name is used in
    // that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RmFragment target = this.target;
    // Unbinding works only once, because target is cleared below and a second call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to its destroyed views.
    target.topBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
