/*
 * Shows a web page inside an embedded X5 web view, configured from a JSON string passed to
 * actionStart under the "PARAM1" extra. initView parses that JSON into fields, calls the base
 * setup, and then configures the top bar: title, an invite-list link, a back handler and share
 * buttons. It also subscribes to LiveDataBus reload and title events, exposes androidInterface to
 * page scripts as "javaInterface", and tells the page the stored member id through the JS function
 * "logInOrOut". For some fromFlag values, a server request decides whether a share button is
 * added.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseWebActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.bean.IsToShareBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.AndroidInterface;
import com.briravio.qingyang.util.Constant;
import com.briravio.qingyang.util.NewMediaApi;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Description:新闻详情
 *
 */
public class NewsWebDetailActivity extends BaseWebActivity {

    /**
     * Read only from the "url" key in initView; getUrl() hands it to the base class.
     */
    private String loadUrl="";
    private String title="";
    /**
     * Holds the "noRefresh" value; when it is null or empty, the page subscribes to "reload_flag"
     * events.
     */
    private String refreshFlag;
    private boolean isHideTitle=false;
    /**
     * True between onResume and onStop; changeTitle only renames the bar while this is set.
     */
    private boolean isForeground = false;
    private String from="";
    private boolean isShowShare=false;
    private String shareImg="";
    private boolean isCanZoom=false;
    private String fromFlag="";
    private String shareNote="";
    private String jsonString;
    private VIPInfo vipInfo;
    private AndroidInterface androidInterface;

    private List<IsToShareBean> shareListFlags;

    public static void actionStart(Context context, String jsonString){
        Intent intent=new Intent(context,NewsWebDetailActivity.class);
        intent.putExtra("PARAM1",jsonString);
        ActivityUtils.startActivity(context,intent);
    }

