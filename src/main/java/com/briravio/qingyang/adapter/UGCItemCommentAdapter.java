/*
 * Renders each short comment under a UGC post as a single text line in the form "name:content".
 * The name and colon are colored blue with a span. An empty creator name is replaced by a fixed
 * placeholder name.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.UGCListBean;

import java.util.List;

public class UGCItemCommentAdapter extends BaseQuickAdapter<UGCListBean.CommentListBean, BaseViewHolder> {
    private Context context;

    public UGCItemCommentAdapter(Context context, @Nullable List<UGCListBean.CommentListBean> data) {
        super(R.layout.item_tv_ugc_comment, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, UGCListBean.CommentListBean item) {
        // A blank or missing name falls back to the placeholder, so the span range below always
        // covers at least one character plus the colon.
        String creater = "";
        if (!StringUtils.isEmpty(item.getCreatorName())) {
            creater = item.getCreatorName();
        } else {
            creater = "未知用户";
        }

        SpannableString spannableString = new SpannableString(creater + ":" + item.getContent());
        // The end index creater.length() + 1 includes the colon. For example, the name "Li" gives
        // "Li:hello", and the span covers indexes 0 to 3, which is "Li:".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E95F5")),
                0, creater.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_comment_content, spannableString);
    }
}
