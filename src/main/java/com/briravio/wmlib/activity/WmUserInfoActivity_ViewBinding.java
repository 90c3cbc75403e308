/*
 * Binds the activity's view fields to views in its layout and clears them again, in ButterKnife
 * style. The constructor looks up each view by id with findRequiredViewAsType, which throws an
 * exception naming the field if the view is missing or has a different type. unbind nulls the same
 * fields so the activity no longer holds the views. It uses R ids where the activity's annotations
 * use R2, the usual split for a library module.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUserInfoActivity_ViewBinding implements Unbinder {
    private WmUserInfoActivity target;

    @UiThread
    public WmUserInfoActivity_ViewBinding(WmUserInfoActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmUserInfoActivity_ViewBinding(WmUserInfoActivity target, View source) {
        // The target is kept so that unbind can reach its fields later.
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.rl_civ_head = Utils.findRequiredViewAsType(source, R.id.rl_civhead_userInfo, "field 'rl_civ_head'", RelativeLayout.class);
        target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname_userInfo, "field 'rl_nickname'", RelativeLayout.class);
        target.rlRealname = Utils.findRequiredViewAsType(source, R.id.rl_realname, "field 'rlRealname'", RelativeLayout.class);
        target.rlUserCard = Utils.findRequiredViewAsType(source, R.id.rl_user_card, "field 'rlUserCard'", RelativeLayout.class);
        target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex_userInfo, "field 'rl_sex'", RelativeLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_userInfo, "field 'tvNickName'", TextView.class);
        target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
        target.mTvUserCard = Utils.findRequiredViewAsType(source, R.id.tv_user_card, "field 'mTvUserCard'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex_userInfo, "field 'tv_sex'", TextView.class);
        target.rlSpecialty = Utils.findRequiredViewAsType(source,R.id.rl_speciality,"field 'rlSpecialty'",RelativeLayout.class);
        target.tvSpecialty = Utils.findRequiredViewAsType(source,R.id.tv_speciality,"field 'tvSpecialty'",TextView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_head_userInfo, "field 'mCivAvatar'", CircleImageView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmUserInfoActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields bound in the constructor; elv and mUser are left as they are.
        target.mTopBar = null;
        target.rl_civ_head = null;
        target.rl_nickname = null;
        target.rlRealname = null;
        target.rlUserCard = null;
        target.rl_sex = null;
        target.tvNickName = null;
        target.tvRealname = null;
        target.mTvUserCard = null;
        target.tv_sex = null;
        target.rlSpecialty = null;
        target.tvSpecialty = null;
        target.mCivAvatar = null;
        target.tvLogout = null;
    }
}
