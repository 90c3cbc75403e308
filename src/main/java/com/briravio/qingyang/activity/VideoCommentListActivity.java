/*
 * Presents a paged list of comments for one item, whose id arrives in the "PARAM1" extra, and lets
 * a signed-in member post a new top-level comment. Pull-to-refresh and the retry button reset to
 * page 1 with isRefresh true, while load-more advances the page with isRefresh false.
 * getCommentList then either replaces or extends commentList, which the adapter renders directly.
 * currentPage, isRefresh and commentList are shared by the listeners and the request callbacks, so
 * isRefresh must be set before each request to choose the right merge and completion behaviour.
 * Tapping the comment bar opens a bottom input dialog, or the login screen when no user is stored.
 */
package com.briravio.qingyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.VideoCommentListAdapter;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.bean.VideoCommentListBean;
import com.briravio.qingyang.util.NewMediaApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class VideoCommentListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.ll_comment_edit)
    LinearLayout llComment;
    private VideoCommentListAdapter mAdapter;


    /**
     * Page to request next. It is 1-based and is set from the server's currentPage after each
     * successful load.
     */
    private int currentPage = 1;
    private boolean isRefresh = true;
    /**
     * Total pages reported by the last response.
     */
    private int totlaPage = 0;
    /**
     * Backing list shared by reference with the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<VideoCommentListBean> commentList = new ArrayList<>();

    private String id; //参数id


    /**
     * Starts this screen for the given item id, stored under "PARAM1" and read back in initView.
     */
    public static void actionStar(Context context, String id) {
        Intent intent = new Intent(context, VideoCommentListActivity.class);
        intent.putExtra("PARAM1", id);
        ActivityUtils.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The reset runs only on API 26, and it runs before super.onCreate, so the recorded
        // orientation is already unspecified when the base setup runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Sets this window's enter and exit animation style.
        getWindow().setWindowAnimations(R.style.dialogSlideAnim);
    }

    //通过反射将Activity的屏幕方向重置为未指定
    private boolean fixOrientation() {
        try {
            // Reads the private mActivityInfo field of Activity. Any reflection failure is printed
            // and reported as false, and onCreate ignores the result.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_comment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("PARAM1");

        // The adapter receives commentList itself, so the notifyDataSetChanged calls after each
        // change to that list are what update the screen.
        mAdapter = new VideoCommentListAdapter(mContext, commentList);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColor(ContextCompat.getColor(this, R.color.divider_color))); //设置header字体颜色
        wrap(R.id.ll_list);
        // The first page is fetched as a refresh, since isRefresh starts true.
        getCommentList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling overridePendingTransition after finish replaces the close animation with
                // a slide-out.
                finish();
                overridePendingTransition(0, R.anim.dialog_bottom_slide_out);
            }
        });
        // Retry works like pull-to-refresh: it shows loading and reloads from page 1, which clears
        // the list on success.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                isRefresh = true;
                currentPage = 1;
                getCommentList();
            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
                if (user != null) {
                    // An empty pid posts a top-level comment on item id.
                    showCommentDialog(id, "");
                } else {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onFail steps it back; e.g. loading
                // page 3 from page 2 moves currentPage to 3, and a failure returns it to 2.
                isRefresh = false;
                currentPage++;
                getCommentList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                currentPage = 1;
                getCommentList();
            }
        });
    }


    //获取评论列表
    private void getCommentList() {
        // Requests ten rows of page currentPage for item id. The contribution and source types are
        // fixed at 0 and commentId is empty.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", currentPage);
        paramMap.put("rows", 10);
        paramMap.put("contributionType", 0);
        paramMap.put("contributionId", id);
        paramMap.put("sourceType", 0);
        paramMap.put("commentId", "");
        String url = "http://203.0.113.10:10010/api/contribution/comment/queryComment";
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(url, paramMap);

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                try {
                    JSONObject dataJson = object.getJSONObject("data");
                    // Overwrites the local page with the server's value, so a later load-more
                    // continues from the page the server actually returned.
                    currentPage = dataJson.getIntValue("currentPage");
                    totlaPage = dataJson.getIntValue("totalPage");
                    List<VideoCommentListBean> list = JSON.parseArray(dataJson.getString("items"), VideoCommentListBean.class);
                    // On refresh, the list is cleared only after a successful reply, so a failed
                    // refresh keeps the old comments visible.
                    if (isRefresh) {
                        commentList.clear();
                    }
                    if (list != null) {
                        commentList.addAll(list);
                    }
                    // The empty state appears only when nothing is loaded at all, e.g. a refresh
                    // that returns no items.
                    if (commentList.isEmpty()) mLoading.showEmpty();
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any parse error takes the same failure path, which also stops the refresh or
                    // load-more indicator and rolls back a load-more page.
                    onFail("解析异常");
                }
            }


            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // Rolls back the load-more increment so the next attempt requests the same page; a
                // failed refresh stays at page 1.
                if (!isRefresh) currentPage--;
                // The error view appears only when there is nothing to show; otherwise the
                // existing comments stay on screen.
                if (commentList.isEmpty()) {
                    mLoading.showError();
                }
            }

        });
    }


    /**
     * isRefresh decides which indicator to stop, so it must not change between starting a request
     * and handling its reply.
     */
    protected void onRefreshAndLoadComplete() {
        if (isRefresh)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();
    }


    public void showCommentDialog(final String id, final String pid) {
        NiceDialog.init()
                .setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        final EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");

                        // Posting defers the keyboard request until the view's message queue runs,
                        // after the dialog has attached the input.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(VideoCommentListActivity.this, editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Blank input shows a toast and keeps the dialog open. Otherwise
                                // the trimmed text is sent, the field is cleared and the dialog
                                // closes.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                    return;
                                }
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


    //提交评论
    private void submitComment(String id, String pid, String content) {
        // Posts the comment as the stored member, taking creatorId and creatorName from the saved
        // profile. A stored user is therefore required, which the comment bar checks before
        // opening the dialog.
        showLoadingDialog();
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("inception", 0);
        jsonObject.put("parentId", pid);
        jsonObject.put("parentName", "");
        jsonObject.put("contributionId", id);
        jsonObject.put("contributionType", 0);
        jsonObject.put("sourceType", 0);
        jsonObject.put("creatorType", 1);  //用户
        jsonObject.put("creatorId", user.getMemberId());
        jsonObject.put("creatorName", user.getAlias());
        jsonObject.put("content", content);
        String url = "http://203.0.113.10:10010/api/contribution/comment/memberInsert";
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(url, jsonObject);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Only the server's message is shown; the comment list is not reloaded here.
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
