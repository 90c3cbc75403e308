/*
 * Shows a paged list of user posts of one type and handles the actions on each post. requestData
 * fetches a page for ugcTypeId, sending the stored member id when a user is saved, and wraps each
 * post in a UGCEntity whose type picks its layout. Child clicks open the comment or like list,
 * open a share panel, toggle a like or open a comment box. Liking and commenting need saved user
 * info and otherwise open the login dialog. A successful like, a login and a logout each call
 * refresh, so the like state shown follows the server.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.UGCCommentListActivity;
import com.briravio.qingyang.activity.ZanListActivity;
import com.briravio.qingyang.adapter.UGCListAdapter;
import com.briravio.qingyang.bean.UGCEntity;
import com.briravio.qingyang.bean.UGCListBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.PopupWindowUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ChildUGCFragment extends ListFragment {
    private UGCListAdapter ugcListAdapter;
    private int ugcTypeId;
    private List<UGCEntity> newsList = new ArrayList<>();

    /**
     * ugcTypeId travels in the arguments and is read back in initView, so the fragment should be
     * created through this method.
     */
    public static ChildUGCFragment getInstance(int ugcTypeId) {
        ChildUGCFragment fragment = new ChildUGCFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM1", ugcTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ugcTypeId = getArguments().getInt("PARAM1");
        ugcListAdapter = new UGCListAdapter(mContext, newsList);
        mRvData.setAdapter(ugcListAdapter);
    }


    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });

        ugcListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UGCEntity ugcEntity = newsList.get(position);
                UGCListBean ugcListBean = ugcEntity.getUgcListBean();
                // User info is read from storage on every click, so a login or logout between
                // clicks takes effect at once.
                VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
                switch (view.getId()) {
                    case R.id.tv_more:
                        UGCCommentListActivity.actionStart(mContext, ugcListBean.getUgcId());
                        break;
                    case R.id.tv_zan_num:
                        ZanListActivity.actionStart(mContext, ugcListBean);
                        break;
                    case R.id.iv_share:
                        String img = "";
                        // Image-and-text posts share the first URL of the JSON array held in
                        // picUrl and video posts share their thumb. Text-only posts pass an empty
                        // image, and toShare then uses the app icon.
                        if (ugcEntity.getItemType() == UGCEntity.ITEM_UGC_TXTIMG) {
                            img = JSON.parseArray(ugcListBean.getPicUrl(), String.class).get(0);
                        } else if (ugcEntity.getItemType() == UGCEntity.ITEM_UGC_VIDEO) {
                            img = ugcListBean.getThumb();
                        }
                        toShare(ugcListBean.getSharedUrl(), ugcListBean.getTextContent(), img, "");
                        break;
                    case R.id.iv_zan:
                        if (user != null) {
                            // isIsParse is passed as isCancel: when true the existing like is
                            // removed, otherwise a like is given.
                            clickZan("" + ugcListBean.getUgcId(), ugcListBean.isIsParse(), user.getMemberId());
                        } else {
                            PopupWindowUtil.showThirdLoiginDialog(getActivity());
                        }
                        break;
                    case R.id.ll_to_comment:
                        if (user != null) {
                            showCommentDialog("" + ugcListBean.getUgcId(), "");
                        } else {
                            PopupWindowUtil.showThirdLoiginDialog(getActivity());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }


    public void showCommentDialog(String id, String pid) {
        NiceDialog.init().setLayoutId(R.layout.write_comment_layout).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                EditText editText = holder.getView(R.id.edit_input);
                TextView tv = holder.getView(R.id.tv_fs);
                editText.setHint("评论");
                // The keyboard is opened from a posted runnable so it runs after the edit box is
                // attached inside the dialog.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardUtil.showImm(getActivity(), editText);
                    }
                });
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check uses the untrimmed text, so input made only of spaces passes
                        // it and is sent as an empty string after trimming.
                        if (StringUtils.isEmpty(editText.getText().toString())) {
                            ToastUtils.showToast("请输入评论内容");
                        } else {
                            submitComment(id, pid, editText.getText().toString().trim());
                            // The box is cleared and the dialog closed before the request
                            // finishes; the outcome is reported only by toast.
                            editText.setText("");
                            dialog.dismiss();
                        }

                    }
                });
            }
        }).setShowBottom(true).show(getActivity().getSupportFragmentManager());
    }

    private void submitComment(String id, String pid, String content) {
        showLoadingDialog();
        // getMemberId and getAlias are called without a null check, so a saved user is required.
        // The click handler opens the dialog only when one exists.
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("inception", 0);
        jsonObject.put("parentId", pid);
        jsonObject.put("parentName", "");
        jsonObject.put("contributionId", id);
        jsonObject.put("contributionType", 0);
        jsonObject.put("sourceType", 0);
        jsonObject.put("creatorType", 1);
        jsonObject.put("creatorId", user.getMemberId());
        jsonObject.put("creatorName", user.getAlias());
        jsonObject.put("content", content);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.1:10010/api/contribution/comment/memberInsert", jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // Success shows the server's "message" text. The list is not reloaded, so comment
                // counts on screen stay as they were until the next refresh.
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("message"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Both endpoints take the same member and post parameters; isCancel alone chooses between
     * removing and giving the like.
     */
    private void clickZan(String tid, boolean isCancel, String userId) {
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("memberId", userId);
        paramMap.put("contributionId", tid);
        Call<JSONObject> call;
        if (isCancel) {
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.1:10010/api/contribution/ContributionOperation/removePraiseUGC", paramMap);
        } else {
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.1:10010/api/contribution/ContributionOperation/givePraiseUGC", paramMap);
        }

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Reloading the list after a like is what updates the like icon and count on
                // screen.
                refresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    private void toShare(String shareUrl, String title, String img, String describe) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        // The description falls back to the title when empty. Every call here passes "", so the
        // description always equals the post text.
        web.setDescription(StringUtils.isEmpty(describe) ? title : describe);
        if (!StringUtils.isEmpty(img)) {
            web.setThumb(new UMImage(getActivity(), img));
        } else {
            web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        }
        // The panel offers the four listed platforms and reports the result to shareListener.
        new ShareAction(getActivity())
                .withText("@看青阳")
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }

    /**
     * Only success and error produce a toast; start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void requestData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("rows", 10);
        paramMap.put("page", page);
        paramMap.put("ugcTypeId", ugcTypeId);
        paramMap.put("size", 5);
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        // Without saved user info the member id is sent as an empty string.
        paramMap.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.1:10010/api/contribution/ugc/app/get/list", paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject newsObject = object.getJSONObject("data");
                // The reply's data.currentPage and totalPage overwrite the paging state used by
                // the next load-more.
                page = newsObject.getIntValue("currentPage");
                totalPage = newsObject.getIntValue("totalPage");
                List<UGCListBean> list = JSON.parseArray(newsObject.getString("items"), UGCListBean.class);
                // The list is cleared only after a successful reply, so a failed refresh leaves
                // the old items in place.
                if (isRefresh) {
                    newsList.clear();
                }
                if (list != null && !list.isEmpty()) {
                    for (UGCListBean newsBean : list) {
                        int newsType;
                        // Type precedence is video URL first, then any non-empty picUrl, else text
                        // only; e.g. a post with both a video and pictures becomes a video row.
                        if (!StringUtils.isEmpty(newsBean.getVideoUrl())) {
                            newsType = UGCEntity.ITEM_UGC_VIDEO;
                        } else if (!StringUtils.isEmpty(newsBean.getPicUrl())) {
                            newsType = UGCEntity.ITEM_UGC_TXTIMG;
                        } else {
                            newsType = UGCEntity.ITEM_UGC_TEXT;
                        }
                        newsList.add(new UGCEntity(newsType, newsBean));
                    }
                }
                // The empty view appears only when the list is still empty after this page is
                // merged.
                if (newsList.isEmpty()) {
                    mLoading.showEmpty();
                }
                ugcListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // When items are already shown, a failure keeps them and the error view is not
                // raised.
                if (newsList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        // The request carries the member id and each post carries its like state, so a login
        // reloads the list for the new user.
        refresh();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        // After a logout the list is loaded again without a member id.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the share API's hold on the activity once this fragment's view is gone.
        UMShareAPI.get(getActivity()).release();
    }
}
