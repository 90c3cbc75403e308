// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): refresh and load-more callbacks together.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
