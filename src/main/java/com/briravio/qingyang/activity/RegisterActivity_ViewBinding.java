// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds RegisterActivity's inputs and top bar. For five views it both stores them in fields and
 * routes their taps to target.onClick with the tapped View; unbind nulls every field and removes
 * those five listeners.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the tv_get_captcha view for unbind; the four fields below hold the tv_to_bind,
   * btn_register, iv_flag and tv_ysxy views.
   */
  private View view7f090385;

  private View view7f0903cc;

  private View view7f0903cb;

  private View view7f0903ca;

  private View view7f090379;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the lookup root, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Holds each clickable view long enough to cast it, store it and attach its listener.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtNikeName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'mEtNikeName'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mEtVerifyPassword = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPassword'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // Found once as a View and then cast; the quoted text names both the field and the handler in
    // the error thrown for a missing id.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha' and method 'onClick'");
    // castView throws IllegalStateException if the view is not a TextView, so the field and the
    // click handler always come from the same view.
    target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
    view7f090385 = view;
    // DebouncingOnClickListener ignores further taps until a runnable posted on the first tap has
    // run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_invitation_code is required like the other inputs; a layout without it makes the whole
    // bind fail.
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_to_bind, "field 'tvToBind' and method 'onClick'");
    target.tvToBind = Utils.castView(view, R.id.tv_to_bind, "field 'tvToBind'", TextView.class);
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_register is bound into tvRegister as a TextView, so the cast succeeds for any TextView
    // subclass such as Button.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.btn_register, "field 'tvRegister'", TextView.class);
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onClick'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    view7f0903ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ysxy, "field 'tvYSXY' and method 'onClick'");
    target.tvYSXY = Utils.castView(view, R.id.tv_ysxy, "field 'tvYSXY'", TextView.class);
    view7f090379 = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtNikeName = null;
    target.mEtMobile = null;
    target.mEtCaptcha = null;
    target.mEtVerifyPassword = null;
    target.mEtPassword = null;
    target.mTvGetCaptcha = null;
    target.etInvitationCode = null;
    target.tvToBind = null;
    target.tvRegister = null;
    target.ivFlag = null;
    target.tvYSXY = null;

    // Clearing the listeners removes the activity reference each one captured from views that may
    // outlive it.
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
    view7f0903ca.setOnClickListener(null);
    view7f0903ca = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
  }
}
