/*
 * Fills the ten @BindView fields of WmRegisterActivity by looking up each view id under a root
 * view, and sets them back to null in unbind so the activity no longer holds the views.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmRegisterActivity_ViewBinding implements Unbinder {
  private WmRegisterActivity target;

  @UiThread
  public WmRegisterActivity_ViewBinding(WmRegisterActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmRegisterActivity_ViewBinding(WmRegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mTvGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtVerifyPassword = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPassword'", EditText.class);
    target.mEtNikeName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'mEtNikeName'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'tvRegister'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvYSXY = Utils.findRequiredViewAsType(source, R.id.tv_ysxy, "field 'tvYSXY'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmRegisterActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtMobile = null;
    target.mEtCaptcha = null;
    target.mTvGetCaptcha = null;
    target.mEtPassword = null;
    target.mEtVerifyPassword = null;
    target.mEtNikeName = null;
    target.tvRegister = null;
    target.ivFlag = null;
    target.tvYSXY = null;
  }
}
