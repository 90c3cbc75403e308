/*
 * Binds a third-party login to a phone number after SMS verification. actionStart passes the
 * third-party identity as extras, and initView reads them back. Requesting a code first checks the
 * number locally, then asks the server whether the account exists, and only then sends the SMS and
 * starts a 60-second countdown on the button. Pressing bind checks that both fields are filled and
 * hands the code to SendMsgUtil, whose callback calls startBind. startBind stores the returned
 * member info, broadcasts the login and closes both this screen and the login screen.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.MyCountDownTimer;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.SendMsgUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * <pre>
 *     desc  : 绑定账号
 * </pre>
 */
public class BindActivity extends BaseActivity {

    /**
     * A new timer is created on each successful code request, and the timer is cancelled in
     * onDestroy.
     */
    private MyCountDownTimer countDownTimer;//短信计时器

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)//短信验证码
    EditText mEtCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha; //获取短信验证码

    // 参数
    private String openId;
    private String thirdTypeName;
    private String thirdTypeHead;
    private String loginType;
    private String currentPhone;

    private boolean isCodeSuccess = false;
    /**
     * Time of the last successful SMS send in epoch milliseconds; 0 means no code has been sent
     * yet.
     */
    private long currentSendTime = 0;

    /**
     * 跳转绑定页面
     */
    public static void actionStart(Context context, String openId, String thirdTypeName,
                                   String thirdTypeHead, String loginType, Integer target) {
        // The extras are keyed PARAM1 to PARAM4 and must match the keys read in initView.
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("PARAM1", openId);
        intent.putExtra("PARAM2", thirdTypeName);
        intent.putExtra("PARAM3", thirdTypeHead);
        intent.putExtra("PARAM4", loginType);

        // The activity is started for a result, so the caller sees RESULT_OK once binding
        // succeeds.
        ActivityUtils.startActivityForResult(context, intent, target);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        super.initView();
        openId = getIntent().getStringExtra("PARAM1");
        thirdTypeName = getIntent().getStringExtra("PARAM2");
        thirdTypeHead = getIntent().getStringExtra("PARAM3");
        loginType = getIntent().getStringExtra("PARAM4");

        // The top bar is transparent and adds the status bar height, which pairs with the
        // translucent status bar set below.
        mTopBar.setTitle("")
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .hideSpace()
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }


    @OnClick({R.id.tv_get_captcha, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_captcha:
                toGetCaptcha();
                break;
            case R.id.btn_bind:
                String mobile = mEtMobile.getText().toString().trim();
                String code = mEtCaptcha.getText().toString().trim();
                // Binding only checks that both fields are non-empty; the phone format is checked
                // only when a code is requested.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }

                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                // mobile is captured here and passed on unchanged when the verification callback
                // fires.
                SendMsgUtil.toValidateCode(mobile, code, new SendMsgUtil.QuestCallback() {
                    @Override
                    public void questCallback() {
                        startBind(mobile);
                    }
                });
                break;
        }
    }

    private void toBind(String mobile, String code) {

        if (StringUtils.isEmpty(currentPhone)) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }

        if (!currentPhone.equals(mobile)) {
            sendCodeValidate(mobile, code);
        } else {
            if (currentSendTime == 0) {
                ToastUtils.showToast("请先获取验证码");
            } else if (System.currentTimeMillis() - currentSendTime > 300000) {
                mEtCaptcha.setText("");
                isCodeSuccess = false;
                ToastUtils.showToast("验证码已过期，请重新获取验证码");
            } else {
                if (isCodeSuccess) {
                    startBind(mobile);
                } else {
                    sendCodeValidate(mobile, code);
                }
            }
        }
    }

    private void sendCodeValidate(String mobile, String code) {
        isCodeSuccess = false;
        SMSSDK.submitVerificationCode("86", mobile, code);
    }

    /**
     * 获取短信验证码
     */
    private void toGetCaptcha() {
        String mobile = mEtMobile.getText().toString().trim();
        currentPhone = mobile;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // StringUtils.isPhone decides which formats are accepted; an invalid number stops before
        // any network call.
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        toJudge(mobile);
    }

    /**
     * 校验账号后发送验证码
     */
    protected void toJudge(String mobile) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("phone", mobile);

        Call<JSONObject> baseQuest = RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/check/phone", paramMap);
        baseQuest.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                Boolean data = object.getBoolean("data");
                // A true data field in the reply lets the SMS go out; false shows a no-account
                // toast.
                if (data) {
                    // 发送验证码
                    SendMsgUtil.sendMsg(mobile, new SendMsgUtil.QuestCallback() {
                        @Override
                        public void questCallback() {
                            onGetVerificationCode();
                        }
                    });

                } else {
                    ToastUtils.showToast("没有该账号信息");
                }

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Handles SMS SDK events on the UI thread, because it updates views and shows toasts. A
     * completed code request starts the countdown and records the send time. A completed
     * submission marks the code as valid and binds with the current field text, while a failed
     * submission clears the code field.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onGetVerificationCode();
                            currentSendTime = System.currentTimeMillis();
                            ToastUtils.showToast("验证码已发送，请注意查收!");
                        } else {
                            //短信验证码发送失败
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            isCodeSuccess = true;
                            startBind(mEtMobile.getText().toString());

                        } else {
                            mEtCaptcha.setText("");
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Disables the get-code button and starts a countdown of 60000 ms in 1000 ms steps, which is
     * 60 ticks, with the button view given to the timer.
     */
    public void onGetVerificationCode() {
        //倒计时60秒
        countDownTimer = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
        countDownTimer.start();
        mTvGetCaptcha.setEnabled(false);
    }

    /**
     * 绑定第三方
     */
    protected void startBind(String mobile) {
        // The loading dialog is dismissed first in both the success callback and the failure
        // callback.
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        // openId and loginType go in the map argument, while the phone number and type 0 go in the
        // JSON argument.
        paramMap.put("openId", openId);
        paramMap.put("loginType", loginType);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", mobile);
        jsonObject.put("type", 0);


        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .bindPhone("http://203.0.113.10:10010/api/usercenter/memberLogin/addOpenId", paramMap, jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // The data field is parsed into VIPInfo and stored under user_info, and is_login
                // is set to true, so later reads of these keys see the bound user.
                VIPInfo memberInfo = JSON.parseObject(object.getString("data"), VIPInfo.class);
                SpUtils.put("user_info", memberInfo);

                SpUtils.put("is_login", true);
                // Both LiveDataBus channels and the EventBus LoginMsgEvent tell listening screens
                // that a login happened.
                LiveDataBus.get().with("user_logined").postValue(true);
                LiveDataBus.get().with("show_user_info").postValue(true);

                EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
                // The result is set before finish so that the caller started for a result receives
                // it.
                setResult(RESULT_OK);
                // Closes the login screen through its static reference, then clears the reference
                // so that screen is not finished twice.
                if (LoginActivity.mInstance!=null){
                    LoginActivity.mInstance.finish();
                    LoginActivity.mInstance =null;
                }
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking after the screen is gone.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer =null;
        }
        // Unregistering detaches the SMS event handler from the SDK together with this activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
