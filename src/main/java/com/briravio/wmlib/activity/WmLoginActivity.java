/*
 * Logs a user in with phone and password and attaches a one-shot device location to the request. A
 * tap on login validates the input, asks for fine-location permission and starts a location fix.
 * The location callback, not the button, sends the login request. A successful login keeps the
 * token data in fields, fetches the member profile with that token, saves the merged member, posts
 * a login event and closes the screen. The location client is built in initView and released in
 * onDestroy.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.just.agentwebX5.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.UrlConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WmLoginActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.tv_forget_p_w_d)
    TextView tvForgetPWD;
    @BindView(R2.id.et_mobile)
    EditText mEtMobile;
    @BindView(R2.id.et_password)
    EditText mEtPassword;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.tv_register)
    TextView tvRegister;
    /**
     * Created in initLocation and started only after permission is granted; onDestroy stops and
     * releases it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener;
    /**
     * Coordinates are kept as decimal strings from the last successful fix, so a latitude of 30.25
     * becomes "30.25"; both are null until a fix arrives.
     */
    private String latitude;
    private String longitude;
    /**
     * Set from the login response and read by getUserInfo's callback to complete the saved
     * MemberInfo.
     */
    private String token;
    private String refreshToken;
    private long expireTime;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        //透明状态栏
        mTopBar.setTitle("")
                .hideSpace()
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        // Makes the status bar transparent with dark icons, matching the transparent top bar that
        // adds the status-bar height.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        initLocation();
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvForgetPWD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, WmFindPWDActivity.class);
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin();
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, WmRegisterActivity.class);
            }
        });
    }

    /**
     * 点击登录
     */
    private void checkLogin() {
        // Both values are trimmed, so a password made only of spaces counts as empty and is
        // rejected.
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

        // Passing validation does not log in directly: the request is sent only after permission
        // is granted and a location fix succeeds.
        askPermission();

    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位监听
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The loading dialog shown in askPermission is dismissed on every callback,
                // including failures, so a failed fix leaves no spinner behind.
                dismissLoadingDialog();
                LogUtils.i("133", "aMapLocation" + aMapLocation);
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude() + "";
                        longitude = aMapLocation.getLongitude() + "";
                        // The credentials are read again from the inputs at this moment, so any
                        // edits made while locating are what gets sent.
                        requestLogin(mEtMobile.getText().toString().trim(), mEtPassword.getText().toString().trim());
                    } else {
                        //定位失败
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Only error code 12 produces a toast; any other error is just logged and
                        // the login attempt ends silently.
                        if (aMapLocation.getErrorCode() == 12) {
                            ToastUtils.showToast("请打开定位权限和定位位置信息");
                        }
                    }
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //高精度定位模式，单次定位
        mLocationOption=new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Single-shot mode gives one fix per login tap, and each tap starts the client again
        // through askPermission.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(3000);//设置定位间隔
        mLocationClient.setLocationOption(mLocationOption);

    }

    private void askPermission() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                showLoadingDialog();
                // Location starts only when permission is granted; a denial shows a toast and no
                // request is made.
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("请打开手机定位权限");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Builds the login body from the stored coordinates, a device id from AppUtils, and the app
     * name and version, with type fixed at 1 and sys set to "android".
     */
    protected void requestLogin(String mobile, String password) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appName", Config.APP_NAME);
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);
        jsonObject.put("no", AppUtils.getUniqueId(mContext));
        jsonObject.put("password", password);
        jsonObject.put("phone", mobile);
        jsonObject.put("sys", "android");
        jsonObject.put("type", 1);
        jsonObject.put("version", AppUtils.getAppVersionName(mContext));
        NetQuestUtil.questPost(UrlConfig.WM_LOGIN_URL, false, null, jsonObject, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                // The response must carry a data object with token, refreshToken and expireTime;
                // getLongValue yields 0 for a missing expireTime.
                JSONObject data = jsonObject.getJSONObject("data");
                token = data.getString("token");
                refreshToken = data.getString("refreshToken");
                expireTime = data.getLongValue("expireTime");
                getUserInfo(token);
            }

            @Override
            public void responseFail(String errorMsg) {
                // On failure only the dialog closes here; no message is shown by this class.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取账户信息
     */
    private void getUserInfo(String token) {
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        // Both regionId and id are sent as empty strings, so only the token sets this request
        // apart.
        paramMap.put("regionId", "");//地区id
        paramMap.put("id", "");//用户id
        NetQuestUtil.get(UrlConfig.WM_GET_USERINFO_URL, token, paramMap, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                dismissLoadingDialog();
                ToastUtils.showToast("登录成功");
                // The profile from data is parsed into MemberInfo, and the tokens from the login
                // step are added to it before it is saved.
                MemberInfo memberInfo = JSON.parseObject(jsonObject.getString("data"), MemberInfo.class);
                memberInfo.setToken(token);
                memberInfo.setRefreshToken(refreshToken);
                memberInfo.setExpireTime(expireTime);
                // The member is saved before the login event is posted, so subscribers reacting to
                // the event can already read it; the screen closes last.
                PartyUserUtil.saveMember(memberInfo);
                //发送登录成功消息
                EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.WM_WAY));
                finish();
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so its pending callbacks receive it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // Stops, unregisters and then destroys the client created in initLocation; the null check
        // covers the case where initView never ran.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }
}
