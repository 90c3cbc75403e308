/*
 * Fills item_zan_list rows from a list of member entries, showing each member's avatar image and
 * alias. The constructor hands the layout and data to BaseQuickAdapter, which calls convert once
 * per bound row.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.UGCListBean;

import java.util.List;

public class ZanListAdapter extends BaseQuickAdapter<UGCListBean.MemberListBean, BaseViewHolder> {

    private Context context;
    /**
     * Created once in the constructor and reused for every row's avatar load.
     */
    private GlideImageLoader imageLoader;
    public ZanListAdapter(Context context, @Nullable List<UGCListBean.MemberListBean> data) {
        super(R.layout.item_zan_list, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, UGCListBean.MemberListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_head);
        // No placeholder resource is passed here, unlike the live list adapter.
        imageLoader.displayImage(item.getAvatar(),iv_icon);
        helper.setText(R.id.tv_name,item.getAlias());

    }
}
