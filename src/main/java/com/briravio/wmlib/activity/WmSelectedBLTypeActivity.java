package com.briravio.wmlib.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmPOTreeRecyclerAdapter;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.multilevel.treelist.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick a topic type from a server-supplied tree. The nested response is flattened
 * into Node objects and shown by WmPOTreeRecyclerAdapter. Tapping a node returns its id as an int
 * and its name to the caller through setResult, then finishes. The adapter and its click callbacks
 * are built again after every successful non-empty load.
 */
public class WmSelectedBLTypeActivity extends ListActivity {


    /**
     * The flattened list in depth-first order, with each parent ahead of its children. Each Node
     * carries id, parentId and name.
     */
    private List<Node> mData = new ArrayList<>();
    private WmPOTreeRecyclerAdapter mAdapter;
    /**
     * Reused for every request and cleared first, so no old parameters remain.
     */
    private Map<String, Object> paramMap = new HashMap<>();

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle("选择话题").
                setLeftImage(R.mipmap.cm_ic_arrow_back).
                hideSpace().
                setBgDrawable(R.drawable.wm_bg_title).
                setTitleTxtColor(R.color.black);
        // Pull-to-refresh and load-more are both off, so the list comes from a single request.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setScrollbarFadingEnabled(true);
        mLoading.showLoading();
        requestData();

    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    /**
     * Runs only after mAdapter has been created, because setClickBack needs a non-null adapter.
     */
    private void setClick() {
        mAdapter.setClickBack(new WmPOTreeRecyclerAdapter.ClickBack() {
            @Override
            public void clickBack(Node node) {
                if (node != null) {
                    Intent intent = new Intent();
                    // Ids are stored as strings built from getIntValue, so parseInt gets digits
                    // back: id 12 becomes "12", which becomes 12.
                    intent.putExtra(Config.INTENT_PARAM1, Integer.parseInt((String) node.getId()));
                    intent.putExtra(Config.INTENT_PARAM2, node.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                getDataList();
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        NetQuestUtil.questPost("https://api.example/v2/api/app/ad_other/ugc/select/ugcTypeListWeb", true, paramMap,
                null, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject data) {
                mLoading.showContent();
                JSONArray jsonArray = data.getJSONArray("data");
                // The list is cleared before each rebuild so a reload does not add duplicates.
                mData.clear();
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    addData(jsonArray);
                    mAdapter = new WmPOTreeRecyclerAdapter(mRvData, WmSelectedBLTypeActivity.this, mData, 0,
                            R.mipmap.wm_tree_ex, R.mipmap.wm_tree_ec);
                    mRvData.setAdapter(mAdapter);
                    setClick();
                } else {
                    mLoading.showEmpty();
                }
            }

            @Override
            public void responseFail(String errorMsg) {
                mLoading.showError();
            }
        });

    }

    /**
     * Recurses into each object's "children" array, and a null or empty array ends that branch.
     * For [{id 1, children [{id 2}]}, {id 3}] the list becomes nodes 1, 2, 3. A missing id or
     * parentId reads as 0 through getIntValue, so it becomes "0".
     */
    private void addData(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Node<String> node = new Node<>(jsonObject.getIntValue("id") + "", jsonObject.getIntValue("parentId") + "", jsonObject.getString("ugcTypeName"));
            mData.add(node);
            addData(jsonObject.getJSONArray("children"));
        }
    }

}
