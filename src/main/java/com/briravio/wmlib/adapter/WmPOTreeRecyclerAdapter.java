/*
 * Tree list adapter on top of TreeRecyclerAdapter whose rows are plain TextViews made in code. The
 * indentation shows the node's level, and the icon sits to the left of the name. Clicks are
 * filtered in the constructor so that only leaf nodes reach the ClickBack. The callback is read at
 * click time, so it may be set after construction, and a null one is skipped.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.DensityUtil;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeRecyclerAdapter;

import java.util.List;

/**
 * 话题树：点有子项的行展开/收起，点末级话题回调 ClickBack
 */
public class WmPOTreeRecyclerAdapter extends TreeRecyclerAdapter {
    private ClickBack clickBack;

    public WmPOTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                                   int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                if (node.isLeaf() && clickBack != null) {
                    clickBack.clickBack(node);
                }
            }
        });
    }

    public void setClickBack(ClickBack clickBack) {
        this.clickBack = clickBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(8));
        textView.setTextSize(15);
        // The braces make an anonymous subclass, which is needed because RecyclerView.ViewHolder
        // is abstract.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // Left padding grows by 20 dp per level from a base of 15 dp: a level-2 node gets 15 + 2 ×
        // 20 = 55 dp.
        textView.setPadding(DensityUtil.dp2px(15 + node.getLevel() * 20), 0, DensityUtil.dp2px(15), 0);
        // An icon of -1 becomes 0, which clears the left drawable instead of passing an invalid
        // resource id.
        textView.setCompoundDrawablesWithIntrinsicBounds(node.getIcon() == -1 ? 0 : node.getIcon(), 0, 0, 0);
        textView.setText(node.getName());
    }

    public interface ClickBack {
        void clickBack(Node node);
    }
}
