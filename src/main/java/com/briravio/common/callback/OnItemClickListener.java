/*
 * Callback that receives the position of a tapped item.
 */
package com.briravio.common.callback;

public interface OnItemClickListener {
    void onItemClick(int index);
}
