// Stand-in for MultilevelTreeList (com.multilevel.treelist), single-type-parameter form: one node of a tree.
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node<T> {
    private final T id;
    private final T pId;
    private final String name;
    Node<T> parent;
    final List<Node<T>> children = new ArrayList<>();
    boolean expand;
    int icon = -1;

    public Node(T id, T pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public T getId() {
        return id;
    }

    T getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /** Depth in the tree; roots are level 0. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** Expand/collapse icon set by the adapter; -1 for a leaf. */
    public int getIcon() {
        return icon;
    }
}
