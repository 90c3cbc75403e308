/*
 * Lets a signed-in member change their password, then signs them out locally. A tap on the confirm
 * button runs checkData, which checks the three fields in order, then resetPassword, which posts
 * the old and new password with the member id read from the stored "user_info" bean. On success
 * the stored user record and "is_login" flag are cleared and "show_user_info" is signalled on
 * LiveDataBus, so any screen that watches it can redraw as signed out.
 */
package com.briravio.qingyang.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_old_pwd)
    CleanableEditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    CleanableEditText mEtNewPwd;
    /**
     * Holds the repeated new password, which checkData compares against mEtNewPwd.
     */
    @BindView(R.id.et_password)
    CleanableEditText mEtPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @OnClick({R.id.btn_define})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_define) {
            checkData();
        }
    }

    /**
     * Each check stops at the first failure with a toast, so only one message shows per tap.
     * Values are trimmed first, so input made only of spaces counts as empty. The strength check
     * runs on the new password before the repeat field is even looked at.
     */
    private void checkData() {
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String chePwd = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast("请输入原登录密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("请输入新密码");
            return;
        }
        if (!StringUtils.checkPasswordSecurity(newPwd)) {
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (TextUtils.isEmpty(chePwd)) {
            ToastUtils.showToast("请再次输入新密码");
            return;
        }
        // Comparison is exact and done after trimming, so "abc123 " and "abc123" count as
        // matching.
        if (!TextUtils.equals(newPwd, chePwd)) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        resetPassword(oldPwd, newPwd, chePwd);
    }


    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mTopBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("修改密码")
                .setBgIvVisible(false).hideSpace().setTitleTxtColor(R.color.black).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    /**
     * The loading dialog opened here must be closed on both the success and failure paths. The
     * member id comes from the stored user bean, so a user record must already be saved under
     * "user_info".
     */
    protected void resetPassword(String oldPassWord, String newPassWord, String chePassWord) {
        showLoadingDialog("");
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oldPass", oldPassWord);
        jsonObject.put("newPass", newPassWord);
        jsonObject.put("memberId", user.getMemberId());
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).updateVipInfo("http://203.0.113.10:10010/api/usercenter/member/app/updateInfo", jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast("密码修改成功!");
                // Removing the stored user and setting "is_login" to false ends the local session,
                // so the member must sign in again with the new password.
                SpUtils.remove("user_info");
                SpUtils.put("is_login", false);
                // setValue delivers synchronously, which relies on Retrofit's Android callbacks
                // running on the main thread.
                LiveDataBus.get().with("show_user_info").setValue(true);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                // Only the dialog is closed, so the screen stays open and the user can correct the
                // fields and try again.
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends a logout request with the stored member id, or an empty id when no user is stored. The
     * screen closes whether the request succeeds or fails.
     */
    private void logoutUserInfo() {
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "logout");
        paramMap.put("user_id", user != null ? user.getMemberId() : "");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // Local state is reset and observers are notified only when removing the stored
                // user reports success.
                if (SpUtils.remove("user_info")) {
                    SpUtils.put("is_login", false);
                    LiveDataBus.get().with("show_user_info").setValue(true);
                }
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                finish();
            }
        });
    }
}
