/*
 * Shows the signed-in member's own posts as a paged list and lets them comment on, like, share and
 * publish posts. initView binds the adapter to newsList, and requestData fills that list from the
 * server, giving each item a display type. Child clicks inside a row record clickPosition and then
 * open comments, sharing, liking, the comment dialog or the like list. Liking reloads the whole
 * list, while the two LiveDataBus observers either patch the like state of the row at
 * clickPosition or trigger a reload. Loading, liking, commenting and publishing all depend on the
 * "user_info" bean read from SpUtils; when it is missing, the code shows a login prompt instead.
 */
package com.briravio.qingyang.fragment;

import android.graphics.Color;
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
import com.briravio.common.widget.LoadingLayout;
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

public class MyLtHdFragment extends ListFragment {

    /**
     * Backing list shared with the adapter. requestData and canRefreshItem change it in place and
     * then notify the adapter, so the list must not be replaced with a new instance.
     */
    private List<UGCEntity> newsList = new ArrayList<>();
    private UGCListAdapter ugcListAdapter;

    /**
     * Index of the row whose child view was clicked last. canRefreshItem uses it to know which row
     * a like-state message refers to, and -1 means no row has been clicked yet.
     */
    private int clickPosition = -1;

    @Override
    protected void initView(View view) {
        super.initView(view);
        rlList.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // The adapter holds newsList itself, so later edits to the list appear only after a notify
        // call.
        ugcListAdapter = new UGCListAdapter(mContext, newsList);
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10), DensityUtil.dp2px(10)));
        mRvData.setAdapter(ugcListAdapter);
        // This empty layout pairs with the retry listener below: tapping it while the status is
        // empty opens the publish chooser.
        mLoading.setEmpty(R.layout.layout_mine_fb_empty);

        setFabVisible(false);

        //刷新点赞状态
        LiveDataBus.get().with("refresh_ugc_item", String.class).observe(this, canRefreshItem);
        //刷新列表
        LiveDataBus.get().with("refresh_ugc_list", Boolean.class).observe(this, toRefreshList);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // One listener serves two states. In the empty state it starts publishing; in the error
        // state it shows the spinner and reloads. In any other state a tap does nothing.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoading.getLoadinStatus() == LoadingLayout.STATUS_EMPTY) {
                    //去发布
                    toFB();
                } else if (mLoading.getLoadinStatus() == LoadingLayout.STATUS_ERROR) {
                    //整个 加载失败，重新加载
                    mLoading.showLoading();
                    refresh();
                }
            }
        });

        mLoading.setToLogin(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindowUtil.showThirdLoiginDialog(getActivity());
            }
        });

        // clickPosition is stored before the branch so that a later "refresh_ugc_item" message can
        // be matched to this row.
        ugcListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                UGCEntity ugcEntity = newsList.get(position);
                UGCListBean ugcListBean = ugcEntity.getUgcListBean();
                // The user is read from preferences on every click, so each branch sees the
                // current login state.
                VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
                String img = "";
                switch (view.getId()) {
                    case R.id.iv_comment:
                    case R.id.tv_more:
                        UGCCommentListActivity.actionStart(mContext, ugcListBean.getUgcId());
                        break;
                    case R.id.iv_share:
                        // Text-image posts keep picUrl as a JSON array string, and the first entry
                        // becomes the share thumbnail. A null or empty array gives "". Video posts
                        // use their thumb, and plain text posts keep "", so toShare falls back to
                        // the launcher icon.
                        if (ugcEntity.getItemType() == UGCEntity.ITEM_UGC_TXTIMG) {
                            List<String> pics = JSON.parseArray(ugcListBean.getPicUrl(), String.class);
                            img = pics != null && !pics.isEmpty() ? pics.get(0) : "";
                        } else if (ugcEntity.getItemType() == UGCEntity.ITEM_UGC_VIDEO) {
                            img = ugcListBean.getThumb();
                        }
                        // The content argument is "", so toShare uses the post text as both title
                        // and description.
                        toShare("http://share.example/#/InteractionShare?id=" + ugcListBean.getUgcId(), ugcListBean.getTextContent(), img, "");
                        break;
                    case R.id.iv_zan:
                        if (user != null) {
                            // The current like flag is passed as isCancel: an already liked post
                            // sends the remove request, and any other post sends the give request.
                            clickZan(ugcListBean.getUgcId() + "", ugcListBean.isIsParse(), user.getMemberId());
                        } else {
                            PopupWindowUtil.showThirdLoiginDialog(getActivity());
                        }
                        break;
                    case R.id.ll_to_comment:
                        if (user != null) {
                            // An empty pid makes the comment target the post itself rather than a
                            // reply to someone.
                            showCommentDialog(ugcListBean.getUgcId() + "", "");
                        } else {
                            PopupWindowUtil.showThirdLoiginDialog(getActivity());
                        }
                        break;
                    case R.id.tv_zan_num:
                        ZanListActivity.actionStart(mContext, ugcListBean);
                        break;
                }

            }
        });

        fabOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFB();
            }
        });

    }

    /**
     * Publishing requires a stored user. Chooser position 1 opens UploadPaiKeActivity with false,
     * 2 opens it with true, 3 opens UploadVideoActivity, and any other value does nothing.
     */
    private void toFB() {
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        if (user != null) {
            PopupWindowUtil.showSelectedPop(getActivity(), "文字", "图文", "视频", new PopupWindowUtil.PopSelectedCallback() {
                @Override
                public void itemClick(int position) {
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

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first visible load shows the spinner and fetches data; once isLoaded is set, later
        // lazyLoad calls do not fetch again.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    //评论弹框
    public void showCommentDialog(String id, String pid) {
        // Bottom sheet with a single input box. Sending passes the post id and reply target on to
        // submitComment.
        NiceDialog.init()
                .setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // Posting delays the keyboard request until the dialog view is attached,
                        // because the keyboard cannot be shown on a view that is not yet on
                        // screen.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(getActivity(), editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Input that is only whitespace is rejected with a toast, and the
                                // dialog stays open.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }

                                //提交评论
                                submitComment(id, pid, editText.getText().toString().trim());

                                // The box is cleared and the dialog closed right away, before the
                                // server answers; the outcome is reported only by toast.
                                editText.setText("");
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getActivity().getSupportFragmentManager());
    }

    //提交评论信息
    private void submitComment(String id, /*目标内容id*/ String pid /*被回复人id*/, String content) {
        showLoadingDialog();
        // Callers in this class open the dialog only when a user is stored. The user fields below
        // are read without a null check, so that condition must hold.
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
        // Each callback closes the loading dialog opened above, whether the request succeeds or
        // fails.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/comment/memberInsert", jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // The server's "message" text is shown, but the list is not reloaded, so the row's
                // displayed data stays as it was.
                ToastUtils.showToast(object.getString("message"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    //点赞
    private void clickZan(String tid, boolean isCancel, String userId) {
        // One helper serves both directions: isCancel selects the remove or give endpoint with the
        // same memberId and contributionId parameters. A success reloads the whole list rather
        // than patching the row.
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("memberId", userId);
        paramMap.put("contributionId", tid);
        Call<JSONObject> call;
        if (isCancel) {
            //取消点赞
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/removePraiseUGC", paramMap);
        } else {
            //点赞
            call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/givePraiseUGC", paramMap);
        }
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                refresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 分享
     * url ：跳转链接
     * title：标题
     * image：分享icon
     * content：主题内容
     */
    private void toShare(String url, final String title, String image, String content) {
        // Empty content falls back to the title for the description, and an empty image falls back
        // to the launcher icon, so the card always has a thumbnail. The share panel offers only
        // QQ, QZone, WeChat and WeChat Moments, and reports back through shareListener.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);//标题
        umWeb.setDescription(StringUtils.isEmpty(content) ? title : content);//描述
        if (!StringUtils.isEmpty(image)) {
            umWeb.setThumb(new UMImage(getActivity(), image));
        } else {
            umWeb.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //本地文件
        }
        new ShareAction(getActivity()).withText("@美丽舒城")
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Only the outcomes of a share produce feedback; starting and cancelling stay silent.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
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
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);

        // With no stored user, the no-login state is shown and no request is sent. Its login
        // action is the setToLogin handler set in initClick.
        if (vipInfo == null) {
            mLoading.showNoLogin();
            return;
        }

        Map<String, Object> paramMap = new HashMap<>();
        // The request sends rows 10, size 5, the current page and the member id.
        paramMap.put("rows", 10);
        paramMap.put("page", page);
        paramMap.put("size", 5);
        paramMap.put("id", vipInfo != null ? vipInfo.getMemberId() : "");

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ugc/app/get/my-ugc", paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject newsObject = object.getJSONObject("data");
                // page and totalPage are overwritten with the server's values, so the next load
                // continues from the page the server reports.
                page = newsObject.getIntValue("currentPage");
                totalPage = newsObject.getIntValue("totalPage");

                List<UGCListBean> list = JSON.parseArray(newsObject.getString("items"), UGCListBean.class);

                // A refresh replaces the rows; a load-more appends to them.
                if (isRefresh) {
                    newsList.clear();
                }

                // The type is chosen per item, and a non-empty video URL wins over pictures. For
                // example, an item with both videoUrl and picUrl becomes ITEM_UGC_VIDEO, one with
                // only picUrl becomes ITEM_UGC_TXTIMG, and one with neither becomes ITEM_UGC_TEXT.
                int newsType = UGCEntity.ITEM_UGC_TEXT;
                if (list != null && !list.isEmpty()) {
                    for (UGCListBean newsBean : list) {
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

                // The check runs after the merge, so an empty later page does not hide rows that
                // are already loaded.
                if (newsList.isEmpty()) {
                    mLoading.showEmpty();
                }

                ugcListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // On a failed load-more, the page counter is stepped back by one; on a failed
                // refresh, it is left unchanged.
                if (!isRefresh) {
                    page--;
                }
                // The error layout replaces the list only when there is nothing to show; otherwise
                // the loaded rows stay visible.
                if (newsList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Expects a JSON string with the post id in PARAM1 and the new like state in PARAM2. For
     * example, with clickPosition 3 and a message for id 42, row 3 is updated only if its post id
     * is 42; a message for another id, or clickPosition -1 or out of range, is ignored.
     */
    protected Observer<String> canRefreshItem = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            JSONObject jsonObject = JSON.parseObject(s);
            int ugcId = jsonObject.getIntValue("PARAM1");
            boolean isZan = jsonObject.getBoolean("PARAM2");
            if (clickPosition == -1 || clickPosition >= newsList.size()) {
                return;
            }
            if (newsList.get(clickPosition).getUgcListBean().getUgcId() == ugcId) {
                newsList.get(clickPosition).getUgcListBean().setIsParse(isZan);
                ugcListAdapter.notifyItemChanged(clickPosition);
            }

        }
    };

    //是否刷新列表
    protected Observer<Boolean> toRefreshList = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            // Only true triggers a reload with the spinner; false leaves the list untouched.
            if (aBoolean) {
                mLoading.showLoading();
                refresh();
            }
        }
    };

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        // Both login and logout reload, so the list matches the current account. After a logout,
        // requestData finds no user and shows the no-login state.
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
        // Releases the UMShareAPI instance tied to the activity when this fragment's view is
        // destroyed.
        UMShareAPI.get(getActivity()).release();
    }
}
