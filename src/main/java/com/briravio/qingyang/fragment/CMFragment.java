/*
 * Shows a web page, passed in as a URL argument, in the base web fragment with its top bar hidden.
 * getInstance stores the URL and getUrl reads it back.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briravio.common.base.BaseWebX5Fragment;

public class CMFragment extends BaseWebX5Fragment {
    public static CMFragment getInstance(String loadUrl) {
        CMFragment fragment = new CMFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", loadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        topBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getUrl() {
        // A missing or empty argument yields an empty string rather than null.
        String url = getArguments().getString("PARAM1");
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
