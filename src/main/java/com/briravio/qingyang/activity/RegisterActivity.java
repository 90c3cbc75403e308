/*
 * Registers a new account by phone number, SMS code and password. In bind mode (PARAM1 true) it
 * registers while linking the third-party identity passed in the intent. Requesting a code first
 * asks the server whether the phone is taken, then sends the SMS and starts a countdown on the
 * code button. Tapping register runs local checks and has SendMsgUtil validate the code, after
 * which checkRegister picks requestRegister or registerAndBind. A plain registration is followed
 * by a login call; both that login and the bind call store the returned VIPInfo, broadcast the
 * logged-in state, request points, and close LoginActivity and this screen.
 */
package com.briravio.qingyang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_nike_name)
    EditText mEtNikeName;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.tv_to_bind)
    TextView tvToBind;
    @BindView(R.id.btn_register)
    TextView tvRegister;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;

    @BindView(R.id.tv_ysxy)
    TextView tvYSXY;

    /**
     * Countdown shown on mTvGetCaptcha; it is replaced on each successful send and cancelled in
     * onDestroy.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Phone captured in toGetCaptcha before it is validated, so it may hold an empty or malformed
     * number; toRegister compares it with the number being registered.
     */
    private String currentPhone;
    /**
     * Set true only by eventHandler after SMSSDK accepts a code; cleared when a new submission
     * starts or the code expires.
     */
    private boolean isCodeSuccess = false;
    /**
     * Milliseconds at which SMSSDK reported the code sent; 0 means no code has been sent through
     * that path.
     */
    private long currentSendTime = 0;
    /**
     * Bind mode from PARAM1; it changes the layout in initView and the request chosen in
     * checkRegister.
     */
    private boolean isBindToRegister = false;
    /**
     * Third-party identity from PARAM2 to PARAM5, forwarded to BindActivity and used as the query
     * and body of the bind request.
     */
    private String openId, thirdTypeName, thirdTypeHead, loginType;
    /**
     * Request code handed to BindActivity and matched in onActivityResult.
     */
    private final int QUEST_CODE = 153;
    /**
     * True while BindActivity is opened over this screen, so a late SMSSDK success does not start
     * a registration; onResume clears it.
     */
    private boolean isOpenBindActivity = false;
    /**
     * Privacy-agreement checkbox state; it starts checked, and registration is refused while it is
     * false.
     */
    private boolean isAgree = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        // Missing extras give false and null, so a plain launch is a normal registration with no
        // third-party data.
        isBindToRegister = getIntent().getBooleanExtra("PARAM1", false);
        openId = getIntent().getStringExtra("PARAM2");
        thirdTypeName = getIntent().getStringExtra("PARAM3");
        thirdTypeHead = getIntent().getStringExtra("PARAM4");
        loginType = getIntent().getStringExtra("PARAM5");

        // Hiding the nickname field also drops the nickname requirement in onClick, since that
        // check applies only while the field is visible.
        if (isBindToRegister) {
            mEtNikeName.setVisibility(View.GONE);
            tvRegister.setText("注册并绑定");
            tvToBind.setVisibility(View.VISIBLE);
        }

        // Transparent top bar padded by the status bar height so the layout shows behind the
        // translucent status bar set below.
        mTopBar.setTitle("")
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .hideSpace()
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        // 沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

    }

    @OnClick({R.id.tv_get_captcha, R.id.btn_register, R.id.tv_to_bind, R.id.iv_flag,R.id.tv_ysxy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                toGetCaptcha();
                break;
            case R.id.tv_to_bind:
                // Flag is set before opening so SMSSDK callbacks arriving meanwhile skip
                // checkRegister; onResume resets it when this screen returns.
                isOpenBindActivity = true;
                BindActivity.actionStart(mContext, openId, thirdTypeName, thirdTypeHead, loginType, QUEST_CODE);
                break;
            case R.id.btn_register:
                String mobile = mEtMobile.getText().toString().trim();
                String captcha = mEtCaptcha.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                String verlidatePassword = mEtVerifyPassword.getText().toString().trim();
                String nikeName = mEtNikeName.getText().toString().trim();
                // Checks run in order and the first failure shows its toast and returns, e.g. an
                // empty mobile with mismatched passwords reports only the missing phone.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                } else if (!StringUtils.isPhone(mobile)) {
                    ToastUtils.showToast("手机号格式不正确");
                    return;
                } else if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showToast("输入验证码");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请设置密码");
                    return;
                } else if (!StringUtils.checkPasswordSecurity(password)) {
                    ToastUtils.showToast("密码设置不符合");
                    return;
                } else if (TextUtils.isEmpty(verlidatePassword)) {
                    ToastUtils.showToast("请确认密码");
                    return;
                } else if (!password.equals(verlidatePassword)) {
                    ToastUtils.showToast("两次输入密码不一致");
                    return;
                } else {
                    // In bind mode the field is hidden and blank, so the empty check is skipped
                    // and the length check below passes.
                    if (TextUtils.isEmpty(nikeName) && mEtNikeName.getVisibility() == View.VISIBLE) {
                        ToastUtils.showToast("请输入昵称");
                        return;
                    } else if (nikeName.length() > 10) {
                        ToastUtils.showToast("昵称设置不符合，请设置10位以内");
                        return;
                    } else if (!isAgree) {
                        ToastUtils.showToast("请先阅读隐私协议并点击同意");
                        return;
                    } else {
                        // Registration starts only after SendMsgUtil reports the code valid
                        // through the callback; checkRegister rereads the fields at that point.
                        SendMsgUtil.toValidateCode(mobile, captcha, new SendMsgUtil.QuestCallback() {
                            @Override
                            public void questCallback() {
                                checkRegister();
                            }
                        });
                    }
                }
                break;
            case R.id.iv_flag:
                // The image is chosen from the old value before the toggle: a checked box (isAgree
                // true) shows the unselected icon and then becomes false.
                ivFlag.setImageResource(isAgree ? R.mipmap.icon_unselected : R.mipmap.icon_selected);
                isAgree = !isAgree;
                break;

            case R.id.tv_ysxy:
                // Title and URL are packed into one JSON string for NewsWebDetailActivity.
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("title","隐私协议");
                jsonObject.put("url","http://privacy.example//xieyi.html");
                NewsWebDetailActivity.actionStart(mContext,jsonObject.toJSONString());

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here lets SMSSDK callbacks register again once BindActivity is closed and this
        // screen is back on top.
        isOpenBindActivity = false;
    }

    /**
     * Decides between reusing a verified code and submitting it again through SMSSDK. For example,
     * a code sent at 0 ms with registration at 301000 ms is past the 300000 ms limit, so the
     * captcha is cleared and the user must request a new one.
     */
    private void toRegister(String mobile, String captcha) {
        if (StringUtils.isEmpty(currentPhone)) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // A number different from the one that got the code is sent straight to SMSSDK for
        // verification, skipping the expiry check.
        if (!currentPhone.equals(mobile)) {
            sendCodeVerlidate(mobile, captcha);
            return;
        }
        if (currentSendTime == 0) {
            ToastUtils.showToast("请先获取验证码");
            return;
        } else {
            //计算时间
            long time = System.currentTimeMillis() - currentSendTime;
            if (time > 5 * 60 * 1000) {
                mEtCaptcha.setText("");
                isCodeSuccess = false;
                ToastUtils.showToast("验证码已过期，请重新获取验证码");
            } else {
                // A code already accepted within five minutes registers directly without another
                // submission.
                if (isCodeSuccess) {
                    checkRegister();
                } else {
                    sendCodeVerlidate(mobile, captcha);
                }
            }
        }
    }

    private void sendCodeVerlidate(String mobile, String captcha) {
        // Clearing first means a pending or failed submission never leaves an earlier success in
        // place; the answer comes back in the submit branch of eventHandler.
        isCodeSuccess = false;
        SMSSDK.submitVerificationCode("86", mobile, captcha);
    }

    private void toGetCaptcha() {
        String mobile = mEtMobile.getText().toString().trim();
        // Stored before the checks, so even a rejected entry replaces the previous number.
        currentPhone = mobile;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
            return;
        } else if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        } else {
            toJudge(mobile);
        }
    }

    /**
     * Asks the server whether the phone is registered: "data" true stops with a toast, while false
     * sends the SMS and starts the countdown through the callback.
     */
    protected void toJudge(String mobile) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("phone", mobile);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/check/phone", paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                boolean isRegistered = result.getBoolean("data");
                if (isRegistered) {
                    ToastUtils.showToast("手机号已经注册");
                } else {
                    SendMsgUtil.sendMsg(mobile, new SendMsgUtil.QuestCallback() {
                        @Override
                        public void questCallback() {
                            onGetVerificationCode();
                        }
                    });
                }
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
            }
        });
    }

    /**
     * Reached from both the SendMsgUtil callback and eventHandler; disabling the button blocks
     * repeat requests while the timer runs on it.
     */
    public void onGetVerificationCode() {
        //启动倒计时验证码
        countDownTimer = new MyCountDownTimer(60000, 1000, mTvGetCaptcha);
        countDownTimer.start();
        mTvGetCaptcha.setEnabled(false);
    }


    /**
     * Reads the current field values rather than taking arguments, since it is reached from
     * asynchronous callbacks; bind mode decides the endpoint.
     */
    private void checkRegister() {
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verlidatePassword = mEtVerifyPassword.getText().toString().trim();
        String nikeName = mEtNikeName.getText().toString().trim();
        if (isBindToRegister) {
            registerAndBind(mobile, password, verlidatePassword, nikeName);
        } else {
            requestRegister(mobile, password, verlidatePassword, nikeName);
        }
    }

    /**
     * Nickname becomes the alias and the invitation code is sent untrimmed, possibly empty. The
     * loading dialog closes on both success and failure, and success goes on to registerSuccess,
     * which logs in.
     */
    protected void requestRegister(String mobile, String password, String verlidatePassword, String nikeName) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", mobile);
        jsonObject.put("password", password);
        jsonObject.put("groupId", 2);
        jsonObject.put("type", 0);
        jsonObject.put("alias", nikeName);
        jsonObject.put("invitationCode", etInvitationCode.getText().toString());
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .register("http://203.0.113.10:10010/api/usercenter/member/app/regist", jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                dismissLoadingDialog();
                registerSuccess();
            }

            @Override
            protected void onFail(String msg) {
                dismissLoadingDialog();
                super.onFail(msg);
            }
        });
    }

    /**
     * Links openId and loginType, sent as query parameters, to a new account described in the
     * body; alias and avatar come from the third-party profile, not from the hidden nickname
     * field.
     */
    protected void registerAndBind(String mobile, String password, String verlidatePassword, String nikeName) {
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("openId", openId);
        paramMap.put("loginType", loginType);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", mobile);
        jsonObject.put("password", password);
        jsonObject.put("groupId", 2);
        jsonObject.put("type", 0);
        jsonObject.put("alias", thirdTypeName);
        jsonObject.put("avatar", thirdTypeHead);
        jsonObject.put("invitationCode", etInvitationCode.getText().toString());
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .bindPhone("http://203.0.113.10:10010/api/usercenter/memberLogin/addOpenIdNo", paramMap, jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                dismissLoadingDialog();
                // Alias and avatar from the third-party profile are written over the parsed data
                // before it is stored under user_info.
                VIPInfo vipInfo = JSON.parseObject(result.getString("data"), VIPInfo.class);
                vipInfo.setAlias(thirdTypeName);
                vipInfo.setAvatar(thirdTypeHead);
                //存储用户信息
                SpUtils.put("user_info", vipInfo);
                boolean isLogin = true;
                SpUtils.put("is_login", isLogin);
                // Listeners of user_logined and get_user_info are told of the login.
                LiveDataBus.get().with("user_logined").postValue(isLogin);
                LiveDataBus.get().with("get_user_info").postValue(isLogin);
                // Points request is fire-and-forget; finishing below does not wait for it.
                getPoints(vipInfo.getMemberId());
                EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
                // 登录结束销毁登录界面
                if (LoginActivity.mInstance != null) {
                    LoginActivity.mInstance.finish();
                    LoginActivity.mInstance = null;
                }
                finish();


            }

            @Override
            protected void onFail(String msg) {
                dismissLoadingDialog();
                super.onFail(msg);
            }

            @Override
            protected void onErrorCode(int code) {
                super.onErrorCode(code);
                // Error code 20040 closes this screen in addition to the base handling; other
                // codes leave it open.
                if (code == 20040) {
                    finish();
                }
            }
        });
    }

    /**
     * Saves the phone and password under user_phone and password, then logs in with the same
     * values so registration ends signed in.
     */
    private void registerSuccess() {
        String phone = mEtMobile.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        SpUtils.put("user_phone", phone);
        SpUtils.put("password", pwd);
        login(phone, pwd);
    }

    private void login(String phone, String pwd) {
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("status", "0");
        paramMap.put("username", phone);
        long time = System.currentTimeMillis();
        String psd = time + "-" + pwd;
        // Password is sent as Base64 of "<millis>-<password>" without line breaks, e.g. time 1000
        // and password abc123 encode "1000-abc123"; the timestamp makes each request's value
        // differ.
        String pwdNew = Base64.encodeToString(psd.getBytes(), Base64.NO_WRAP);
        paramMap.put("password", pwdNew);
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/login", paramMap);
        login.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                dismissLoadingDialog();
                ToastUtils.showToast("注册成功");
                // Same completion steps as the bind path, except the alias comes from the server
                // and show_user_info is posted instead of get_user_info.
                VIPInfo vipInfo = JSON.parseObject(result.getString("data"), VIPInfo.class);
                SpUtils.put("user_info", vipInfo);
                boolean isLogin = true;
                SpUtils.put("is_login", isLogin);
                LiveDataBus.get().with("user_logined").postValue(isLogin);
                LiveDataBus.get().with("show_user_info").postValue(isLogin);
                getPoints(vipInfo.getMemberId());
                EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
                // 登录结束销毁登录界面
                if (LoginActivity.mInstance != null) {
                    LoginActivity.mInstance.finish();
                    LoginActivity.mInstance = null;
                }
                finish();
            }

            @Override
            protected void onFail(String msg) {
                dismissLoadingDialog();
                super.onFail(msg);
            }
        });
    }

    private Map<String, Object> paramMap = new HashMap<>();

    //get the points
    private void getPoints(String userId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId", userId);
        jsonObject.put("type", "3");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .sign("http://203.0.113.10:10010/api/usercenter/member/app/add/score", jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                Log.i("register", "onSuccessful: ");
            }

            @Override
            protected void onFail(String msg) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BindActivity returning RESULT_OK for QUEST_CODE means the binding finished there, so
        // this screen closes too.
        if (requestCode == QUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Callbacks are moved to the UI thread with runOnUiThread because the handled branches touch
     * views or show toasts.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //成功得到验证码
                            onGetVerificationCode();
                            // Send time drives the five-minute expiry check in toRegister.
                            currentSendTime = System.currentTimeMillis();
                            ToastUtils.showToast("验证码已发送，请注意查收!");
                        } else {
                            //如果失败
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //提交成功，开始注册或绑定
                            if (!isOpenBindActivity) {
                                // Skipped while BindActivity is open, so the user is not
                                // registered from both screens.
                                isCodeSuccess = true;
                                checkRegister();
                            }
                        } else {
                            // A rejected code clears the input and leaves isCodeSuccess false, as
                            // set by sendCodeVerlidate.
                            mEtCaptcha.setText("");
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
        super.onDestroy();
        // Cancelling stops the timer from updating mTvGetCaptcha after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Unregistering stops SMSSDK from delivering events to this destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
