/*
 * Implements ImageLoader with Glide, building every request through GlideApp on the application
 * context and always decoding to a Bitmap. The String path overloads check for an empty path first
 * and set the fallback image straight on the view, so no request is started. The Uri with size
 * overload sets placeholders, caching and target size, while the other Uri, File and resource
 * overloads load with no placeholder or error image. Extra methods add rounded, circular and
 * custom-target loading that are not part of the interface.
 */
package com.briravio.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.briravio.common.R;
import com.briravio.common.utils.AppUtils;

import java.io.File;

public class GlideImageLoader implements ImageLoader {


    @Override
    public void displayImage(String path, ImageView imageView) {
        // TextUtils.isEmpty is true for both null and "", so either case shows the default image
        // at once.
        if(TextUtils.isEmpty(path)){
            LogUtils.d("图片路径不能为null");
            imageView.setImageResource(R.mipmap.cm_img_default);
            return;
        }
        // The placeholder shows while loading and the error image replaces it if the load fails;
        // here both are the same default.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .placeholder(R.mipmap.cm_img_default)
                .error(R.mipmap.cm_img_default)
                .into(imageView);
    }

    @Override
    public void displayImage(String path, @DrawableRes int drawableRes, ImageView imageView) {
        // Same flow as the one-argument version, but the caller chooses the fallback resource for
        // empty path, loading and failure.
        if(TextUtils.isEmpty(path)){
            LogUtils.d("图片路径不能为null");
            imageView.setImageResource(drawableRes);
            return;
        }
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .placeholder(drawableRes)
                .error(drawableRes)
                .into(imageView);
    }

    @Override
    public void displayImage(String path, Drawable drawable, ImageView imageView) {
        // The caller's Drawable serves as the fallback; if it is null, the view is cleared for an
        // empty path.
        if(TextUtils.isEmpty(path)){
            LogUtils.d("图片路径不能为null");
            imageView.setImageDrawable(drawable);
            return;
        }
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .placeholder(drawable)
                .error(drawable)
                .into(imageView);
    }

    @Override
    public void displayImageCenterCrope(String path, ImageView imageView) {
        if(TextUtils.isEmpty(path)){
            LogUtils.d("图片路径不能为null");
            imageView.setImageResource(R.mipmap.cm_img_default);
            return;
        }
        // centerCrop scales the bitmap to fill the view on both axes and crops what overflows, so
        // the aspect ratio is kept without letterboxing.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(path)
                .centerCrop()
                .placeholder(R.mipmap.cm_img_default)
                .error(R.mipmap.cm_img_default)
                .into(imageView);
    }

    @Override
    public void displayImage(Uri uri, ImageView imageView, int width, int height) {
        // No empty check here, so a null Uri goes straight to Glide.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(uri)
                .placeholder(R.mipmap.cm_img_default)
                .error(R.mipmap.cm_img_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width,height)
                .into(imageView);
    }

    @Override
    public void displayImage(Uri uri, ImageView imageView) {
        // Unlike the path overloads, no placeholder or error image is set.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    @Override
    public void displayImage(File file, ImageView imageView) {
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(file)
                .into(imageView);
    }

    /**
     * Loads a drawable resource through Glide rather than setting it directly, so it goes through
     * the same bitmap decoding as the other overloads.
     */
    @Override
    public void displayImage(@DrawableRes int resId, ImageView imageView) {
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(resId)
                .into(imageView);
    }

    @GlideOption
    public void displayRoundImage( String url, Integer round, ImageView iv) {
        // A null radius falls back to 6 pixels, so the caller may pass null for the default.
        if (round == null) {
            round = 6;
        }
        RoundedCorners roundedCorners = new RoundedCorners(round);
        // bitmapTransform makes the rounding the only transformation applied to the bitmap.
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);

        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(iv);
    }
    /**
     * 显示圆形图片
     */
   public  void displayCircleImage(String url, int drawable, ImageView iv){
        // Crops to a circle and skips both disk and memory cache, so each call fetches and decodes
        // the image again.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .placeholder(drawable)
                .error(drawable)
                .into(iv);
    }


    /**
     * 将图片加载到指定的 Target
     */
    public void displayImageRatio(String url, Target<Bitmap> target){
        // Delivers the bitmap to a Target instead of an ImageView, e.g. a TransformationRatio that
        // resizes the view before showing it.
        GlideApp.with(AppUtils.getAppContext())
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.cm_img_default)
                .error(R.mipmap.cm_img_default)
                .into(target);
    }
}
