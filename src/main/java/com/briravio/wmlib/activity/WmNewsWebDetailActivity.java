/*
 * Shows a web page in a full-screen web activity, configured by a JSON string passed in the
 * intent. initView parses that JSON, sets up the top bar, and registers a JS interface object.
 * When asked, it also starts continuous location updates that are pushed into the page. The page
 * is sent member login data on every login or logout, and is notified when the activity is
 * destroyed. Share results are forwarded to UMShareAPI, which is released on destroy.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.just.agentwebX5.LogUtils;
import com.briravio.common.base.BaseWebActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmAndroidInterface;
import com.umeng.socialize.UMShareAPI;

public class WmNewsWebDetailActivity extends BaseWebActivity {
    private String loadUrl = "";
    private String title = "";
    private boolean isForeground = false;
    /**
     * Holds the JS bridge object; initView creates it, and initClick and the share button both use
     * it, so initView must run first.
     */
    private WmAndroidInterface androidInterface; //js接口类对象
    private String refreshFlag;
    private String coverImg = "";
    private String titleRightTxt = "";
    private String needToShare;
    private String jsonString;
    private boolean isHideTitle = false;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    private boolean isNeedToLocation = false; //是否需要定位

    /**
     * @param jsonString json字符串，包含url、title等字段
     */
    public static void actionStart(Context context, String jsonString) {
        // The JSON string goes into the intent unparsed; initView reads it back under the same
        // Config.INTENT_PARAM key.
        Intent intent = new Intent(context, WmNewsWebDetailActivity.class);
        intent.putExtra(Config.INTENT_PARAM, jsonString);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void initView() {
        jsonString = getIntent().getStringExtra(Config.INTENT_PARAM);

        // Absent keys give null strings, and getBooleanValue gives false, so a missing isHideTitle
        // or isToLocation leaves the title shown and location off.
        JSONObject jsonObject = JSON.parseObject(jsonString);
        loadUrl = jsonObject.getString("url");
        title = jsonObject.getString("title");
        refreshFlag = jsonObject.getString("noRefresh");
        needToShare = jsonObject.getString("needToShare");
        coverImg = jsonObject.getString("coverImg");
        isHideTitle = jsonObject.getBooleanValue("isHideTitle");
        isNeedToLocation = jsonObject.getBooleanValue("isToLocation");
        titleRightTxt = jsonObject.getString("titleRightTxt");

        // Parsing runs before super.initView, so getUrl and the other parsed fields are already
        // set when the base setup runs.
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        androidInterface = new WmAndroidInterface(mAgentWebX5, this);

        topBar.setTitle(title).setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace().setBgDrawable(R.drawable.wm_bg_title)
                .setTitleTxtColor(R.color.black).setVisibility(View.VISIBLE);

        topBar.setLeftClickListener(() -> {
            // back() returning false means the page has no history left, so only then does the
            // arrow close the activity.
            if (!mAgentWebX5.back()) {//网页回退栈
                finish();
            }
        });

        // The bar is configured first and hidden afterwards, so the setVisibility(VISIBLE) in the
        // chain is overridden when isHideTitle is true.
        if (isHideTitle) topBar.setVisibility(View.GONE);

        // Any non-empty needToShare value adds the share button, not only "true". The title is
        // passed both as title and as the last argument.
        if (!StringUtils.isEmpty(needToShare)) {
            topBar.addRightText("分享", v -> {
                androidInterface.toShare(loadUrl, title, coverImg, title);
            });
        }

        // The button appears only when titleRightTxt matches this exact text. It opens a new
        // instance of this activity with a JSON built in the same form actionStart expects.
        if ("申请团队".equals(titleRightTxt)) {
            topBar.addRightText(titleRightTxt, R.color.themeRed, v -> {
                JSONObject teamListJson = new JSONObject();
                teamListJson.put("url", "http://h5.example/#/teamlist");
                teamListJson.put("title", "志愿团队列表");
                actionStart(mContext, teamListJson.toJSONString());
            });
        }


        // Page scripts reach androidInterface through the name "javaInterface".
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface); //设置 js交互对象

        // initLocation must come before questPermission, because the grant callback calls
        // startLocation on the client it creates.
        if (isNeedToLocation) {
            initLocation();
            questPermission();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A back request from the page closes the activity.
        androidInterface.setClickCallback(new WmAndroidInterface.ClickCallback() {
            @Override
            public void htmlClickBack() {
                finish();
            }
        });
    }

    @Override
    public String getUrl() {
        return loadUrl;
    }

    private void questPermission() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // Starts continuous updates as configured in initLocation, so the page keeps
                // receiving positions until onDestroy stops them.
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.i("11", "aMapLocation" + aMapLocation);
                if (null != aMapLocation) {
                    // On success the page's toH5LocationValue receives a JSON string with
                    // longitude, latitude and placeName. An error code other than 0 is only
                    // logged.
                    if (aMapLocation.getErrorCode() == 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("longitude", aMapLocation.getLongitude());
                        jsonObject.put("latitude", aMapLocation.getLatitude());
                        jsonObject.put("placeName", aMapLocation.getAddress());
                        if (mAgentWebX5 != null) {
                            mAgentWebX5.getJsEntraceAccess().quickCallJs("toH5LocationValue", jsonObject.toJSONString());
                        }
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Only error code 12 adds a toast; all other failures are just logged.
                        if (aMapLocation.getErrorCode() == 12) {
                            ToastUtils.showToast("请打开定位权限和定位位置信息");
                        }
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置允许模拟位置
        mLocationOption.setMockEnable(true);

        mLocationOption.setInterval(3000);

        // The options take effect only after they are set on the client; startLocation runs later,
        // once permission is granted.
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on so the share flow started from the share button receives its
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The page is told to leave and stop playback first, before super.onDestroy tears down the
        // base activity.
        mAgentWebX5.getJsEntraceAccess().quickCallJs("toLeave");
        mAgentWebX5.getJsEntraceAccess().quickCallJs("stopPlay");
        UMShareAPI.get(this).release();
        super.onDestroy();

        //销毁定位
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
            //注销监听
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
    }

    @Override
    protected void wmLoginSuccess() {
        super.wmLoginSuccess();
        // Login state changed, so the page is sent the current member data.
        toH5MemberId();
    }

    @Override
    protected void wmLogout() {
        super.wmLogout();
        toH5MemberId();
    }

    /**
     * 传值会员信息
     */
    private void toH5MemberId() {
        JSONObject jsonObject = new JSONObject();
        // isMemberLogin is checked again for each field. When logged out, the page gets
        // {"id":"","token":"","refreshToken":"","expireTime":0}.
        jsonObject.put("id", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getId() : "");
        jsonObject.put("token", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getToken() : "");
        jsonObject.put("refreshToken", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getRefreshToken() : "");
        jsonObject.put("expireTime", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getExpireTime() : 0L);
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", jsonObject.toJSONString());
    }
}
