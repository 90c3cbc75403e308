/*
 * ButterKnife binding for WmUpdatePwdActivity: it looks up the top bar, the three password inputs
 * and the submit button by id under a root view and assigns them to the activity's fields, and
 * unbind sets them back to null.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUpdatePwdActivity_ViewBinding implements Unbinder {
  private WmUpdatePwdActivity target;

  @UiThread
  public WmUpdatePwdActivity_ViewBinding(WmUpdatePwdActivity target) {
    // With no root given, the window's decor view is used, so the activity's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmUpdatePwdActivity_ViewBinding(WmUpdatePwdActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type fails at bind time, and the quoted field name describes which
    // binding broke.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", CleanableEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", CleanableEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", CleanableEditText.class);
    target.tvSumit = Utils.findRequiredViewAsType(source, R.id.btn_define, "field 'tvSumit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmUpdatePwdActivity target = this.target;
    // Guards against a second release: the stored target is cleared before the fields, so a repeat
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtPwd = null;
    target.tvSumit = null;
  }
}
