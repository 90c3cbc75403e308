/*
 * Lists user-generated posts of one type in a paged list and handles actions on each post.
 * getInstance stores the type id as an argument. initView reads it and wires an adapter that
 * shares newsList, and requestData fills that list page by page from the server, classing each
 * post as text, image-text or video. Item clicks record clickPosition and start zan requests,
 * comment dialogs, sharing or other screens. Zan success, login and logout each trigger a full
 * refresh. Two bus observers either patch the clicked item's zan flag in place or reload the whole
 * list.
 */
package com.briravio.qingyang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.UGCCommentListActivity;
import com.briravio.qingyang.activity.UploadPaiKeActivity;
import com.briravio.qingyang.activity.UploadVideoActivity;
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

public class ChildLtHdFragment extends ListFragment {
    /**
     * Shared by reference with the adapter, so changes made here show after a notify call.
     */
    private List<UGCEntity> newsList = new ArrayList<>();
    private UGCListAdapter ugcListAdapter;
    /**
     * Index of the last item whose child view was clicked; it stays -1 until the first click.
     * canRefreshItem uses it to find the item to patch.
     */
    private int clickPosition = -1;

    /**
     * Sent as ugcTypeId in every list request.
     */
    private String ugcTypeId;

    public static ChildLtHdFragment getInstance(String ugcTypeId) {
        ChildLtHdFragment fragment = new ChildLtHdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", ugcTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rlList.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Read here, before any request, because requestData sends it.
        ugcTypeId = getArguments().getString("PARAM1");
        ugcListAdapter = new UGCListAdapter(mContext, newsList);

        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10f), DensityUtil.dp2px(10f)));
        mRvData.setAdapter(ugcListAdapter);
        setFabVisible(true);

        // Both observers are bound to this fragment's lifecycle. refresh_ugc_item carries a JSON
        // string and refresh_ugc_list carries a Boolean.
        LiveDataBus.get().with("refresh_ugc_item", String.class).observe(this, canRefreshItem);
        LiveDataBus.get().with("refresh_ugc_list", Boolean.class).observe(this, toRefreshList);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading view again and restarts from a refresh.
                mLoading.showLoading();
                refresh();
            }
        });

        ugcListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the switch, whatever child was clicked, so a later
                // refresh_ugc_item message can find this item.
                clickPosition = position;
                UGCEntity ugcEntity = newsList.get(position);
                UGCListBean ugcListBean = ugcEntity.getUgcListBean();
                // The stored user_info bean decides login state. When it is null, the zan and
                // comment actions show the login dialog instead.
                VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);

                switch (view.getId()) {
                    case R.id.iv_zan:
                        if (user != null) {
                            // The current isIsParse flag picks the request: true sends the removal
                            // call and false sends the give call.
                            clickZan(ugcListBean.getUgcId() + "", ugcListBean.isIsParse(), user.getMemberId());
                        } else {
                            PopupWindowUtil.showThirdLoiginDialog(getActivity());
                        }
                        break;
                    case R.id.tv_more:
                    // tv_more and iv_comment both open the comment list for this post.
                    case R.id.iv_comment://参与讨论
                        UGCCommentListActivity.actionStart(mContext, ugcListBean.getUgcId());
                        break;
                    case R.id.ll_to_comment:
                        if (user != null) {
                            // An empty pid is sent as parentId.
                            showCommentDialog(ugcListBean.getUgcId() + "", "");
                        } else {
                            PopupWindowUtil.showThirdLoiginDialog(getActivity());
                        }

                        break;
                    case R.id.iv_share:
                        String imgUrl = "";
                        // The thumbnail source depends on item type. Image-text posts use the
                        // first URL in the picUrl JSON array and video posts use thumb. Text posts
                        // keep "", so toShare falls back to the launcher icon.
                        if (ugcEntity.getItemType() == UGCEntity.ITEM_UGC_TXTIMG) {// 图文
                            List<String> pics = JSON.parseArray(ugcListBean.getPicUrl(), String.class);
                            // A null or empty parsed array also leaves imgUrl empty.
                            imgUrl = pics != null && !pics.isEmpty() ? pics.get(0) : "";
                        } else if (ugcEntity.getItemType() == UGCEntity.ITEM_UGC_VIDEO) {// 视频
                            imgUrl = ugcListBean.getThumb();
                        }
                        // The post text is the title, and because the description passed is empty,
                        // toShare reuses the title as the description.
                        toShare("http://share.example/#/InteractionShare?id=" + ugcListBean.getUgcId(), ugcListBean.getTextContent(), imgUrl, "");
                        break;
                    case R.id.tv_zan_num:
                        ZanListActivity.actionStart(mContext, ugcListBean);
                        break;
                    default:
                        break;
                }

            }
        });

        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting requires a stored user; otherwise the login dialog shows.
                VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
                if (user != null) {
                    PopupWindowUtil.showSelectedPop(getActivity(), "文字", "图文", "视频", new PopupWindowUtil.PopSelectedCallback() {
                        @Override
                        public void itemClick(int position) {
                            // Positions 1, 2 and 3 follow the three labels in order: the image
                            // upload screen with false, the same screen with true, then the video
                            // upload screen. Any other position does nothing.
                            if (position == 1) {
                                UploadPaiKeActivity.actionStar(mContext, false);
                            } else if (position == 2) {
                                UploadPaiKeActivity.actionStar(mContext, true);
                            } else if (position == 3) {
                                UploadVideoActivity.actionStar(mContext);
                            }
                        }
                    });
                } else {
                    PopupWindowUtil.showThirdLoiginDialog(getActivity());
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loads only while isLoaded is false, so revisiting the fragment does not fetch again.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    public void showCommentDialog(String id, String pid) {

        // Builds a bottom dialog from write_comment_layout and brings up the keyboard on its
        // input.
        NiceDialog.init()
                .setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // Posting queues the keyboard call to run after the current layout work,
                        // once the edit text is in place.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(getActivity(), editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Whitespace-only input counts as empty: a toast shows and the
                                // dialog stays open.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                // The trimmed text is submitted, and the dialog closes at once
                                // without waiting for the server reply.
                                submitComment(id, pid, editText.getText().toString().trim());
                                editText.setText("");
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getActivity().getSupportFragmentManager());
    }

    private void submitComment(String id, String pid, String content) {
        // The loading dialog stays up until either callback dismisses it.
        showLoadingDialog();

        // Creator id and alias come from the stored user. The only path here is the dialog, which
        // opens after a non-null user check.
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject jsonObject = new JSONObject();
        // Fixed codes for inception, contributionType, sourceType and creatorType are sent
        // unchanged with every comment.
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

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/comment/memberInsert", jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                dismissLoadingDialog();
                // The server's message field is shown as is, and the list is not refreshed after
                // commenting.
                ToastUtils.showToast(result.getString("message"));
            }

            @Override
            protected void onFail(String json) {
                super.onFail(json);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    private void clickZan(String tid, boolean isCancel, String userId) {
        // The give and removal calls both send the same memberId and contributionId pair.
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("memberId", userId);
        paramMap.put("contributionId", tid);

        Call<JSONObject> call;
        // Example: a post whose flag is true sends removePraiseUGC. After success, refresh()
        // reloads the list so the flag is read back from the server.
        if (isCancel) {
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/removePraiseUGC", paramMap);
        } else {
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/givePraiseUGC", paramMap);
        }
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                dismissLoadingDialog();
                // The new zan state appears through a full refresh, not an item patch.
                refresh();
            }

            @Override
            protected void onFail(String json) {
                super.onFail(json);
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Only success and error are reported to the user by toast; start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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

    /**
     * Builds a web share card and opens the share panel with four targets.
     */
    private void toShare(String shareUrl, String shareTitle, String imgUrl, String shareDescribe) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        // The only caller in this class passes an empty description, so the title fills both
        // fields.
        web.setDescription(StringUtils.isEmpty(shareDescribe) ? shareTitle : shareDescribe);
        if (!StringUtils.isEmpty(imgUrl)) {
            UMImage image = new UMImage(getActivity(), imgUrl);
            web.setThumb(image);
        } else {
            // Falls back to the app launcher icon when no image URL is given.
            UMImage umImage = new UMImage(getActivity(), R.mipmap.ic_launcher);
            web.setThumb(umImage);
        }
        new ShareAction(getActivity())
                .withText("@美丽舒城")
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }


    @Override
    protected void requestData() {
        // rows and size are fixed at 10 and 5, and page is the current page counter. memberId is
        // "" when nobody is logged in, so the request changes with login state.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("rows", 10);
        paramMap.put("page", page);
        paramMap.put("ugcTypeId", ugcTypeId);
        paramMap.put("size", 5);

        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        paramMap.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ugc/app/get/list", paramMap);

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                mLoading.showContent();
                onRefreshAndLoadComplete();

                JSONObject newsObject = result.getJSONObject("data");

                // page and totalPage are overwritten with the server's values, so paging follows
                // currentPage and totalPage from the reply.
                page = newsObject.getIntValue("currentPage");
                totalPage = newsObject.getIntValue("totalPage");

                List<UGCListBean> list = JSON.parseArray(newsObject.getString("items"), UGCListBean.class);

                // A refresh replaces the list, while a load-more appends to it.
                if (isRefresh) {
                    newsList.clear();
                }
                if (list != null && !list.isEmpty()) {
                    for (UGCListBean newsBean : list) {
                        // Type is chosen by precedence: a non-empty videoUrl wins, then a
                        // non-empty picUrl, else text. Example: videoUrl "" with one URL in picUrl
                        // gives ITEM_UGC_TXTIMG, and both filled gives ITEM_UGC_VIDEO.
                        int newsType = UGCEntity.ITEM_UGC_TEXT;
                        if (!StringUtils.isEmpty(newsBean.getVideoUrl())) {//视频
                            newsType = UGCEntity.ITEM_UGC_VIDEO;
                        } else if (!StringUtils.isEmpty(newsBean.getPicUrl())) {// 图文
                            newsType = UGCEntity.ITEM_UGC_TXTIMG;
                        }
                        newsList.add(new UGCEntity(newsType, newsBean));
                    }
                }
                // The empty view shows only when the whole list is empty, not merely this page.
                if (newsList.isEmpty()) {
                    mLoading.showEmpty();
                }

                ugcListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String json) {
                super.onFail(json);
                onRefreshAndLoadComplete();
                // Only a failed load-more steps page back by one; a failed refresh leaves page
                // unchanged.
                if (!isRefresh) {
                    page--;
                }
                // The error view appears only when nothing is listed, so a list that is already
                // loaded stays visible after a failure.
                if (newsList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }


    /**
     * 点赞后刷新哪一项
     */
    protected Observer<String> canRefreshItem = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String json) {
            // Expects a JSON string with PARAM1 as the post id and PARAM2 as the new zan flag.
            JSONObject jsonObject = JSON.parseObject(json);

            int ugcId = jsonObject.getIntValue("PARAM1");
            boolean isZan = jsonObject.getBoolean("PARAM2");
            // Only the last clicked item is checked, and only if its index is still in range and
            // its id matches. Example: with clickPosition 3, ten items, and item 3 holding ugcId
            // 42, a message for 42 sets the flag and redraws row 3. A message for any other id
            // changes nothing.
            if (clickPosition != -1 && clickPosition < newsList.size()) {
                if (newsList.get(clickPosition).getUgcListBean().getUgcId() == ugcId) {
                    newsList.get(clickPosition).getUgcListBean().setIsParse(isZan);
                    ugcListAdapter.notifyItemChanged(clickPosition);
                }
            }
        }
    };
    /**
     * 什么时候刷新列表
     */
    protected Observer<Boolean> toRefreshList = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean json) {
            // Only true triggers a reload; false is ignored.
            if (json) {
                mLoading.showLoading();
                refresh();
            }
        }
    };

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        // The request's memberId depends on login state, so the list is reloaded after login and
        // after logout.
        refresh();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the share API for the activity when this view is destroyed.
        UMShareAPI.get(getActivity()).release();
    }
}
