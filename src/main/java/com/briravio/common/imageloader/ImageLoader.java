/*
 * Contract for showing an image in an ImageView from a path, Uri, File or drawable resource, with
 * fallback images, cropping or a fixed decode size. It extends Serializable, so an implementation
 * can be passed where a Serializable is required.
 */
package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.File;
import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(String path, ImageView imageView);

    void displayImage(String path,@DrawableRes int drawableRes, ImageView imageView);

    void displayImage(String path, Drawable drawable, ImageView imageView);

    void displayImageCenterCrope(String path, ImageView imageView);

    /**
     * w and h give the decode size instead of the view's own size.
     */
    void displayImage(Uri uri, ImageView imageView, int w,int h);

    void displayImage(Uri uri, ImageView imageView);

    void displayImage(File file, ImageView imageView);

    void displayImage(@DrawableRes int resId,ImageView imageView);

}
