/*
 * Pager adapter that builds one fit-centred ImageView for each URL in imgs and loads it through a
 * GlideImageLoader. It returns the view itself as the page key, so isViewFromObject compares
 * identity and destroyItem removes that same view.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 大图浏览，每页一张图
 */
public class WmImgShowPageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held by reference, so getCount follows the caller's list; after the list changes, the pager
     * has to be notified.
     */
    private List<String> imgs;
    private GlideImageLoader imageLoader = new GlideImageLoader();

    public WmImgShowPageAdapter(Context context, List<String> imgs, boolean isShowDelete) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(imgs.get(position), imageView);
        // Added at match-parent size; every page is built new, and no view is reused after
        // destroyItem removes it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
