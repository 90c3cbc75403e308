/*
 * Password-change screen. The submit button runs checkData, which reads the three trimmed fields
 * and checks them in a fixed order, showing a toast and stopping at the first failure. Only when
 * every check passes does resetPassword post the old and new passwords with the stored member's id
 * as a JSON body. On success it clears the stored member and closes the screen.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.UrlConfig;

public class WmUpdatePwdActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.et_old_pwd)
    CleanableEditText mEtOldPwd;
    @BindView(R2.id.et_new_pwd)
    CleanableEditText mEtNewPwd;
    @BindView(R2.id.et_password)
    CleanableEditText mEtPwd;
    @BindView(R2.id.btn_define)
    TextView tvSumit;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_update_pwd;
    }

    private void checkData() {
        // Input is trimmed, so spaces typed at either end are neither checked nor sent.
        String oldpwd = mEtOldPwd.getText().toString().trim();
        String newpwd = mEtNewPwd.getText().toString().trim();
        String confirmpwd = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldpwd)) {
            ToastUtils.showToast("请输入原登录密码");
            return;
        }

        if (TextUtils.isEmpty(newpwd)) {
            ToastUtils.showToast("请输入新密码");
            return;
        }
        // The strength rule runs before the confirmation checks, so a weak new password is
        // reported even when the confirmation field is empty.
        if(!StringUtils.checkPasswordSecurity2(newpwd)){
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (TextUtils.isEmpty(confirmpwd)) {
            ToastUtils.showToast("请再次输入新密码");
            return;
        }
        // Compares the trimmed strings, so "abc1 " and "abc1" count as equal.
        if (!TextUtils.equals(newpwd, confirmpwd)) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        resetPassword(oldpwd, newpwd, confirmpwd);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mTopBar.setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight().setTitle("修改密码")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
    }

    protected void resetPassword(String oldPassWord, String newPassWord, String chPassWord) {
        showLoadingDialog("");
        // Needs a stored member, because its id is read without a null check.
        MemberInfo user = PartyUserUtil.getMember();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oldPass",oldPassWord);
        jsonObject.put("newPass",newPassWord);
        // memberId is sent as an Integer built from the member's id.
        jsonObject.put("memberId",Integer.valueOf(user.getId()));
        NetQuestUtil.QuestResponse mResponse = new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                ToastUtils.showToast("密码修改成功!");
                // The stored member is cleared after a successful change, before the screen
                // closes.
                PartyUserUtil.clearMember();
                finish();
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        };
        // The request carries the JSON object as its body, and the map argument is null.
        NetQuestUtil.questPost(UrlConfig.WM_UPDATE_PWD,true,null,jsonObject,mResponse);
    }

}
