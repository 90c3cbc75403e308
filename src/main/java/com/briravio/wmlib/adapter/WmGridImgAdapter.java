/*
 * Feeds a grid with images from a list of strings, one cell per entry. Each entry is either
 * wrapped as a local file path or passed to GlideImageLoader as the string itself, chosen once per
 * adapter by isLoadFile.
 */
package com.briravio.wmlib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.wmlib.R;

import java.io.File;
import java.util.List;

public class WmGridImgAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> results;
    private LayoutInflater inflater;
    private GlideImageLoader loader;
    /**
     * True by default, so the two-argument constructor treats every entry as a file path; passing
     * false loads entries as the strings given.
     */
    private boolean isLoadFile=true;

    public WmGridImgAdapter(Context context, List<String> results) {
        this.mContext = context;
        this.results = results;
        inflater = LayoutInflater.from(context);
        loader = new GlideImageLoader();
    }

    public WmGridImgAdapter(Context context, List<String> results, boolean isLoadFile) {
        this.mContext = context;
        this.results = results;
        this.isLoadFile=isLoadFile;
        inflater = LayoutInflater.from(context);
        loader = new GlideImageLoader();
    }

    /**
     * A null list gives an empty grid instead of failing.
     */
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    public Object getItem(int position) {
        return results.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: every call inflates a new cell and tags it with a new holder.
        View view = inflater.inflate(R.layout.wm_item_gridview_sc, null);
        ViewHolder holder = new ViewHolder();
        holder.image = view.findViewById(R.id.imageView1);
        view.setTag(holder);
        // A null entry keeps the layout's default image.
        if (results.get(position) != null) {
            if (isLoadFile){
                loader.displayImage(new File(results.get(position)), holder.image);
            }else {
                loader.displayImage(results.get(position), holder.image);
            }

        }
        return view;
    }

    public class ViewHolder {
        public ImageView image;
    }
}
