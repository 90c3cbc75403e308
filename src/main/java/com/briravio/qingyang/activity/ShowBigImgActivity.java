/*
 * Shows a list of image URLs in a full-screen ViewPager with an "n/total" counter. actionStar
 * packs the start position, the URL list and a delete flag into the extras "PARAM1" to "PARAM3"
 * and starts the activity, with a shared-element transition when a Pair is given. initView reads
 * those extras back into imgs, builds the adapter, moves to the start page and sets the counter.
 * initClick keeps the counter in step with paging, closes on cancel, and saves the visible image
 * to the gallery.
 */
package com.briravio.qingyang.activity;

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
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.ImgShowPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImgActivity extends BaseActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_to_save)
    TextView tvToSave;
    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private ImgShowPageAdapter mAdapter;

    /**
     * Filled once in initView from the intent and handed to the adapter, and its size is used as
     * the counter's total.
     */
    public List<String> imgs = new ArrayList<>();
    private int currentPosition = 0;
    private boolean isShowDelete = false;

    /**
     * Starts without a shared-element transition.
     */
    public static void actionStar(Context context, ArrayList<String> imgs, int position, boolean isShowDelete) {
        actionStar(context, imgs, position, isShowDelete, null);
    }

    public static void actionStar(Context context,
                                  ArrayList<String> imgs,
                                  int position,
                                  boolean isShowDelete,
                                  Pair pair) {
        Intent intent = new Intent(context, ShowBigImgActivity.class);
        intent.putExtra("PARAM1", position);
        intent.putStringArrayListExtra("PARAM2", imgs);
        intent.putExtra("PARAM3", isShowDelete);
        // With a pair, the context is cast to Activity, so callers passing a pair must pass an
        // Activity.
        if (pair != null) {
            ActivityUtils.startActivityTransition((Activity) context, intent, pair);
        } else {
            ActivityUtils.startActivity(context, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_img;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        currentPosition = getIntent().getIntExtra("PARAM1", 0);
        // The "PARAM2" extra is required, because getStringArrayListExtra returns null when it is
        // absent and addAll(null) throws.
        imgs.addAll(getIntent().getStringArrayListExtra("PARAM2"));
        isShowDelete = getIntent().getBooleanExtra("PARAM3", false);
        // The flag controls both this icon and the adapter, which receives the same value.
        if (isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }

        mAdapter = new ImgShowPageAdapter(mContext, imgs, isShowDelete);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The counter is 1-based, so starting at position 2 of 5 images shows "3/5".
        tvNum.setText((currentPosition + 1) + "/" + imgs.size());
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
                // Recomputed on each page change from the selected index and the current list
                // size.
                tvNum.setText((position + 1) + "/" + imgs.size());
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

        // Loads the image at the pager's current item as a Bitmap. If the load fails,
        // onResourceReady is never called, so nothing is saved and no message is shown.
        tvToSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载当前图片并保存到图库
                GlideApp.with(mContext)
                        .asBitmap()
                        .load(imgs.get(viewPager.getCurrentItem()))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    BitmapUtil.saveImageToGallery(mContext, resource);
                                }
                            }
                        });
            }
        });

    }
}
