/*
 * Lists invited people as rows of avatar and alias in the item_zan_list layout, one row per
 * InvitationDataBean.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;

import java.util.List;

public class InvitedPersonListAdapter extends BaseQuickAdapter<VIPInfo.InvitationDataBean,BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public InvitedPersonListAdapter(Context context, @Nullable List<VIPInfo.InvitationDataBean> data) {
        super(R.layout.item_zan_list,data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPInfo.InvitationDataBean item) {
        // Each bind loads the avatar into the head image through the adapter's single
        // GlideImageLoader and writes the alias as the name.
        ImageView ivIcon = helper.getView(R.id.iv_head);
        imageLoader.displayImage(item.getAvatar(),ivIcon);
        helper.setText(R.id.tv_name,item.getAlias());
    }
}
