// Generated code from Butter Knife. Do not modify!
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding that fills the activity's view fields from its layout and clears them again
 * in unbind.
 */
public class WmLoginActivity_ViewBinding implements Unbinder {
  private WmLoginActivity target;

  @UiThread
  public WmLoginActivity_ViewBinding(WmLoginActivity target) {
    // Searches from the window's decor view, so it only works once the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmLoginActivity_ViewBinding(WmLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // The layout id tv_forget_p_w_d is matched as written; renaming the field does not change the
    // id.
    target.tvForgetPWD = Utils.findRequiredViewAsType(source, R.id.tv_forget_p_w_d, "field 'tvForgetPWD'", TextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws instead of running twice.
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.mTopBar = null;
    target.tvForgetPWD = null;
    target.mEtMobile = null;
    target.mEtPassword = null;
    target.tvLogin = null;
    target.tvRegister = null;
  }
}
