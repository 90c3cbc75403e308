/*
 * Subclasses WmImgShowPageAdapter without adding behaviour; the constructor passes the context,
 * the image list and the delete flag straight to the parent.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;

import com.briravio.wmlib.adapter.WmImgShowPageAdapter;

import java.util.List;

public class ImgShowPageAdapter extends WmImgShowPageAdapter {

    public ImgShowPageAdapter(Context context, List<String> imgs, boolean isShowDelete) {
        super(context, imgs, isShowDelete);
    }
}