    @Override
    protected void initView() {
        // All fields are filled before super.initView() runs, and topBar and mAgentWebX5 are only
        // touched after it. Missing boolean keys read as false through getBooleanValue.
        jsonString=getIntent().getStringExtra("PARAM1");

        JSONObject jsonObject= JSON.parseObject(jsonString);
        loadUrl=jsonObject.getString("url");
        title=jsonObject.getString("title");
        refreshFlag=jsonObject.getString("noRefresh");
        isHideTitle=jsonObject.getBooleanValue("isHideTitle");
        from=jsonObject.getString("from");
        isShowShare = jsonObject.getBooleanValue("needToShare");
        shareImg = jsonObject.getString("coverImg");
        isCanZoom = jsonObject.getBooleanValue("isCanZoom");
        fromFlag = jsonObject.getString("fromFlag");
        shareNote = jsonObject.getString("shareNote");

        super.initView();
        topBar.setTitle(title)
                .hideSpace()
                .setVisibility(View.VISIBLE);

        // Runs after setVisibility(VISIBLE) above, so hiding the title bar wins.
        if(isHideTitle){
            topBar.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(from)&&from.equals("invite")){
            topBar.addRightText("邀请的用户", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvitedPersonListActivity.actionStart(mContext);
                }
            });
        }

        //返回键
        topBar.setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // back() already steps back in the page history when it returns true
                if (!mAgentWebX5.back()) {

                    // With nothing left to go back to, the activity either closes, or first opens
                    // MainActivity and then closes, so the user still lands somewhere.
                    if(!Constant.IS_MAIN_ACTIVITY_OPEN){
                        ActivityUtils.startActivity(mContext,MainActivity.class);
                        finish();
                    }else{
                        finish();
                    }

                }
            }
        });

        //需要分享时显示分享按钮
        if(isShowShare){
            topBar.addRightText("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The page title doubles as the share note here, unlike the server-driven
                    // button in isShowToShare.
                    androidInterface.toShare(loadUrl, title, shareImg, title);
                }
            });
        }

        //如果是普通页面，可以刷新
        if(StringUtils.isEmpty(refreshFlag)){
            LiveDataBus.get().with("reload_flag",String.class)
                    .observe(this, toReload);
        }

        LiveDataBus.get().with("change_title",String.class)
                .observe(this, changeTitle);

        // Created only after the click listeners above are attached; they dereference it when
        // tapped, not at setup.
        androidInterface=new AndroidInterface(mAgentWebX5,this);
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface",androidInterface);

        vipInfo=SpUtils.getBean("user_info",VIPInfo.class);
        // Sends an empty string when no VIPInfo is stored, so the page sees a logged-out user.
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut",vipInfo==null?"":vipInfo.getMemberId());

        if(isCanZoom){
            mAgentWebX5.getWebSettings().getWebSettings().setSupportZoom(true);//开启缩放
            mAgentWebX5.getWebSettings().getWebSettings().setBuiltInZoomControls(true);//显示缩放控件
        }

        // Only these three fromFlag values consult the server; any other value never gets the
        // server-driven share button.
        if("zhibofenxiang".equals(fromFlag) || "guanggaofenxiang".equals(fromFlag) || "restartad".equals(fromFlag)){
            isShowToShare();
        }

    }
    /**是否显示分享*/
    private void isShowToShare() {
        // Queries c=data, data=closeshare and parses the reply's "content" string as a list of
        // IsToShareBean.
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("c","data");
        paramMap.put("data","closeshare");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>(){
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                String contentStr = object.getString("content");
                shareListFlags = JSON.parseArray(contentStr, IsToShareBean.class);
                if (shareListFlags != null){
                    for (IsToShareBean shareBean:shareListFlags){
                        // Each entry whose identifier equals fromFlag and whose whethershare is
                        // "2" adds its own share button. For example, with fromFlag "restartad"
                        // and content [{identifier:"restartad", whethershare:"2",
                        // judgelinker:"1"}], one button appears that shares loadUrl.
                        if (shareBean.getIdentifier().equals(fromFlag)){
                            if (shareBean.getWhethershare().equals("2")){
                                //需要分享
                                topBar.addRightText("分享", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String shareUrl = "";
                                        // A judgelinker other than "1" shares a built link. Its
                                        // title parameter is the page title plus a fixed suffix
                                        // and its img parameter is the cover image, each
                                        // URL-encoded.
                                        if (shareBean.getJudgelinker().equals("1")){
                                            shareUrl = loadUrl;
                                        }else {
                                            //自定义的分享地址
                                            shareUrl = "http://share.example/#/shareDownload?title=" + Uri.encode(title + "正在直播") + "&img=" + Uri.encode(shareImg);
                                        }

                                        androidInterface.toShare(shareUrl, title, shareImg, shareNote);
                                    }
                                });
                            }
                        }
                    }
                }

            }
            // On failure nothing happens, so the page simply has no server-driven share button.
            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }


    @Override
    protected void initClick() {
        super.initClick();

        // Depends on androidInterface having been assigned in initView; page scripts can close
        // this activity through htmlClickBack.
        androidInterface.setClickCallback(new AndroidInterface.ClickCallback() {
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

    protected Observer<String> toReload=new Observer<String>() {
        @Override
        public void onChanged(@Nullable String value) {
            // Only the exact value "whole" reloads; other reload_flag values are ignored.
            if("whole".equals(value)) {
                if (mAgentWebX5 != null) {
                    mAgentWebX5.getLoader().reload();
                }
            }
        }
    };

    protected Observer<String> changeTitle=new Observer<String>() {
        @Override
        public void onChanged(@Nullable String value) {
            // Empty titles are ignored. The foreground check keeps background instances of this
            // activity, which observe the same bus key, from changing their bars.
            if(!StringUtils.isEmpty(value)&&isForeground){
                topBar.setTitle(value);

            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        isForeground=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground=true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish its share or auth flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        // Both login and logout re-read the stored user so the page's logInOrOut gets the current
        // member id, or "" after logout.
        toH5MemberId();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        toH5MemberId();
    }

    private void toH5MemberId(){
        vipInfo=SpUtils.getBean("user_info",VIPInfo.class);
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut",vipInfo==null?"":vipInfo.getMemberId());
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK for this activity before the base teardown.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
