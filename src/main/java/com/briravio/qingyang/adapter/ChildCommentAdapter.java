/*
 * Shows each reply in a comment thread as one line of the form replier@repliedTo:content, with the
 * two names and separators tinted blue.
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
import com.briravio.qingyang.bean.VideoCommentListBean;

import java.util.List;

public class ChildCommentAdapter extends BaseQuickAdapter<VideoCommentListBean.CommentEntityListBean, BaseViewHolder> {
    private Context context;


    public ChildCommentAdapter(Context context, @Nullable List<VideoCommentListBean.CommentEntityListBean> data) {
        super(R.layout.item_tv_ugc_comment, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentListBean.CommentEntityListBean item) {
        // Missing or empty names fall back to 未知用户, so both names always have text when the span
        // bounds below are computed.
        String mainCreater = StringUtils.isEmpty(item.getCreatorName()) ? "未知用户" : item.getCreatorName();
        String childCreater = StringUtils.isEmpty(item.getParentName()) ? "未知用户" : item.getParentName();
        SpannableString spannableString = new SpannableString(mainCreater + "@" + childCreater + ":" + item.getContent());
        // The span length adds 2 for the @ and : separators. Names Li and Wang give 2 + 4 + 2 = 8,
        // which tints exactly Li@Wang: and leaves the content in the default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E95F5")),
                0, mainCreater.length() + childCreater.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_comment_content,spannableString);
    }
}
