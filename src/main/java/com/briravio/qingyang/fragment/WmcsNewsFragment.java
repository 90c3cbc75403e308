/*
 * A ChildNewsFragment that receives only the URL in PARAM1 and, unlike RecommendNewsFragment,
 * leaves PARAM2 unset.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;

/**
 * 创建文明栏目（动态、百科）的新闻列表，即 ChildNewsFragment
 */
public class WmcsNewsFragment extends ChildNewsFragment {

    public static WmcsNewsFragment getInstance(String url) {
        WmcsNewsFragment fragment = new WmcsNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
