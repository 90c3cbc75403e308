/*
 * Logs a member in either with phone and password or through WeChat or QQ authorization. A
 * password login posts the phone and a time-prefixed, Base64-encoded password. On success it saves
 * the credentials and parsed member info in SpUtils, sets is_login, notifies listeners over
 * LiveDataBus and EventBus, and finishes. A third-party login fetches the platform profile through
 * UMShareAPI, whose result reaches umAuthListener via onActivityResult forwarding, then asks the
 * server whether the openid is known: known ids log in the same way, unknown ones open
 * RegisterActivity with the profile data. The static mInstance points at the live screen between
 * initView and onDestroy.
 */
package com.briravio.qingyang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    /**
     * Static handle to the latest login screen, set in initView and cleared in onDestroy.
     */
    public static LoginActivity mInstance = null;
    /**
     * Profile values from the last successful platform authorization; the openid, name and avatar
     * are passed on to registration when the openid is unknown.
     */
    private String openId;
    private String thirdTypeName;
    private String thirdTypeGener;
    private String thirdTypeHead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mInstance = this;
        mTopBar.setTitle("")
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .hideSpace()
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // Prefills the phone and password saved by the last successful password login.
        mEtMobile.setText(SpUtils.getString("user_phone"));
        mEtPassword.setText(SpUtils.getString("password"));
    }

    @OnClick({R.id.btn_login
            , R.id.tv_register
            , R.id.tv_forget_password
            , R.id.iv_login_wechat
            , R.id.iv_login_qq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: //登录
                checkLogin();
                break;
            case R.id.tv_register: //注册
                ActivityUtils.startActivity(mContext, RegisterActivity.class);
                break;
            case R.id.tv_forget_password: //忘记密码
                ActivityUtils.startActivity(mContext,FindPWDActivity.class);
                break;
            // The two platform buttons differ only in the SHARE_MEDIA value handed to
            // toThirdTypeAuth.
            case R.id.iv_login_wechat: // Wechat登录
                toThirdTypeAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_login_qq: //QQ登录
                toThirdTypeAuth(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

    /**
     * 检查登录
     */
    private void checkLogin() {
        // Phone emptiness is checked before its format, and the password only after the phone
        // passes; nothing is sent until all three checks pass.
        String mobile = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入登录手机号");
            return;
        }
        if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入登录密码");
            return;
        }
        requestLogin(mobile,password);
    }

    /**
     * 请求登录操作
     *
     * @param mobile   手机号
     * @param password 密码
     */
    protected void requestLogin(String mobile, String password) {
        // The status and username are sent as given; only the password is transformed.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("status", "0");
        paramMap.put("username", mobile);
        // Encoded as Base64 of milliseconds, a dash and the password with NO_WRAP, so time 1000
        // and password pw123 give the Base64 of 1000-pw123 on a single line.
        paramMap.put("password", Base64.encodeToString((System.currentTimeMillis() + "-" + password).getBytes()
                , Base64.NO_WRAP));
        Call<JSONObject> login = RetrofitApi
                .getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/login", paramMap);
        login.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast("登录成功");
                // The phone and password typed here are what initView prefills on the next visit.
                SpUtils.put("user_phone", mobile);
                SpUtils.put("password", password);

                // The data field becomes the VIPInfo stored as user_info, which
                // InvitedPersonListActivity later reads.
                VIPInfo memberInfo = JSON.parseObject(object.getString("data"), VIPInfo.class);
                SpUtils.put("user_info", memberInfo);
                Boolean loginState = true;
                // Both LiveDataBus channels and the EventBus event carry the same logged-in state
                // to other screens before this one closes.
                SpUtils.put("is_login", loginState);
                LiveDataBus.get().with("user_logined").postValue(loginState);
                LiveDataBus.get().with("show_user_info").postValue(loginState);
                EventBus.getDefault().post(new LoginMsgEvent(0,LoginMsgEvent.RM_WAY));
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * 第三方登录授权
     */
    private void toThirdTypeAuth(SHARE_MEDIA share_media) {
        // Authorization is requested every time the user info is fetched, not only on first use.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);
        // The outcome arrives on umAuthListener, with a profile map on completion.
        mShareAPI.getPlatformInfo(this, share_media, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + "成功");
            // A null profile map ends the flow quietly: nothing is stored and no server call is
            // made.
            if(map != null) {
                openId = map.get("openid");
                thirdTypeName = map.get("name");//用户名
                thirdTypeGener = map.get("gender");//用户性别
                thirdTypeHead = map.get("iconurl");//用户图像
                // Maps the SDK's WEIXIN name to WECHAT for the server; every other platform, here
                // only QQ, is sent as QQ.
                toLoginThirdType(openId,share_media.toString().equals("WEIXIN") ?
                        "WECHAT" : "QQ");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + "取消");
        }
    };

    /**
     * 识别第三方登录是否是第一次登录，平台是否有用户信息
     */
    private void toLoginThirdType(String openId,String loginType) {
        // The loading dialog shown here is dismissed first in both callbacks.
        showLoadingDialog("");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("status", "0");
        paramMap.put("openId", openId);
        paramMap.put("loginType", loginType);
        Call<JSONObject> login = RetrofitApi
                .getService(NewMediaApi.class).baseQuestPost("http://203.0.113.10:10010/api/usercenter/memberLogin/openLogin", paramMap);
        login.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                JSONObject dataJson = object.getJSONObject("data");
                Boolean loginState = true;
                // A data object means the openid already belongs to a member, and login proceeds
                // as in requestLogin without saving a phone or password. A missing one means a
                // first-time platform login.
                if(dataJson != null){
                    VIPInfo memberInfo = JSON.parseObject(object.getString("data"), VIPInfo.class);
                    SpUtils.put("user_info", memberInfo);
                    SpUtils.put("is_login", loginState);
                    LiveDataBus.get().with("user_logined").postValue(loginState);
                    LiveDataBus.get().with("show_user_info").postValue(loginState);

                    EventBus.getDefault().post(new LoginMsgEvent(0,LoginMsgEvent.RM_WAY));
                    finish();
                }
                else{
                    // PARAM1 true marks a third-party sign-up, and PARAM2 to PARAM5 carry the
                    // openid, name, avatar URL and login type. This screen stays open behind the
                    // registration screen.
                    Intent intent = new Intent(mContext,RegisterActivity.class);
                    intent.putExtra("PARAM1",true);
                    intent.putExtra("PARAM2",openId);
                    intent.putExtra("PARAM3",thirdTypeName);
                    intent.putExtra("PARAM4",thirdTypeHead);
                    intent.putExtra("PARAM5",loginType);
                    ActivityUtils.startActivity(mContext,intent);
                }
            }
            @Override
            protected void onFail(String errorMsg) {
                dismissLoadingDialog();
                super.onFail(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, without which platform authorization does not
        // reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出用户信息，重新进行登录
     */
    private void logoutUserInfo() {
        // Sends a logout request for the cached member id, or an empty id when no member is
        // cached. On success it logs in again with whatever the two fields currently hold; on
        // failure the error state is shown.
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "logout");
        paramMap.put("user_id", user != null ? user.getMemberId() : "");
        Call<JSONObject> call = RetrofitApi
                .getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                String mobile = mEtMobile.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                requestLogin(mobile,password);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                mLoading.showError();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points at a destroyed screen.
        mInstance = null;
        // Releases UMShareAPI resources bound to this activity.
        UMShareAPI.get(this).release();
    }

}
