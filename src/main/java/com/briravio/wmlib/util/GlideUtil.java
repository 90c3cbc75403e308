/*
 * Wrappers around Glide that load a URL into an ImageView with a default or caller-given
 * placeholder and error image. Each method first checks the URL with StringUtils.isEmpty. An empty
 * URL skips Glide, and the method sets the fallback drawable directly, except loadNoHolder, which
 * does nothing. dontAnimate turns off Glide's fade-in on every static-image path.
 */
package com.briravio.wmlib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;

public class GlideUtil {
    /**
     * 普通加载
     * holder图用mipmap目录下wm_img_party_default
     */
    public static void load(Context context, String url, ImageView imageView) {
        // When the URL is empty, Glide is never called, so the default image is set right away
        // rather than through the error path.
        if (!StringUtils.isEmpty(url))
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.wm_img_party_default)
                            .error(R.mipmap.wm_img_party_default)
                            .dontAnimate())
                    .into(imageView);
        else
            imageView.setImageResource(R.mipmap.wm_img_party_default);
    }


    /**
     * 普通加载
     * holder图用自己自定义的图
     */
    public static void load(Context context, int holderId, String url, ImageView imageView) {
        // The same image serves as placeholder, error image and empty-URL fallback. Unlike the
        // first load, the result is also center-cropped.
        if (!StringUtils.isEmpty(url))
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(holderId)
                            .error(holderId)
                            .dontAnimate()
                            .centerCrop()
                    )
                    .into(imageView);
        else
            imageView.setImageResource(holderId);
    }

    public static void loadNoHolder(Context context, String url, ImageView imageView) {
        // With no placeholder and no else branch, an empty URL leaves whatever the ImageView
        // already shows.
        if (!StringUtils.isEmpty(url))
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .dontAnimate())
                    .into(imageView);
    }

    /**
     * 裁剪加载
     * holder图用mipmap目录下wm_img_party_default
     */
    public static void loadCP(Context context, String url, ImageView imageView) {
        // Same as the first load, plus centerCrop.
        if (!StringUtils.isEmpty(url))
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.wm_img_party_default)
                            .error(R.mipmap.wm_img_party_default)
                            .dontAnimate()
                            .centerCrop()
                    )
                    .into(imageView);
        else {
            imageView.setImageResource(R.mipmap.wm_img_party_default);
        }
    }

    /**
     * 加载gif图
     */
    public static void loadGif(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            // asGif must come before load so the request is built to decode an animated GIF.
            Glide.with(context)
                    .asGif()  //必须写在load上面
                    .load(url)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.wm_img_party_default);
        }
    }


}
