/*
 * Feeds a grid view with images named by strings and reports taps by position to an optional
 * callback. Each string is read either as a local file path or as an address handed straight to
 * the image loader. getView inflates and binds one cell per call, and the callback is read at tap
 * time, so it can be set or replaced at any point.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;

import java.io.File;
import java.util.List;

public class GridImgAdapter extends BaseAdapter {
    /**
     * Defaults to true, so the two-argument constructor treats every string as a file path.
     */
    private boolean isLoadFile = true;
    private LayoutInflater inflater;
    private Context mContext;
    private List<String> results;
    private GlideImageLoader imageLoader;

    private ImgClickCallback imgClickCallback;

    public void setImgClickCallback(ImgClickCallback imgClickCallback) {
        this.imgClickCallback = imgClickCallback;
    }

    public GridImgAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.results = list;
        inflater = LayoutInflater.from(context);
        imageLoader = new GlideImageLoader();
    }

    public GridImgAdapter(Context context, List<String> list, boolean isLoadFile) {
        this.mContext = context;
        this.results = list;
        this.isLoadFile = isLoadFile;
        inflater = LayoutInflater.from(context);
        imageLoader = new GlideImageLoader();
    }


    @Override
    public int getCount() {
        // A null list yields an empty grid instead of failing.
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public ImageView image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call rather than reusing convertView, so no cell carries
        // an image over from an earlier position.
        convertView = inflater.inflate(R.layout.item_gridview_sc, null);
        ViewHolder holder = new ViewHolder();
        holder.image = convertView.findViewById(R.id.imageView1);
        convertView.setTag(holder);
        // A null entry gets an empty image slot but still gets a click listener.
        if (results.get(position) != null) {
            if (isLoadFile) {
                imageLoader.displayImage(new File(results.get(position)), holder.image);
            } else {
                imageLoader.displayImage(results.get(position), holder.image);
            }
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setImgClickCallback are ignored, and position is the final
                // parameter captured when the cell was built.
                if (imgClickCallback != null) {
                    imgClickCallback.imgClick(position);
                }
            }
        });
        return convertView;
    }


    public interface ImgClickCallback {
        void imgClick(int position);
    }
}
