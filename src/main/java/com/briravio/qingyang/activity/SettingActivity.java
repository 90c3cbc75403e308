/*
 * Shows the general settings screen with the app version, the cache size, and actions to clear the
 * cache, check for an update and log out. initView fills the version and cache labels once, and
 * onResume shows or hides the logout button on each return, depending on whether a "user_info"
 * bean is stored. The click handler routes each tap to cache clearing, a version request, or a
 * confirmation dialog. Logging out clears "user_info", sets "is_login" to false, pushes true to
 * the "show_user_info" LiveData and posts an EventBus message before finishing.
 */
package com.briravio.qingyang.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.AppUpdateUtil;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.DataCleanManager;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.RefreshMsgEvent;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_com)
    TextView mTvCom;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;

    /**
     * Filled in initView from the installed package's PackageInfo.
     */
    private int versionCode;       //版本号
    private File downApkFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setLeftImage(R.mipmap.cm_ic_arrow_white).
                setTitle("通用设置");
        try {
            // A failure to compute the size is caught so the screen still opens, and the label
            // keeps its layout text.
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PackageManager pm = getPackageManager();
        try {
            // ------- 最后一个参数传入 0 来检索关于软件的基本信息。 ---------
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            mTvVersionName.setText(info.versionName);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_version, R.id.rl_cache, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cache:
                //清除缓存
                try {
                    // The cache is cleared and the toast shown only when the size string differs
                    // from "0K". The label is refreshed in every case, so it shows the size after
                    // clearing.
                    if (!DataCleanManager.getTotalCacheSize(this).equals("0K")) {
                        DataCleanManager.clearCache(this);
                        Toast.makeText(mContext, "已清除缓存", Toast.LENGTH_SHORT).show();
                    }
                    mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the label is not refreshed and only a log line is written.
                    Log.d("TAG", "清除缓存异常:" + e.toString());
                }
                break;
            case R.id.rl_version:
                getAppUpdateInfo();
                break;
            case R.id.tv_login_out:
                //退出登录
                showLogOutDialog();
                break;
        }
    }

    private void showLogOutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        // With the dialog non-cancelable, back presses and outside touches do nothing, so one of
        // the two buttons must be pressed.
        dialog.setCancelable(false);
        dialog.show();
        // This button logs out locally with no network call. It clears the stored user, marks the
        // user logged out, tells observers of "show_user_info", hides the logout button, posts
        // LoginMsgEvent(-1, RM_WAY) and closes the screen.
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SpUtils.remove("user_info");
                SpUtils.put("is_login", false);
                LiveDataBus.get().with("show_user_info").setValue(true);
                mTvLoginOut.setVisibility(View.GONE);
                //发送退出登录的消息
                EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.RM_WAY));
                finish();
            }
        });
        // This button only closes the dialog and leaves the login state untouched.
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a "c"="logout" request for the stored member, with an empty user_id when none is
     * stored. On success, local state is cleared and RefreshMsgEvent posted only if SpUtils.remove
     * reports true, but the screen finishes either way. A failure goes to the base callback and
     * the screen stays open.
     */
    private void logoutUserInfo() {
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        Map<String, Object> paramMap = new HashMap<>();
        // 接口名
        paramMap.put("c", "logout");
        paramMap.put("user_id", user != null ? user.getMemberId() : "");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                if (SpUtils.remove("user_info")) {
                    SpUtils.put("is_login", false);
                    LiveDataBus.get().with("show_user_info").setValue(true);
                    mTvLoginOut.setVisibility(View.GONE);
                    //发送刷新广播
                    EventBus.getDefault().post(new RefreshMsgEvent(true));
                }
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * 获取app版本信息
     */
    private void getAppUpdateInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        // 接口名
        paramMap.put("f", "version");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // A null or empty "content" array ends the callback silently, with no toast.
                JSONArray jsonArray = object.getJSONArray("content");
                if (jsonArray == null || jsonArray.isEmpty()) {
                    return;
                }
                // Only the first entry is read. A missing or non-numeric "version_no" makes
                // Integer.parseInt throw inside the callback.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                int newestAppVersion = Integer.parseInt(jsonObject.getString("version_no"));
                String loadUrl = jsonObject.getString("version_url");
                String info = jsonObject.getString("version_desc");
                String appName = jsonObject.getString("version_name");
                // The server version must be strictly greater. A server value of 12 against an
                // installed 11 opens the update dialog, while 11 against 11 shows the up-to-date
                // toast.
                if (newestAppVersion > AppUtils.getAppVersionNo(mContext)) {
                    AppUpdateUtil.showUpdateDialog(loadUrl, appName, info);
                } else {
                    ToastUtils.showToast("已经是最新版本了");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a login or logout done on another screen is reflected when
        // the user comes back.
        if (SpUtils.getBean("user_info", VIPInfo.class) != null) {
            mTvLoginOut.setVisibility(View.VISIBLE);
        } else {
            mTvLoginOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
