/*
 * Connects each view field of UserInfoActivity to its layout view by id, checking that the view
 * exists and has the expected type, and clears those fields again on unbind. The one-argument
 * constructor searches the activity window's decor view; the two-argument one searches any given
 * root.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.rl_civ_head = Utils.findRequiredViewAsType(source, R.id.rl_civhead_userInfo, "field 'rl_civ_head'", RelativeLayout.class);
    target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname_userInfo, "field 'rl_nickname'", RelativeLayout.class);
    target.rl_username = Utils.findRequiredViewAsType(source, R.id.rl_username_userInfo, "field 'rl_username'", RelativeLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex_userInfo, "field 'rl_sex'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_userInfo, "field 'tvNickName'", TextView.class);
    target.mTvFullName = Utils.findRequiredViewAsType(source, R.id.tv_username_userInfo, "field 'mTvFullName'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex_userInfo, "field 'tv_sex'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_head_userInfo, "field 'mCivAvatar'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails with an exception instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the binding is
    // released.
    target.mTopBar = null;
    target.rl_civ_head = null;
    target.rl_nickname = null;
    target.rl_username = null;
    target.rl_sex = null;
    target.tvNickName = null;
    target.mTvFullName = null;
    target.tv_sex = null;
    target.mCivAvatar = null;
  }
}
