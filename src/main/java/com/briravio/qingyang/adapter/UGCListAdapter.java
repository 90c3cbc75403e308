/*
 * Shows a feed of user posts that mixes three row layouts: text only, text with images, and video.
 * The layout is chosen by the entity's item type. Each bind fills the shared header, location,
 * like-names line and nested comment list from the wrapped UGCListBean, then switches on the type
 * to fill the image grid or the video cover. A single like-icon ImageSpan is built once in the
 * constructor and reused for every row. Taps on the action views go to the host through
 * child-click callbacks.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.MyGridView;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.ShowBigImgActivity;
import com.briravio.qingyang.activity.VideoPlayingActivity;
import com.briravio.qingyang.bean.UGCEntity;
import com.briravio.qingyang.bean.UGCListBean;

import java.util.ArrayList;
import java.util.List;

public class UGCListAdapter extends BaseMultiItemQuickAdapter<UGCEntity, BaseViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Built once and placed at index 0 of every like-names line, so all rows share this one span
     * instance.
     */
    private ImageSpan imgSpan;
    GlideImageLoader imageLoader;

    public UGCListAdapter(Context context, List<UGCEntity> data) {
        super(data);
        // Each UGCEntity item type maps to its own layout. Only these three types have layouts.
        addItemType(UGCEntity.ITEM_UGC_TEXT, R.layout.item_ugc_txt_layout);
        addItemType(UGCEntity.ITEM_UGC_TXTIMG, R.layout.item_ugc_txtimg_layout);
        addItemType(UGCEntity.ITEM_UGC_VIDEO, R.layout.item_ugc_video_layout);
        imageLoader = new GlideImageLoader();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        Drawable d = mContext.getResources().getDrawable(R.mipmap.icon_red_zan);
        // The bounds are set to a 10dp square so the icon sits inline with the names text.
        d.setBounds(0, 0, DensityUtil.dp2px(10), DensityUtil.dp2px(10));
        imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

    }

    @Override
    protected void convert(BaseViewHolder helper, UGCEntity item) {
        RCImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_comment_content);
        TextView tvHt = helper.getView(R.id.tv_ht);

        View viewLocationLayout = helper.getView(R.id.view_location);
        TextView tvLocation = helper.getView(R.id.tv_location);
        View zanLayout = helper.getView(R.id.zan_layout);
        View textZanLayout = helper.getView(R.id.text_zan_layout);
        TextView textZanName = helper.getView(R.id.tv_zan_name);
        LinearLayout llZanContent = helper.getView(R.id.ll_zan_content);
        // The holder may be recycled, so any child views left from an earlier bind are removed
        // first.
        llZanContent.removeAllViews();

        TextView tvZanNum = helper.getView(R.id.tv_zan_num);
        View commentLayout = helper.getView(R.id.comment_layout);
        RecyclerView rvComment = helper.getView(R.id.rv_list);
        TextView tvMore = helper.getView(R.id.tv_more);
        LinearLayout llToComment = helper.getView(R.id.ll_to_comment);
        TextView tvReponse = helper.getView(R.id.tv_reponse);
        ImageView ivShare = helper.getView(R.id.iv_share);
        ImageView ivToZan = helper.getView(R.id.iv_zan);

        UGCListBean ugcListBean = item.getUgcListBean();
        imageLoader.displayImage(ugcListBean.getAvatar(), R.mipmap.cm_icon_default_head, ivHead);
        tvUserName.setText(ugcListBean.getAlias());
        tvTime.setText(DateUtils.getTime(ugcListBean.getCreateTime()));
        tvContent.setText(ugcListBean.getTextContent());
        tvHt.setText("#" + ugcListBean.getUgcTypeName() + "#");
        // The like button shows the red icon when isIsParse() is true and the gray one otherwise.
        ivToZan.setImageResource(ugcListBean.isIsParse() ? R.mipmap.icon_red_zan : R.mipmap.icon_gray_zan);

        // Taps on these six views are reported through the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.ll_to_comment, R.id.iv_share, R.id.iv_zan, R.id.tv_zan_num, R.id.tv_more, R.id.iv_comment);

        // The location row is shown only when a non-empty position string exists.
        if (!StringUtils.isEmpty(ugcListBean.getPosition())) {
            viewLocationLayout.setVisibility(View.VISIBLE);
            tvLocation.setText(ugcListBean.getPosition());
        } else {
            viewLocationLayout.setVisibility(View.GONE);
        }
        if (ugcListBean.getMemberList() != null && !ugcListBean.getMemberList().isEmpty()) {
            textZanLayout.setVisibility(View.VISIBLE);
            StringBuilder zanString = new StringBuilder();
            // The leading space is a placeholder character that the like-icon span replaces, at
            // index 0 to 1.
            zanString.append(" ");
            for (int i = 0; i < ugcListBean.getMemberList().size(); i++) {
                zanString.append(ugcListBean.getMemberList().get(i).getAlias());
                zanString.append(",");
            }
            String zanNames = zanString.toString();
            // This drops the trailing comma. For example, members A and B build " A,B," and
            // display as " A,B". The list is known to be non-empty here, so the string is at least
            // two characters long.
            SpannableString spanString = new SpannableString(zanNames.substring(0, zanNames.length() - 1));
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textZanName.setText(spanString);
        } else {
            textZanLayout.setVisibility(View.GONE);
        }
        // The nested comment list is shown only when comments exist. A new adapter and layout
        // manager are attached on each bind.
        if (ugcListBean.getCommentList() != null && !ugcListBean.getCommentList().isEmpty()) {
            commentLayout.setVisibility(View.VISIBLE);
            UGCItemCommentAdapter ugcItemCommentAdapter = new UGCItemCommentAdapter(mContext, ugcListBean.getCommentList());
            rvComment.setLayoutManager(new LinearLayoutManager(mContext));
            rvComment.setAdapter(ugcItemCommentAdapter);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        // ITEM_UGC_TEXT needs nothing beyond the shared fields above.
        switch (item.getItemType()) {
            case UGCEntity.ITEM_UGC_TEXT:

                break;
            case UGCEntity.ITEM_UGC_TXTIMG:
                MyGridView myGridView = helper.getView(R.id.gv);
                // picUrl holds a JSON array of image URL strings, which is parsed here to feed the
                // grid.
                List<String> imgList = JSON.parseArray(ugcListBean.getPicUrl(), String.class);
                GridImgAdapter gridImgAdapter = new GridImgAdapter(mContext, imgList, false);
                myGridView.setAdapter(gridImgAdapter);
                gridImgAdapter.setImgClickCallback(new GridImgAdapter.ImgClickCallback() {
                    @Override
                    public void imgClick(int position) {
                        // The cast to ArrayList requires parseArray to have returned an ArrayList.
                        // The tapped grid position is passed on so the viewer opens at that image.
                        ShowBigImgActivity.actionStar(mContext, (ArrayList<String>) imgList, position, false);
                    }
                });
                break;
            case UGCEntity.ITEM_UGC_VIDEO:
                ImageView ivBg = helper.getView(R.id.iv_video_bg);
                // The thumbnail is used as the cover when present. Otherwise the video URL itself
                // is passed to the loader.
                imageLoader.displayImageCenterCrope(!StringUtils.isEmpty(ugcListBean.getThumb()) ? ugcListBean.getThumb() : ugcListBean.getVideoUrl(), ivBg);
                ivBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the cover starts the player with the post text, the video URL
                        // and the thumbnail.
                        VideoPlayingActivity.actionStart(mContext, ugcListBean.getTextContent(),
                                ugcListBean.getVideoUrl(), ugcListBean.getThumb());
                    }
                });
                break;
        }


    }
}
