// Stand-in for MultilevelTreeList (com.multilevel.treelist): a RecyclerView adapter over a tree, with expand/collapse.
package com.multilevel.treelist;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tree from the flat node list (a node's pId names its parent's id), shows the roots and
 * the children of expanded nodes, and toggles a node with children when its row is tapped.
 * Subclasses create the rows (onCreateViewHolder) and bind a node into one.
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /** The nodes currently shown, in row order. */
    protected List<Node> mNodes = new ArrayList<>();
    private final List<Node> allNodes = new ArrayList<>();
    private final int iconExpand;
    private final int iconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    @SuppressWarnings("unchecked")
    public TreeRecyclerAdapter(RecyclerView recyclerView, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        mContext = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        for (Node node : datas) {
            node.parent = null;
            node.children.clear();
        }
        for (Node parent : datas) {
            for (Node child : datas) {
                if (child != parent && child.getpId() != null && child.getpId().equals(parent.getId())) {
                    parent.children.add(child);
                    child.parent = parent;
                }
            }
        }
        for (Node node : datas) {
            if (node.parent == null) {
                addInTreeOrder(node, defaultExpandLevel);
            }
        }
        refreshShownNodes();
    }

    @SuppressWarnings("unchecked")
    private void addInTreeOrder(Node node, int defaultExpandLevel) {
        allNodes.add(node);
        node.expand = node.getLevel() < defaultExpandLevel;
        updateIcon(node);
        for (Object child : node.children) {
            addInTreeOrder((Node) child, defaultExpandLevel);
        }
    }

    private void updateIcon(Node node) {
        node.icon = node.isLeaf() ? -1 : node.expand ? iconExpand : iconNoExpand;
    }

    private void refreshShownNodes() {
        mNodes.clear();
        for (Node node : allNodes) {
            boolean shown = true;
            for (Node p = node.parent; p != null && shown; p = p.parent) {
                shown = p.expand;
            }
            if (shown) {
                mNodes.add(node);
            }
        }
    }

    /** Opens or closes the node shown at this row (nothing for a leaf). */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.expand = !node.expand;
            updateIcon(node);
            refreshShownNodes();
            notifyDataSetChanged();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int row = holder.getAdapterPosition();
                if (row == RecyclerView.NO_POSITION) {
                    return;
                }
                Node node = mNodes.get(row);
                expandOrCollapse(row);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, row);
                }
            }
        });
        onBindViewHolder(mNodes.get(position), holder, position);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }
}
