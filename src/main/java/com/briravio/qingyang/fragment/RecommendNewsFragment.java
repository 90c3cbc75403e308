/*
 * A ChildNewsFragment created with the URL in PARAM1 and the fixed marker "tuijian" in PARAM2; the
 * list behaviour itself lives in ChildNewsFragment.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;

/**
 * 推荐新闻列表，即 ChildNewsFragment
 */
public class RecommendNewsFragment extends ChildNewsFragment {

    public static RecommendNewsFragment getInstance(String url) {
        RecommendNewsFragment fragment = new RecommendNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", url);
        bundle.putString("PARAM2", "tuijian");
        fragment.setArguments(bundle);
        return fragment;
    }
}
