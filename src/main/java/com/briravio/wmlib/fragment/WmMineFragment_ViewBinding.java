/*
 * Wires the fifteen view fields of WmMineFragment to views found in a root view, and clears them
 * again. The constructor looks up each id in source and casts it to the field's type.
 * findRequiredViewAsType throws if a view is missing or has another type, and its message uses the
 * field description. unbind nulls the same fifteen fields and can succeed only once.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.briravio.wmlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WmMineFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; being null doubles as the flag that bindings were cleared.
   */
  private WmMineFragment target;

  @UiThread
  public WmMineFragment_ViewBinding(WmMineFragment target, View source) {
    this.target = target;

    // These ids come from R, while the fragment's annotations name them through R2; both must
    // point at the same views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    // tv_leave_points is bound into tvDescribe, matching the fragment's annotation.
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_leave_points, "field 'tvDescribe'", TextView.class);
    target.ivStarNum = Utils.findRequiredViewAsType(source, R.id.iv_star_num, "field 'ivStarNum'", ImageView.class);
    target.ivToRegister = Utils.findRequiredViewAsType(source, R.id.iv_to_register, "field 'ivToRegister'", ImageView.class);
    target.rlToViewPoints = Utils.findRequiredViewAsType(source, R.id.rl_to_view, "field 'rlToViewPoints'", RelativeLayout.class);
    target.rlToTime = Utils.findRequiredViewAsType(source, R.id.rl_to_time, "field 'rlToTime'", RelativeLayout.class);
    target.ivToSign = Utils.findRequiredViewAsType(source, R.id.iv_to_sign, "field 'ivToSign'", ImageView.class);
    target.ivMineJoin = Utils.findRequiredViewAsType(source, R.id.iv_mine_join, "field 'ivMineJoin'", ImageView.class);
    target.ivMineManager = Utils.findRequiredViewAsType(source, R.id.iv_mine_manager, "field 'ivMineManager'", ImageView.class);
    target.rlUpdatePwd = Utils.findRequiredViewAsType(source, R.id.rl_update_pwd, "field 'rlUpdatePwd'", RelativeLayout.class);
    // The rv_ysxy id is cast to RelativeLayout, so the layout must declare that view as one.
    target.rlYSXY = Utils.findRequiredViewAsType(source, R.id.rv_ysxy, "field 'rlYSXY'", RelativeLayout.class);
    target.rlMineZS = Utils.findRequiredViewAsType(source, R.id.rl_mine_zs, "field 'rlMineZS'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmMineFragment target = this.target;
    // Checking before clearing makes a second unbind throw instead of quietly nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that still touches these fields would find them null.
    target.refreshLayout = null;
    target.rlHead = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDescribe = null;
    target.ivStarNum = null;
    target.ivToRegister = null;
    target.rlToViewPoints = null;
    target.rlToTime = null;
    target.ivToSign = null;
    target.ivMineJoin = null;
    target.ivMineManager = null;
    target.rlUpdatePwd = null;
    target.rlYSXY = null;
    target.rlMineZS = null;
  }
}
