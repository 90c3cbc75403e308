/*
 * Glide Bitmap target that keeps the ImageView width, sets its height from a height-to-width ratio
 * and then shows the bitmap.
 */
package com.briravio.common.imageloader;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * ImageView 宽度不变，按给定比例设置高度后显示图片
 */

public class TransformationRatio extends SimpleTarget<Bitmap> {

    private ImageView target;
    /**
     * The only constructor always overwrites this initial value.
     */
    private float ratio = 1.0f;//高宽比, 默认1：1

    public TransformationRatio(ImageView target, float ratio) {
        this.target = target;
        this.ratio = ratio;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        int vw = target.getWidth();
        // Height is width times ratio, truncated: width 1081 at ratio 0.5 gives 540.5, so 540; a
        // width of 0 gives a height of 0.
        int vh = (int) (vw * ratio);

        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Writes back the same LayoutParams object so the view is laid out again with the new
        // height before the bitmap is set.
        params.height = vh;
        target.setLayoutParams(params);
        target.setImageBitmap(resource);
    }
}
