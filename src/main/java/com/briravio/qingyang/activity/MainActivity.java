/*
 * Hosts the app's main screen: a bottom bar of five tabs above a frame, plus a separate embedded
 * web view built in initWeb. At startup initView clears the web view databases, deletes an
 * installed update package, checks for a newer version, asks for permissions, loads the portal
 * page and shows tab 0. It also listens on the LiveDataBus key "change_fragment_flag" so other
 * code can switch tabs. Once the first portal page has loaded, and on every login or logout, the
 * web view's page is told the current member id. The showPosition field, set by changeFragment,
 * decides which fragment gets activity results and back-key presses.
 */
package com.briravio.qingyang.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.BaseWebX5Fragment;
import com.briravio.common.callback.FragmentKeyDown;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.AppUpdateUtil;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.utils.staticUtil.OnLineImpl;
import com.briravio.common.utils.staticUtil.OnLineStatics;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.fragment.HDFragment;
import com.briravio.qingyang.fragment.VIPFragment;
import com.briravio.qingyang.fragment.WebBaseFragment;
import com.briravio.qingyang.util.Clickable;
import com.briravio.qingyang.util.Constant;
import com.briravio.qingyang.util.NewMediaApi;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import update.UpdateAppUtils;

/**
 * Layout and bound views come from BaseActivity through getLayoutId and the BindView fields. The
 * lifecycle hooks initView, initClick, rmLoginSuccess and rmLogout are overridden here.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_base_web)
    LinearLayout llBaseWeb;
    /**
     * Built in initView through initWeb before any page can finish loading, so toH5MemberId can
     * use it without a null check.
     */
    protected AgentWebX5 mAgentWebX5;
    @BindView(R.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.iv_tab4)
    ImageView ivTab4;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.iv_tab5)
    ImageView ivTab5;
    @BindView(R.id.tv_tab5)
    TextView tvTab5;
    @BindView(R.id.ll_tab5)
    LinearLayout llTab5;
    @BindView(R.id.iv_bg1)
    ImageView ivBg1;
    @BindView(R.id.iv_bg2)
    ImageView ivBg2;
    @BindView(R.id.iv_bg3)
    ImageView ivBg3;
    @BindView(R.id.iv_bg4)
    ImageView ivBg4;
    @BindView(R.id.iv_bg5)
    ImageView ivBg5;
    /**
     * The four tab fragments and vipFragment start null and are created and added only the first
     * time their tab is shown. Once created they are reused and hidden or shown, never replaced.
     */
    private WebBaseFragment newsFragment;    //首页
    private WebBaseFragment rmWebFragment;    //融媒
    private WebBaseFragment jzWebFragment;    //矩阵
    private WebBaseFragment bmFragment;    //服务
    private VIPFragment vipFragment;    //我的
    private HDFragment hdFragment;
    /**
     * Index 0 to 4 of the tab last passed to changeFragment. Index 2 is bmFragment (third tab) and
     * 3 is jzWebFragment (fourth tab), so the order differs from the field order.
     */
    private int showPosition = 0;
    /**
     * Time in ms of the back press that last showed the exit toast. It starts at 0, so the first
     * press is always more than 2000 ms after it.
     */
    private long mExitTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();

        // Makes the status bar translucent; changeFragment applies this again on every tab switch.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        Constant.IS_MAIN_ACTIVITY_OPEN = true;
        // Overwrites the "" default of jsonString; the value is used at the end of initView to
        // open a detail page.
        jsonString = getIntent().getStringExtra("PARAM1");
        // The web view's database files are deleted on every launch, before any web content is
        // created.
        mContext.deleteDatabase("webview.db");
        mContext.deleteDatabase("webviewCache.db");
        UpdateAppUtils.getInstance().deleteInstalledApk();

        // Order matters: initWeb must run before changeFragment and before any login callback can
        // reach toH5MemberId. The tab observer is registered after tab 0 is shown, and it is tied
        // to this activity's lifecycle.
        getAppUpdateInfo();
        askPermission();
        initWeb();
        changeFragment(0);
        LiveDataBus.get().with("change_fragment_flag", Integer.class).observe(this, toChangeShowFragment);

        // The consent dialog shows while "show_ysxy" is unset. Agreeing stores "false", and any
        // non-empty value hides the dialog from then on.
        if (StringUtils.isEmpty(SpUtils.getString("show_ysxy"))) {
            showYSXYDialog();
        }

        // Runs once per stored-data lifetime: the first time "is_update" is missing, the cached
        // "user_info" is dropped and the flag is set. Until the user logs in again, toH5MemberId
        // then sends "".
        if (StringUtils.isEmpty(SpUtils.getString("is_update"))) {
            SpUtils.remove("user_info");
            SpUtils.put("is_update", "true");
        }
        // A non-empty PARAM1 extra is passed on as is to the detail screen after the main screen
        // is set up.
        if (!StringUtils.isEmpty(jsonString)) {
            NewsWebDetailActivity.actionStart(mContext, jsonString);
        }
    }

    /**
     * Attaches the web view to llBaseWeb, filling it in both directions (-1 is MATCH_PARENT). It
     * uses mWebViewClient so the first finished page triggers toH5MemberId. Links to other pages
     * ask before opening, unknown URL schemes are intercepted, and the strict security type is
     * used.
     */
    private void initWeb() {

        mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(llBaseWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .setSecutityType(AgentWebX5.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go("http://web.portal.example/#/");
    }

    /**
     * Makes sure only the first finished page load pushes the member id. Later loads don't repeat
     * it; login and logout push it through their own overrides.
     */
    private boolean isFirstLoad = true;

    /**
     * A field initializer, so it already exists when initWeb passes it to the builder during
     * initView.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFirstLoad) {
                isFirstLoad = false;
                // The JS call is made only after the page has finished, so the page's script is
                // there to receive it.
                toH5MemberId();
            }
        }
    };

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        toH5MemberId();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        toH5MemberId();
    }

    /**
     * Reads the cached VIPInfo under "user_info" and calls the page function "logInOrOut" with its
     * member id, or with "" when nothing is cached (logged out).
     */
    private void toH5MemberId() {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);

        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", vipInfo != null ? vipInfo.getMemberId() : "");
    }

    private String jsonString = "";
    private boolean isShowYSDiaolog = false;

    /**
     * Sets isShowYSDiaolog before showing; getAdInfo reads that flag so the ad stays hidden on
     * launches where the consent dialog appears. The dialog can't be cancelled by tapping outside
     * it, so one of the two buttons must be pressed.
     */
    private void showYSXYDialog() {
        isShowYSDiaolog = true;
        NiceDialog.init()
                .setLayoutId(R.layout.pop_ysxy_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        TextView tvNoAgree = viewHolder.getView(R.id.tv_cancel);
                        TextView tvAgree = viewHolder.getView(R.id.tv_sure);
                        TextView tvClick = viewHolder.getView(R.id.tv_click);

                        String intro = "   如您同意";
                        String serviceTerms = "《服务协议》";
                        String privacyTerms = "《隐私协议》";

                        // Span offsets are counted in chars. intro is 3 spaces plus 4 characters,
                        // so 7, and each title is 6. The service span is [7, 13), "与" sits at 13,
                        // and the privacy span is [14, 20), matching the +1 in the second setSpan.
                        SpannableString spannableString = new SpannableString(intro + serviceTerms + "与" + privacyTerms + "，可点击“同意”开始使用我们的产品和相关服务。");
                        spannableString.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("title", "服务协议");
                                jsonObject.put("url", "http://portal.example//yonghu.html");
                                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                            }
                        }, true), intro.length(), intro.length() + serviceTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("title", "隐私协议");
                                jsonObject.put("url", "http://portal.example//xieyi.html");
                                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                            }
                        }, true), intro.length() + serviceTerms.length() + 1, intro.length() + serviceTerms.length() + 1 + privacyTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvClick.setText(spannableString);
                        // Without LinkMovementMethod the TextView would not pass taps to the
                        // spans, and neither agreement page would open.
                        tvClick.setMovementMethod(LinkMovementMethod.getInstance());
                        // Declining closes the dialog and the activity without storing anything,
                        // so the dialog comes back on the next launch.
                        tvNoAgree.setOnClickListener(v -> {
                            baseNiceDialog.dismiss();
                            finish();
                        });
                        // Agreeing stores a non-empty "show_ysxy", which stops the check in
                        // initView from showing the dialog again.
                        tvAgree.setOnClickListener(v -> {
                            baseNiceDialog.dismiss();
                            SpUtils.put("show_ysxy", "false");
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    /**
     * Shows a dialog that can't be cancelled from outside, with the ad image from "thumb"
     * (placeholder bg_trans_title while loading). Tapping the image opens the detail page with its
     * "linkurl", "title" and "thumb" as url, title and coverImg, then closes the dialog. The close
     * icon only dismisses it.
     */
    private void showAD(JSONObject jsonObject) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_ad_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                        ImageView ivAd = viewHolder.getView(R.id.iv_ad);
                        ImageView ivClose = viewHolder.getView(R.id.iv_close);

                        imageLoader.displayImage(jsonObject.getString("thumb"), R.drawable.bg_trans_title, ivAd);

                        ivAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject dataJson = new JSONObject();
                                dataJson.put("url", jsonObject.getString("linkurl"));
                                dataJson.put("title", jsonObject.getString("title"));
                                dataJson.put("coverImg", jsonObject.getString("thumb"));
                                jsonObject.put("fromFlag", "restartad");
                                NewsWebDetailActivity.actionStart(mContext, dataJson.toJSONString());
                                baseNiceDialog.dismiss();
                            }
                        });
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    private void statistic() {
        OnLineStatics.getInstance().setOnLineListener(new OnLineImpl() {
            @Override
            public void onReportAlive() {
            }

            @Override
            public void onReportDuration(String duration) {
                appLiveTime(Integer.parseInt(duration));
            }
        });
        appOpen();
    }

    /**
     * Posts equipmentId, memberId ("" when logged out), readDuration and type 0 to the
     * read-duration endpoint. On success it only logs the server's "message"; failures are
     * ignored.
     */
    private void appLiveTime(int readDuration) {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("equipmentId", AppUtils.getUniqueId(mContext));
        jsonObject.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");
        jsonObject.put("readDuration", readDuration);
        jsonObject.put("type", 0);
        Call<JSONObject> quest = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/load_read_duration", jsonObject);
        quest.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                Log.i("appStatic", "appLiveTime:>>> " + object.getString("message"));
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Same request body as appLiveTime but without readDuration, sent to the login-info endpoint;
     * on success it only logs the returned "message".
     */
    private void appOpen() {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("equipmentId", AppUtils.getUniqueId(mContext));
        jsonObject.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");
        jsonObject.put("type", 0);
        Call<JSONObject> quest = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/load_login_info", jsonObject);
        quest.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                Log.i("appStatic", "appOpen:>>> " + object.getString("message"));
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Maps bar items 1 to 5 to positions 0 to 4. It is called from initClick, after the base class
     * has bound the views.
     */
    private void initEvent() {
        llTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(0);
            }
        });
        llTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(1);
            }
        });
        llTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(2);
            }
        });
        llTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(3);
            }
        });
        llTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(4);
            }
        });
    }

    /**
     * Lets any publisher on "change_fragment_flag" switch tabs with the same index scheme as the
     * bar. Only runs while this activity's lifecycle is active.
     */
    protected Observer<Integer> toChangeShowFragment = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer position) {
            changeFragment(position);
        }
    };

    /**
     * Switches tabs in one transaction: every existing fragment is hidden and the bar reset to
     * unselected, then the chosen fragment is created if needed, highlighted and shown. An index
     * outside 0 to 4 still updates showPosition and commits, leaving every tab hidden and
     * unselected.
     */
    private void changeFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first keeps exactly one fragment visible, since each created fragment stays added
        // to the same frame.
        hideFragment(transaction);

        showPosition = position;
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        switch (position) {
            case 0:
                // Each web tab's bundle holds a title, a page address and a tag. It is built on
                // every call but only used when the fragment is first created.
                Bundle newsBundle = new Bundle();
                newsBundle.putString("PARAM1", "首页");
                newsBundle.putString("PARAM2", "http://web.portal.example/#/news");
                newsBundle.putString("PARAM3", "news_fragment");

                // Lazy creation: the first visit adds the fragment to R.id.framelayout; later
                // visits only show the instance kept in the field.
                if (newsFragment == null) {
                    newsFragment = WebBaseFragment.getInstance(newsBundle);
                    transaction.add(R.id.framelayout, newsFragment);
                }
                tvTab1.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab1.setImageResource(R.mipmap.icon_tab_news_selected);
                transaction.show(newsFragment);
                break;
            case 1:
                Bundle rmBundle = new Bundle();
                rmBundle.putString("PARAM1", "融媒");
                rmBundle.putString("PARAM2", "http://web.portal.example/#/mediaConvergence");
                rmBundle.putString("PARAM3", "rm_fragment");
                if (rmWebFragment == null) {
                    rmWebFragment = WebBaseFragment.getInstance(rmBundle);
                    transaction.add(R.id.framelayout, rmWebFragment);
                }
                tvTab2.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab2.setImageResource(R.mipmap.icon_tab_rm_selected);
                transaction.show(rmWebFragment);

                break;
            case 2:
                Bundle bmBundle = new Bundle();
                bmBundle.putString("PARAM1", "服务");
                bmBundle.putString("PARAM2", "http://web.portal.example/#/convenientPeople");
                bmBundle.putString("PARAM3", "yy_fragment");
                if (bmFragment == null) {
                    bmFragment = WebBaseFragment.getInstance(bmBundle);
                    transaction.add(R.id.framelayout, bmFragment);
                }
                tvTab3.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab3.setImageResource(R.mipmap.icon_tab_plug_selected);
                transaction.show(bmFragment);
                break;
            case 3:
                Bundle jzBundle = new Bundle();
                jzBundle.putString("PARAM1", "矩阵");
                jzBundle.putString("PARAM2", "http://web.portal.example/#/matrix");
                jzBundle.putString("PARAM3", "jz_fragment");

                if (jzWebFragment == null) {
                    jzWebFragment = WebBaseFragment.getInstance(jzBundle);
                    transaction.add(R.id.framelayout, jzWebFragment);
                }
                tvTab4.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab4.setImageResource(R.mipmap.icon_tab_jz_selected);

                transaction.show(jzWebFragment);
                break;
            case 4:
                if (vipFragment == null) {
                    vipFragment = new VIPFragment();
                    transaction.add(R.id.framelayout, vipFragment);
                }
                tvTab5.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab5.setImageResource(R.mipmap.icon_tab_mine_selected);
                transaction.show(vipFragment);
                break;

        }
        // commit() is asynchronous, so the hide and show take effect when the fragment manager
        // runs its pending transactions, not on return.
        transaction.commit();
    }

    /**
     * Hides only fragments that exist, so tabs never visited stay uncreated. It also resets the
     * bar visuals, which changeFragment relies on before highlighting the new tab.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (rmWebFragment != null) {
            transaction.hide(rmWebFragment);
        }
        if (jzWebFragment != null) {
            transaction.hide(jzWebFragment);
        }
        if (bmFragment != null) {
            transaction.hide(bmFragment);
        }
        if (vipFragment != null) {
            transaction.hide(vipFragment);
        }
        setAllUnselected();
    }

    /**
     * Puts every tab into its unselected look: the no_selected icon, gray text and the ivBg1 to
     * ivBg5 backgrounds set to GONE.
     */
    private void setAllUnselected() {
        ivTab1.setImageResource(R.mipmap.icon_tab_news_no_selected);
        ivTab2.setImageResource(R.mipmap.icon_tab_rm_no_selected);
        ivTab3.setImageResource(R.mipmap.icon_tab_plug_no_selected);
        ivTab4.setImageResource(R.mipmap.icon_tab_jz_no_selected);
        ivTab5.setImageResource(R.mipmap.icon_tab_mine_no_selected);

        tvTab1.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab2.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab3.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab4.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab5.setTextColor(getResources().getColor(R.color.txt_default_gray));

        ivBg1.setVisibility(View.GONE);
        ivBg2.setVisibility(View.GONE);
        ivBg3.setVisibility(View.GONE);
        ivBg4.setVisibility(View.GONE);
        ivBg5.setVisibility(View.GONE);
    }

    /**
     * Requests f=version and uses only the first entry of "content"; a missing or empty array ends
     * with no action. version_no is parsed as an int and compared with the installed version
     * number. For example, "12" against an installed 11 opens the update dialog with version_url,
     * version_name and version_desc, while "11" does nothing.
     */
    private void getAppUpdateInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("f", "version");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                JSONArray jsonArray = object.getJSONArray("content");
                if (jsonArray == null || jsonArray.isEmpty()) {
                    return;
                }
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                int newestAppVersion = Integer.parseInt(jsonObject.getString("version_no"));
                String loadUrl = jsonObject.getString("version_url");
                String info = jsonObject.getString("version_desc");
                String appName = jsonObject.getString("version_name");
                if (newestAppVersion > AppUtils.getAppVersionNo(mContext)) {
                    AppUpdateUtil.showUpdateDialog(loadUrl, appName, info);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    private void getAdInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "index");
        paramMap.put("f", "tipsimg");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                JSONArray dataArray = object.getJSONArray("newxmlbList_arr");
                if (dataArray == null || dataArray.isEmpty()) {
                    return;
                }
                JSONObject jsonObject = dataArray.getJSONObject(0);
                if ("2".equals(jsonObject.getString("judgeclose")) && !isShowYSDiaolog) {
                    showAD(jsonObject);
                }

            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Asks at startup for external storage read and write and for fine location, through the
     * project's PermissionsUtil.
     */
    private void askPermission() {
        PermissionListener mPermissionListener = new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        };

        // 动态申请权限
        PermissionsUtil.requestPermission(mContext, mPermissionListener,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * The base setup runs first, then the tab click listeners are attached.
     */
    @Override
    protected void initClick() {
        super.initClick();
        initEvent();
    }

    /**
     * Passes the result only to the web fragment of the current tab. Position 4 (vipFragment) has
     * no case, so results there are not forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (showPosition) {
            case 0:
                newsFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 1:
                rmWebFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 2:
                bmFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 3:
                jzWebFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Back is offered first to the current tab's web fragment through FragmentKeyDown; if that
     * reports it handled the press, nothing else happens. Otherwise, or on position 4 where no web
     * fragment is chosen, keyBack applies the double-press exit. Back always returns true, so the
     * default finish never runs; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseWebX5Fragment baseWebX5Fragment = null;
            switch (showPosition) {
                case 0:
                    baseWebX5Fragment = newsFragment;
                    break;
                case 1:
                    baseWebX5Fragment = rmWebFragment;
                    break;
                case 2:
                    baseWebX5Fragment = bmFragment;
                    break;
                case 3:
                    baseWebX5Fragment = jzWebFragment;
                    break;
            }
            if (baseWebX5Fragment != null) {
                FragmentKeyDown mFragmentKeyDown = baseWebX5Fragment;
                if (mFragmentKeyDown.onFragmentKeyDown(keyCode, event)) {
                    return true;
                } else {
                    keyBack();
                }
            } else {
                keyBack();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exits only on a second press within 2000 ms. For example, with mExitTime 0 a press at 10000
     * shows the toast and stores 10000. A press at 11500 (gap 1500) then finishes the activity,
     * while one at 12500 (gap 2500) shows the toast again and stores 12500.
     */
    private void keyBack() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
