package com.briravio.common.widget.douyin;

/**
 * 滚动的监听类
 * 1. 初始化布局完成回调
 * 2. 选中回调,当前加载第几个  并且将是否是最后一个也传进去了
 * 3. 释放资源回调
 */

public interface OnViewPagerListener {

    /**
     * 初始化布局完成回调
     * */
    void onInitComplete();

    /**
     * 选中回调
     *
     * @param position  当前加载第几个
     * @param isBottom  是否滑到底部
     * */

    void onPageSelected(int position, boolean isBottom);

    /**
     * 释放资源回调
     *
     * @param isNext    是否是下一页
     * @param position   当前加载第几个
     * */
    void onPageRelease(boolean isNext, int position);
}
