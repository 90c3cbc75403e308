/*
 * Password recovery by SMS code. Tapping for a code checks the phone format, asks the server
 * whether that phone is registered, and only then starts a 60-second countdown, records the send
 * time and phone, and asks SMSSDK to send a code. Tapping confirm validates the fields and the
 * code's age. It then either submits the code to SMSSDK, whose success callback stores the code
 * and calls resetPwd, or, once a code is already verified, compares phone and code locally and
 * calls resetPwd directly. The SMS event handler is registered in initView and removed in
 * onDestroy.
 */
package com.briravio.wmlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.MyCountDownTimer;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;

import java.util.HashMap;
import java.util.Map;

public class WmFindPWDActivity extends BaseActivity {
    @BindView(R2.id.top_bar)
    TopBar topBar;
    @BindView(R2.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R2.id.et_captcha)
    EditText etCaptcha;
    @BindView(R2.id.tv_captcha)
    TextView tvCaptcha;
    @BindView(R2.id.et_new_pwd)
    CleanableEditText etNewPwd;
    @BindView(R2.id.et_sure_pwd)
    CleanableEditText etSurePwd;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    private MyCountDownTimer countDownTimer;
    /**
     * Zero means no code has been requested yet, which skips the expiry check in checkFind.
     */
    private long codeSentTime = 0;
    /**
     * Holds "mobile", the phone a code was sent to, and "code", the code SMSSDK has already
     * accepted.
     */
    private Map<String, String> registerMap = new HashMap<>();
    private String editType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_find_pwd;
    }


    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("找回密码")
                .setTitleTxtColor(R.color.black).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        //注册回调接口
        SMSSDK.registerEventHandler(eventHandler);
    }

    public void onGetVerificationCode() {
        if (tvCaptcha != null) {
            // Counts down 60 seconds in one-second ticks, with tvCaptcha passed to the timer; the
            // button is disabled so a second send cannot be started meanwhile.
            countDownTimer = new MyCountDownTimer(60 * 1000L, 1000L, tvCaptcha);
            countDownTimer.start();
            tvCaptcha.setEnabled(false);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGetCaptcha();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFind();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void toGetCaptcha() {
        // Trimmed so that surrounding spaces neither count as input nor fail the phone format
        // check.
        String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        toJudge(mobile);
    }

    /**
     * 判断手机号是否已注册，已注册则发送验证码
     *
     * @param mobile 手机号
     */
    protected void toJudge(String mobile) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appName", Config.APP_NAME);
        paramMap.put("phone", mobile);
        // Only a registered phone may receive a code; the answer comes back in the "data" field.
        NetQuestUtil.questGet("http://gateway.api-host.example/v2/api/app/ap_member/member/query/check/phone", false,
                paramMap, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        // fastjson's getBooleanValue yields false when "data" is missing or null,
                        // so such a reply is treated as an unregistered phone.
                        boolean isRegistered = jsonObject.getBooleanValue("data");
                        if (isRegistered) {
                            onGetVerificationCode();
                            // The five-minute validity window starts when the code is requested,
                            // not when the SMS arrives.
                            codeSentTime = System.currentTimeMillis();
                            registerMap.put("mobile", etPhone.getText().toString().trim());
                            // Dropping any earlier verified code forces the new code through SDK
                            // verification again.
                            registerMap.remove("code");
                            // The result of this send arrives asynchronously in eventHandler.
                            SMSSDK.getVerificationCode("86", mobile);
                        } else {
                            ToastUtils.showToast("手机号用户信息不存在");
                        }
                    }

                    @Override
                    public void responseFail(String errorMsg) {

                    }
                });
    }

    /**
     * 校验找回操作
     */
    private void checkFind() {
        // Checks run in order, and the first one that fails shows its message and stops.
        if (!StringUtils.isPhone(etPhone.getText().toString().trim())) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(etCaptcha.getText().toString().trim())) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(etNewPwd.getText().toString().trim())) {
            ToastUtils.showToast("请设置新密码");
            return;
        }
        if (!StringUtils.checkPasswordSecurity2(etNewPwd.getText().toString().trim())) {
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (StringUtils.isEmpty(etSurePwd.getText().toString().trim())) {
            ToastUtils.showToast("请确认新密码");
            return;
        }
        //确认密码
        if (!etNewPwd.getText().toString().trim().equals(etSurePwd.getText().toString().trim())) {
            ToastUtils.showToast("两次密码不一致");
            return;
        }
        //获取验证码超过5分钟则失效，需重新获取
        if (codeSentTime != 0 && (System.currentTimeMillis() - codeSentTime) > 5 * 60 * 1000) {
            ToastUtils.showToast("验证码失效，请重新获取验证码");
            etCaptcha.setText("");
            return;
        }
        // Catches a submit without any earlier code request, the case where codeSentTime is still
        // 0.
        if (StringUtils.isEmpty(registerMap.get("mobile"))) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        if (StringUtils.isEmpty(registerMap.get("code"))) {//验证码尚未校验，提交校验
            // Verification is asynchronous; on success eventHandler stores the code and calls
            // resetPwd.
            SMSSDK.submitVerificationCode("86", etPhone.getText().toString().trim(), etCaptcha.getText().toString().trim());
        } else {
            // A code has already passed SDK verification, so phone and code are compared locally;
            // a changed phone or a different code is rejected without another SDK call.
            if (!etPhone.getText().toString().trim().equals(registerMap.get("mobile"))) {
                ToastUtils.showToast("手机号更换，请重新获取验证码");
                return;
            }
            if (!etCaptcha.getText().toString().trim().equals(registerMap.get("code"))) {
                ToastUtils.showToast("验证码错误");
                return;
            }
            resetPwd();
        }
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog();
        String mobile = etPhone.getText().toString().trim();
        String pwd = etNewPwd.getText().toString().trim();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", mobile);
        paramMap.put("newPassword", pwd);
        paramMap.put("appName", Config.APP_NAME);
        // Sends the phone, the new password and the app name.
        NetQuestUtil.questGet("https://gateway.api-host.example/v2/api/app/ap_member/member/query/forgot/password", false,
                paramMap, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        dismissLoadingDialog();
                        // Shows the server's "message" text and closes the screen after a
                        // successful reply.
                        ToastUtils.showToast(jsonObject.getString("message"));
                        finish();
                    }

                    @Override
                    public void responseFail(String errorMsg) {
                        dismissLoadingDialog();
                    }
                });
    }

    //验证码接收回调
    EventHandler eventHandler = new EventHandler() {
        // Switches to the UI thread before touching views or showing toasts.
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            ToastUtils.showToast("验证码已发送，请注意查收");
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {//验证成功
                            // Stores the code as currently typed, so a later confirm tap goes
                            // through the local comparison branch instead of calling the SDK
                            // again.
                            registerMap.put("code", etCaptcha.getText().toString().trim());
                            resetPwd();
                        } else {//验证失败
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the handler here pairs with registering it in initView, so SMS results no
        // longer reach this screen after it is destroyed.
        super.onDestroy();
        //销毁回调监听接口
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
