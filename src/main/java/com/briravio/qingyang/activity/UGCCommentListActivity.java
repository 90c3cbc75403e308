/*
 * Shows a paged list of comments on one contribution, whose int id arrives under "PARAM1", and
 * lets signed-in users reply to a listed comment. It builds on ListActivity's shared paging state
 * (page, totalPage, isRefresh) and its mRvData and mLoading views. initView loads the first page
 * directly, requestData reloads on refresh or load-more, and each response either replaces or
 * extends dataList before the adapter is notified. A reply opens a bottom dialog and posts a
 * comment whose parent is the tapped comment.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.UGCCommentListAdapter;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.bean.VideoCommentListBean;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.PopupWindowUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class UGCCommentListActivity extends ListActivity {

    private List<VideoCommentListBean> dataList = new ArrayList<>();
    private UGCCommentListAdapter mAdapter;
    /**
     * This is -1 when the intent has no "PARAM1" extra.
     */
    private int ugcId;

    public static void actionStart(Context mContext, int ugcId) {
        Intent intent = new Intent(mContext, UGCCommentListActivity.class);
        intent.putExtra("PARAM1", ugcId);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("评论列表");
        ugcId = getIntent().getIntExtra("PARAM1", -1);
        mAdapter = new UGCCommentListAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
        // The loading state is shown before the first request, and the success callback replaces
        // it with content or empty.
        mLoading.showLoading();
        getCommentList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_hf:
                        // Replies require a stored "user_info" bean; without one the login popup
                        // is shown.
                        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
                        if (user != null) {
                            // The contribution id becomes the main-post id and the tapped row's
                            // comment id becomes pid.
                            showCommentDialog(ugcId + "", dataList.get(position).getId() + "");
                        } else {
                            PopupWindowUtil.showThirdLoiginDialog(UGCCommentListActivity.this);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getCommentList();
    }

    /**
     * Requests one page of 10 top-level comments for ugcId; the empty commentId asks for no
     * particular comment thread.
     */
    private void getCommentList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("rows", 10);
        paramMap.put("contributionType", 0);
        paramMap.put("contributionId", ugcId);
        paramMap.put("sourceType", 0);
        paramMap.put("commentId", "");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/comment/queryComment", paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                try {
                    JSONObject jsonObject = object.getJSONObject("data");
                    // The server's currentPage and totalPage overwrite the local paging state.
                    page = jsonObject.getIntValue("currentPage");
                    totalPage = jsonObject.getIntValue("totalPage");
                    List<VideoCommentListBean> commentList = JSON.parseArray(jsonObject.getString("items"), VideoCommentListBean.class);
                    // A refresh replaces the list, while a load-more appends. For example, 10 rows
                    // plus a second page of 10 become 20, but a refresh returning 10 leaves 10.
                    if (isRefresh) {
                        dataList.clear();
                    }
                    if (commentList != null) {
                        dataList.addAll(commentList);
                    }
                    // An empty list after merging switches to the empty state; the adapter is
                    // still notified below.
                    if (dataList.isEmpty()) {
                        mLoading.showEmpty();
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any parse error is routed through onFail, so the page rollback and error
                    // state apply to it too.
                    onFail("解析异常");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // A failed load-more steps page back by one; for example, failing on page 3 leaves
                // page at 2 for the next attempt.
                if (!isRefresh) {
                    page--;
                }
                // The error view is shown only when nothing is loaded yet, so existing rows stay
                // visible after a failed load-more.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    public void showCommentDialog(String id, String pid) {
        // A fresh dialog is built on each call, so every reply starts with an empty input.
        NiceDialog.init()
                .setLayoutId(R.layout.write_comment_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {     //监听器
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // The keyboard is requested in a posted runnable, which runs after the
                        // input view has been attached.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(UGCCommentListActivity.this, editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
                                // The trimmed text is submitted, then the input is cleared and the
                                // dialog closed without waiting for the server's reply.
                                submitComment(id, pid, editText.getText().toString().trim());
                                editText.setText("");
                                dialog.dismiss();

                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }


    /**
     * @param id      主贴id
     * @param pid     评论贴id
     * @param comment 评论内容
     */
    private void submitComment(String id, String pid, String comment) {
        showLoadingDialog();
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject paramMap = new JSONObject();
        paramMap.put("inception", pid);
        paramMap.put("parentId", pid);
        paramMap.put("parentName", "");
        paramMap.put("contributionId", id);
        paramMap.put("contributionType", 0);
        paramMap.put("sourceType", 0);
        paramMap.put("creatorType", 1);
        paramMap.put("creatorId", user.getMemberId());
        paramMap.put("creatorName", user.getAlias());
        paramMap.put("content", comment);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/comment/memberInsert", paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Success only toasts the server's "message"; the list is not reloaded.
                ToastUtils.showToast(object.getString("message"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}
