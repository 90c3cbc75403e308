/*
 * Full-screen image viewer. The static actionStar methods put the start index, the image list and
 * a delete-button flag into the Intent, and initView reads them back to fill imgs and the adapter
 * and to move the ViewPager to the start page. A page-change listener keeps the "current/total"
 * counter in tvNum in step with the page shown. The save button loads the current page's image
 * through Glide as a Bitmap and passes it to BitmapUtil for saving to the gallery.
 */
package com.briravio.wmlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideApp;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.BitmapUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.WmImgShowPageAdapter;
import com.briravio.wmlib.util.Config;

import java.util.ArrayList;
import java.util.List;

public class WmShowBigImgActivity extends BaseActivity {

    /**
     * Starts the viewer with a plain activity start, without a shared-element transition.
     */
    public static void actionStar(Context mContext, ArrayList<String> imgs, int position, boolean isShowDelete) {
        actionStar(mContext, imgs, position, isShowDelete, null);
    }

    /**
     * When mPair is non-null, mContext is cast to Activity for the transition start, so callers
     * that pass a pair must pass an Activity as the context.
     */
    public static void actionStar(Context mContext, ArrayList<String> imgs, int position, boolean isShowDelete, Pair mPair) {
        Intent intent = new Intent(mContext, WmShowBigImgActivity.class);
        intent.putExtra(Config.INTENT_PARAM1, position);
        intent.putStringArrayListExtra(Config.INTENT_PARAM2,imgs);
        intent.putExtra(Config.INTENT_PARAM3,isShowDelete);
        if (mPair != null) {
            ActivityUtils.startActivityTransition((Activity) mContext, intent, mPair);
        } else {
            ActivityUtils.startActivity(mContext, intent);
        }
    }

    @BindView(R2.id.viewPager)
    ViewPager viewPager;//图片展示的viewPager
    @BindView(R2.id.iv_cancel)
    ImageView ivCancel;//返回箭头
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;//删除按钮
    @BindView(R2.id.tv_num)
    TextView tvNum;//图片数量显示
    @BindView(R2.id.tv_to_save)
    TextView tvToSave;//保存图片显示

    /**
     * Filled once in initView from the Intent list before the adapter is built. Its size is the
     * total shown in the counter.
     */
    public List<String> imgs = new ArrayList<>();//图片集合，adapter用
    private WmImgShowPageAdapter mAdapter;
    private int currentPosition = 0;
    private boolean isShowDelete = false;//是否显示删除按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_show_big_img;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        currentPosition = getIntent().getIntExtra(Config.INTENT_PARAM1, 0);
        // The list extra must be present, because it goes straight into addAll and
        // ArrayList.addAll throws on null.
        imgs.addAll(getIntent().getStringArrayListExtra(Config.INTENT_PARAM2));
        isShowDelete = getIntent().getBooleanExtra(Config.INTENT_PARAM3, false);
        if (isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        mAdapter = new WmImgShowPageAdapter(mContext, imgs, isShowDelete);
        viewPager.setAdapter(mAdapter);
        // The page is set before the counter text, and the counter is written directly here
        // because the listener added in initClick only reports later page changes.
        viewPager.setCurrentItem(currentPosition);
        // The counter is 1-based. Java evaluates currentPosition + 1 as integer addition before
        // the string concatenation, so position 2 of 5 images shows "3/5", not "21/5".
        tvNum.setText(currentPosition + 1 + "/" + imgs.size());
    }

    @Override
    protected void initClick() {
        super.initClick();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same 1-based rule as initView: selecting page 0 of 4 shows "1/4".
                tvNum.setText(position + 1 + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //保存图片
        tvToSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whichever page is visible now, read from viewPager.getCurrentItem(), not
                // the page the viewer opened on.
                GlideApp.with(mContext).asBitmap().load(imgs.get(viewPager.getCurrentItem())).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null)
                            BitmapUtil.saveImageToGallery(mContext, resource);
                    }
                });

            }
        });
    }

}
