/*
 * Binds a flat list of comments to rows showing an avatar, nickname, text and a formatted post
 * time.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.CommentListBean;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean.ContentBean.RslistBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public CommentListAdapter(Context context, @Nullable List<CommentListBean.ContentBean.RslistBean> data) {
        super(R.layout.item_comment_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ContentBean.RslistBean item) {
        ImageView ivHead = helper.getView(R.id.iv_comment_head);
        imageLoader.displayImage(item.getAvatar(), R.mipmap.cm_icon_default_head, ivHead);
        helper.setText(R.id.tv_comment_nickname, item.getAlias());
        helper.setText(R.id.tv_comment_content, item.getContent());
        // addtime holds seconds as a decimal string. It is parsed and multiplied by 1000 to get
        // the milliseconds DateUtils.MonthDate takes, so 1500000000 becomes 1500000000000. A null
        // or non-numeric value makes Long.parseLong throw NumberFormatException while the row
        // binds.
        helper.setText(R.id.tv_comment_time,
                DateUtils.MonthDate(Long.parseLong(item.getAddtime()) * 1000));
    }
}
