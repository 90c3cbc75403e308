// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.EditText;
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
 * Binds LoginActivity's phone and password inputs and top bar. It routes taps on the login button,
 * the register and forgot-password texts and the two login icons to target.onClick, passing the
 * tapped View so one handler serves all five.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the listener from the login button; the next four fields do the same
   * for the other clickable views.
   */
  private View view7f090399;

  private View view7f09039a;

  private View view7f09039b;

  private View view7f09039c;

  private View view7f09039d;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Lookups start at the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied into that view's own field
    // before being overwritten.
    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // A click target needs no type cast; the quoted text names the handler in the error thrown if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view7f090399 = view;
    // DebouncingOnClickListener drops further taps until a runnable posted on the first tap has
    // run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; each listener therefore keeps
        // the activity reachable until unbind removes it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'onClick'");
    view7f09039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
    view7f09039d = view;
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
    LoginActivity target = this.target;
    // A repeat unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mEtMobile = null;
    target.mTopBar = null;

    // Removing the listeners drops the activity reference each one captured, so the views no
    // longer point back to the activity.
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f09039c.setOnClickListener(null);
    view7f09039c = null;
    view7f09039d.setOnClickListener(null);
    view7f09039d = null;
  }
}
