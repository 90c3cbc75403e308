package com.briravio.common.widget;

public interface HintView {
    /**
     * 初始化指示器
     * @param length 指示器圆的个数
     * @param current 当前显示哪一个指示器（预览当前广告）
     */
    void initView(int length, int current);
    void setCurrent(int current);
}
