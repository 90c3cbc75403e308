/*
 * Registers a new account by phone number, SMS code and password. Tapping the get-code view first
 * asks the server whether the number is already registered. If it is not, the activity starts a
 * 60-second countdown, records the send time and asks SMSSDK to send a code. Tapping register
 * validates the form, then has SMSSDK verify the code. eventHandler receives the SDK's result and,
 * on success, calls checkRegister to post the registration. currentPhone, currentSendTime and
 * isCodeSuccess carry state between these steps, and the handler is registered in initView and
 * unregistered in onDestroy.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;

import java.util.HashMap;
import java.util.Map;

public class WmRegisterActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;
    @BindView(R.id.et_nike_name)
    EditText mEtNikeName;
    @BindView(R.id.btn_register)
    TextView tvRegister;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_ysxy)
    TextView tvYSXY;
    /**
     * Created anew for each code request in onGetVerificationCode and cancelled in onDestroy.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Set to true only by a completed SMSSDK submit event. It is reset when a new verification is
     * submitted or the code expires, which lets toRegister skip verifying again.
     */
    private boolean isCodeSuccess = false;
    /**
     * The number typed at the last get-code tap. It is assigned before the format checks, so it
     * may hold an empty or malformed value.
     */
    private String currentPhone;
    /**
     * Epoch milliseconds of the last code request. 0 means no code has been requested yet.
     */
    private long currentSendTime = 0;
    private String openId;
    private String thirdTypeName;
    private String thirdTypeHead;
    private boolean isBindToRegister = false;
    private final int QUEST_CODE = 0x99;
    private boolean isOpenBindActivity = false;
    /**
     * Starts true, so the agreement counts as accepted until the user taps ivFlag.
     */
    private boolean isAgree = true;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("").
                hideSpace().
                setBgIvVisible(false).
                addStatusBarHeight().
                setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        SMSSDK.setAskPermisionOnReadContact(true);
        // From here until onDestroy, every SMSSDK event reaches eventHandler.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value is trimmed, so a field holding only spaces counts as empty.
                String mobile = mEtMobile.getText().toString().trim();
                String captcha = mEtCaptcha.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                String verifyPassword = mEtVerifyPassword.getText().toString().trim();
                // The checks run in order and the first failure returns, so each tap shows at most
                // one message. The nickname is never checked.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!StringUtils.isPhone(mobile)) {
                    ToastUtils.showToast("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showToast("输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请设置密码");
                    return;
                }
                if (!StringUtils.checkPasswordSecurity2(password)) {
                    ToastUtils.showToast("密码设置不符合");
                    return;
                }
                if (TextUtils.isEmpty(verifyPassword)) {
                    ToastUtils.showToast("请确认密码");
                    return;
                }
                if (!password.equals(verifyPassword)) {
                    ToastUtils.showToast("两次输入密码不一致");
                    return;
                }
                if (!isAgree) {
                    ToastUtils.showToast("请先阅读隐私协议并点击同意");
                    return;
                }

                // Only mobile and captcha are passed on; checkRegister reads the fields again
                // later.
                toRegister(mobile, captcha);
            }
        });
        mTvGetCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGetCaptcha();
            }
        });
        ivFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the old value before it flips: when isAgree is true, the
                // unselected icon is shown and isAgree becomes false.
                ivFlag.setImageResource(isAgree ? R.mipmap.wm_icon_unselected : R.mipmap.wm_icon_selected);
                isAgree = !isAgree;
            }
        });
        tvYSXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy page opens by passing a JSON string with url and title keys to the
                // web detail activity.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://203.0.113.10:10000/jixiwm/yinsi.html");
                jsonObject.put("title", "隐私协议");
                WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * No requested number gives a prompt. A number changed since the request is submitted for
     * verification at once, before the expiry check. An expired code is rejected. An already
     * verified code goes straight to registration; otherwise the code is verified first.
     */
    private void toRegister(String mobile, String captcha) {
        if (StringUtils.isEmpty(currentPhone)) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        if (!currentPhone.equals(mobile)) {
            sendCodeValidate(mobile, captcha);
            return;
        }
        if (currentSendTime == 0) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // 1000 * 60 * 5 = 300000 ms. A code requested at time t and submitted at t + 301000 is
        // expired: the captcha is cleared and a new code is needed.
        if (System.currentTimeMillis() - currentSendTime > 1000 * 60 * 5) {
            mEtCaptcha.setText("");
            isCodeSuccess = false;
            ToastUtils.showToast("验证码已过期，请重新获取验证码");
            return;
        }
        if (isCodeSuccess) {
            checkRegister();
        } else {
            sendCodeValidate(mobile, captcha);
        }
    }

    private void sendCodeValidate(String mobile, String captcha) {
        // The flag is cleared first so that an earlier success cannot be reused. The result
        // arrives later in eventHandler, which calls checkRegister on success.
        isCodeSuccess = false;
        SMSSDK.submitVerificationCode("86", mobile, captcha);

    }

    /**
     * 获取验证码
     */
    private void toGetCaptcha() {
        String mobile = mEtMobile.getText().toString().trim();
        currentPhone = mobile;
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
     * 通过手机号去验证手机号是否注册
     *
     * @param mobile
     */
    protected void toJudge(String mobile) {
        // The server answers with a boolean under "data" that says whether the phone already has
        // an account.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appName", Config.APP_NAME);
        paramMap.put("phone", mobile);
        NetQuestUtil.questGet("http://api.example/v2/api/app/ap_member/member/query/check/phone", false, paramMap,
                new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject data) {
                boolean isRegistered = data.getBooleanValue("data");
                if (isRegistered) {
                    ToastUtils.showToast("手机号已经注册");
                } else {
                    // The countdown and send time start before the SDK request, so the 5-minute
                    // window counts from the request, not from delivery. responseFail does
                    // nothing, so a failed check sends no code and starts no countdown.
                    onGetVerificationCode();
                    currentSendTime = System.currentTimeMillis();
                    SMSSDK.getVerificationCode("86", mobile);
                }
            }

            @Override
            public void responseFail(String errorMsg) {

            }
        });
    }

    public void onGetVerificationCode() {
        // 60000 ms in total with 1000 ms ticks, shown on mTvGetCaptcha. The view is disabled so it
        // cannot be tapped again during the countdown.
        countDownTimer = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
        countDownTimer.start();
        mTvGetCaptcha.setEnabled(false);
    }

    private void checkRegister() {
        // The fields are read again at registration time, so edits made after verification are
        // what get sent. verifyPassword is passed on but is not put in the request body.
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verifyPassword = mEtVerifyPassword.getText().toString().trim();
        String nikeName = mEtNikeName.getText().toString().trim();
        requestRegister(mobile, password, verifyPassword, nikeName);
    }

    /**
     * 请求注册接口
     */
    protected void requestRegister(String mobile, String password, String verifyPassword, String nikeName) {
        // The dialog is dismissed on both success and failure.
        showLoadingDialog();
        JSONObject paramJson = new JSONObject();
        paramJson.put("phone", mobile);
        paramJson.put("password", password);
        paramJson.put("nickname", nikeName);
        // The SMS code was already verified through SMSSDK before this request, and this body
        // carries an empty string for it.
        paramJson.put("code", "");
        paramJson.put("appName", Config.APP_NAME);
        NetQuestUtil.questPost("https://api.example/v2/api/app/ap_member//member/add/register_account", false, null,
                paramJson, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject data) {
                dismissLoadingDialog();
                // The response body is not inspected; any success callback counts as registered.
                registerSuccess();
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    private void registerSuccess() {
        ToastUtils.showToast("注册成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity closes only when a result for QUEST_CODE comes back with RESULT_OK.
        if (requestCode == QUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it stops updating mTvGetCaptcha once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * A field initializer, so the handler already exists when initView registers it. Its work is
     * posted with runOnUiThread because it touches views and activity fields.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A get-code result only shows a message. On failure, data is cast to
                    // Throwable to print the trace.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            ToastUtils.showToast("验证码已发送，请注意查收!");
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // On successful verification, registration proceeds right away unless
                            // isOpenBindActivity is true.
                            if (!isOpenBindActivity) {
                                isCodeSuccess = true;
                                checkRegister();
                            }
                        } else {
                            // A failed verification clears the captcha so the user has to type it
                            // again.
                            mEtCaptcha.setText("");
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

}
