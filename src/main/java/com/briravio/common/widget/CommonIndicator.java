/*
 * Supplies a loading indicator for the agentwebX5 library by extending its BaseIndicatorView. Each
 * constructor adds a centered view inflated from cm_loading_view. show and hide only toggle this
 * view's visibility, and offerLayoutParams returns params that fill the parent on both axes.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.just.agentwebX5.BaseIndicatorView;
import com.briravio.common.R;

public class CommonIndicator extends BaseIndicatorView {
    public CommonIndicator(Context context) {
        super(context);
        initView(context);
    }

    public CommonIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    
    /**
     * The layout is inflated with a null root, so its own root layout params are not applied. The
     * wrap-content, centered params built here position it inside the frame instead.
     */
    private void initView(Context context){
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        View loadingView = LayoutInflater.from(context).inflate(R.layout.cm_loading_view,null);
        addView(loadingView, lp);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the hidden indicator also gives up its space in the
        // parent's layout.
        setVisibility(View.GONE);
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
