// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SettingActivity's top bar and its version, cache, tv_com and logout text views. Taps on
 * the logout text and on the version and cache rows go to target.onClick with the tapped View.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners.
   */
  private View view7f0903d2;

  private View view7f0903cd;

  private View view7f0903cf;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Views are searched under the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mTvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'mTvCom'", TextView.class);
    // Looked up once as a View, cast to TextView for mTvLoginOut, and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onClick'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", TextView.class);
    view7f0903d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_version and rl_cache get no field of their own; they are only click targets, so no type
    // cast is applied.
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    view7f0903cd = view;
    // Repeat taps are dropped until a runnable posted on the first tap has run, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Only one unbind is allowed; target becomes null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvVersionName = null;
    target.mTvCache = null;
    target.mTvCom = null;
    target.mTvLoginOut = null;

    // Detaching the listeners drops the activity reference each one captured.
    view7f0903d2.setOnClickListener(null);
    view7f0903d2 = null;
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
  }
}
