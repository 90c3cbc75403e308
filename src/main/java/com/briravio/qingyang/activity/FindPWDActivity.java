/*
 * Resets a forgotten password in two steps, one per button. Tapping the captcha button validates
 * the phone and asks the server whether that phone has an account. Only if it does, an SMS code is
 * sent through SendMsgUtil and a 60 second countdown starts on the button. Tapping the confirm
 * button validates all five fields, has SendMsgUtil check the code, then posts the new password to
 * the server and finishes the screen on success. An SMSSDK event handler offers a second route
 * into the same countdown and reset steps, and it is unregistered in onDestroy.
 */
package com.briravio.qingyang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.MyCountDownTimer;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.SendMsgUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FindPWDActivity extends BaseActivity {

    @BindView(R.id.et_new_pwd) CleanableEditText etNewPwd;
    @BindView(R.id.et_password) CleanableEditText etSurePwd;
    @BindView(R.id.et_phone) CleanableEditText etPhone;
    @BindView(R.id.tv_sure) TextView tvSure;
    @BindView(R.id.et_captcha) EditText etCaptcha;
    @BindView(R.id.tv_captcha) TextView tvCaptcha;
    @BindView(R.id.top_bar) TopBar topBar;
    /**
     * Wall-clock milliseconds of the last successful SMSSDK send; stays 0 until then.
     */
    private long codeSentTime = 0;
    /**
     * Filled by eventHandler with the mobile after a send and with the code after a successful
     * submit.
     */
    private Map<String, String> registerMap = new HashMap<>();
    private Map<String, Object> paramMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //设置状态栏字体色为黑色
        StatusBarUtil.setLightMode(this);

        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight()
                .setTitle("找回密码")
                .setBgIvVisible(false)
                .hideSpace()
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
    }

    /**
     * Replaced by a new timer on each call to onGetVerificationCode.
     */
    private MyCountDownTimer countDownTimer;

    /**
     * A total of 60000 ms with a 1000 ms tick gives 60 ticks shown on tvCaptcha. The button is
     * disabled so no second code can be requested from it while counting. The null check skips all
     * of this if the view is no longer bound.
     */
    public void onGetVerificationCode() {
        if (null != tvCaptcha) {
            countDownTimer = new MyCountDownTimer(60000, 1000,tvCaptcha);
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
     * An empty phone is rejected before the format check so each case gets its own toast; only a
     * well-formed number reaches the server check.
     */
    private void toGetCaptcha() {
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
    protected void toJudge(String mobile){
        // A local map, separate from the paramMap field, so each request starts with just type and
        // phone.
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("phone",mobile);
        Call<JSONObject> baseQuest = RetrofitApi
                .getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/check/phone", paramMap);
        baseQuest.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // A true data flag means the phone belongs to an account, so the SMS is sent;
                // otherwise the user is told no account exists and no code is sent.
                if(object.getBoolean("data")){
                    SendMsgUtil.sendMsg(mobile, new SendMsgUtil.QuestCallback() {
                        @Override
                        public void questCallback() {
                            // The countdown starts from SendMsgUtil's callback rather than on the
                            // tap itself.
                            onGetVerificationCode();
                        }
                    });
                }
                else{
                    ToastUtils.showToast("手机号用户信息不存在");
                }
            }
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Checks run in field order and stop at the first failure with a single toast: phone format,
     * code present, new password present and secure, confirmation present, then both passwords
     * equal after trimming, so "abc123 " and "abc123" match.
     */
    private void checkFind(){
        if(!StringUtils.isPhone(etPhone.getText().toString().trim())){
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(etCaptcha.getText().toString().trim())) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if(StringUtils.isEmpty(etNewPwd.getText().toString().trim())){
            ToastUtils.showToast("请设置新密码");
            return;
        }
        if(!StringUtils.checkPasswordSecurity(etNewPwd.getText().toString().trim())){
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if(StringUtils.isEmpty(etSurePwd.getText().toString().trim())){
            ToastUtils.showToast("请确认新密码");
            return;
        }
        if(!etNewPwd.getText().toString().trim().equals(etSurePwd.getText().toString().trim())){
            ToastUtils.showToast("两次密码不一致");
            return;
        }

        // The server reset runs only from SendMsgUtil's validation callback, and resetPwd reads
        // the fields again at that moment.
        SendMsgUtil.toValidateCode(etPhone.getText().toString().trim(), etCaptcha.getText().toString().trim(), new SendMsgUtil.QuestCallback() {
            @Override
            public void questCallback() {
                resetPwd();
            }
        });

    }
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // The afterEvent arguments are captured as finals, and all view and toast work is
            // posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A completed send starts the countdown and records the time and phone; a
                    // completed submit records the code and resets the password. On either
                    // failure, data is printed as a Throwable and a failure toast is shown.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onGetVerificationCode();
                            codeSentTime = System.currentTimeMillis();
                            registerMap.put("mobile", etPhone.getText().toString().trim());
                            ToastUtils.showToast("验证码已发送，请注意查收");
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) { // 提交验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // Same reset as the SendMsgUtil route, reached when SMSSDK accepts the
                            // submitted code.
                            registerMap.put("code", etCaptcha.getText().toString().trim());
                            resetPwd();
                        }else
                        {
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

    private void resetPwd(){
        // The loading dialog is dismissed in both the success and failure callbacks below.
        showLoadingDialog();
        String mobile = etPhone.getText().toString().trim();
        String pwd = etNewPwd.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", mobile);
        // The password is sent as Base64 of the current time in milliseconds, a dash and the
        // password, without line breaks; for time 1000 and password abc123 the encoded text is
        // 1000-abc123.
        jsonObject.put("password", android.util.Base64.encodeToString((System.currentTimeMillis() + "-" + pwd).getBytes()
                , android.util.Base64.NO_WRAP));
        jsonObject.put("type", "0");
        Call<JSONObject> call = RetrofitApi
                .getService(NewMediaApi.class).findPWD("http://203.0.113.10:10010/api/usercenter/member/app/forgot/password",jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Shows the server's own message text, then closes the screen.
                ToastUtils.showToast(object.getString("message"));
                finish();
            }
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
