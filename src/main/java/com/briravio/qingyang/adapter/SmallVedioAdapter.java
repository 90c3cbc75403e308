/*
 * Lays out small-video cards for a RecyclerView, with an optional header view at position 0 that
 * spans every column under a staggered grid. Whether mHeaderView is set decides the item count,
 * the view type of position 0 and the shift from adapter position to list index, so data lookups
 * go through getRealPosition. Bound cards get a fixed height, side padding that alternates by
 * column, cover and avatar images and texts. Taps are reported through ItemClickBack with the list
 * index.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.SmallVideoBean;

import java.util.List;

public class SmallVedioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SmallVideoBean> list;

    /**
     * Set from outside; when non-null it becomes the row at position 0 and every video moves down
     * one position.
     */
    public View mHeaderView;
    public static final int ITEM_HEADER = 0;
    public static final int ITEM_VIDEO = 1;
    int firstHeight = 0;
    int norHeight = 0;
    private ItemClickBack itemClickBack;
    int padding6,padding10;
    private GlideImageLoader imageLoader;

    public SmallVedioAdapter(Context mContext, List<SmallVideoBean> list) {
        this.mContext = mContext;
        this.list = list;
        // The first video is half the screen width tall and the rest three quarters of it; integer
        // division runs first, so a 1081-pixel width gives 540 and 1081/4*3 = 270*3 = 810.
        firstHeight = DensityUtil.screenWidth(mContext) / 2;
        norHeight = DensityUtil.screenWidth(mContext) / 4 * 3;
        padding6 = mContext.getResources().getDimensionPixelSize(R.dimen.space_6);
        padding10 = mContext.getResources().getDimensionPixelSize(R.dimen.space_10);
        imageLoader = new GlideImageLoader();
    }
    public void setItemClickBack(ItemClickBack itemClickBack){
        this.itemClickBack = itemClickBack;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params carry a span flag; the header spans every column and video
        // cards are set to a single span.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(mHeaderView != null && holder.getLayoutPosition() == 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type reuses the single mHeaderView instance instead of inflating a layout.
        View view = viewType == ITEM_HEADER ? mHeaderView : getView(R.layout.item_video_layout, parent);
        return new SmallHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The header view is returned unchanged; only video rows are bound.
        if (getItemViewType(position) == ITEM_HEADER){
            return;
        }

        // pos is the list index, one less than the layout position when a header is present.
        int pos = getRealPosition(holder);
        SmallVideoBean itemBean = list.get(pos);
        // Height goes by list index, so the first video gets the shorter height whether or not a
        // header sits above it.
        if(pos == 0){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, firstHeight);
            holder.itemView.setLayoutParams(lp);
        }else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, norHeight);
            holder.itemView.setLayoutParams(lp);
        }
        // The column side uses the adapter position, which counts the header. Odd positions get 6
        // on the left and 10 on the right, so with a header the first video, at position 1, takes
        // that right-column padding.
        Boolean isRight = position % 2 == 1;
        holder.itemView.setPadding(  isRight ? padding6 : padding10, holder.itemView.getPaddingTop(), isRight ? padding10 : padding6, holder.itemView.getPaddingBottom());
        SmallHolder smallHolder = (SmallHolder) holder;
        // An empty thumbnail makes the video URL the cover source, with img_gray_cover as the
        // placeholder.
        imageLoader.displayImage(StringUtils.isEmpty(itemBean.getThumb()) ? itemBean.getVideoUrl() : itemBean.getThumb(),R.mipmap.img_gray_cover,smallHolder.ivCover);
        imageLoader.displayImage(itemBean.getAvatar(),smallHolder.ivUserHead);

        smallHolder.tvVideoTitle.setText(itemBean.getTextContent());
        smallHolder.tvUserName.setText(itemBean.getAlias());
        smallHolder.tvZanNum.setText(itemBean.getParseCount() + "");

        // The click reports pos as captured at bind time, which is the list index rather than the
        // adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickBack != null){
                    itemClickBack.itemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    /**
     * Subtracting one for the header maps layout position 1 to list index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null){
            return ITEM_VIDEO;
        }
        if (position == 0) {
            return ITEM_HEADER;
        }
        return ITEM_VIDEO;
    }
    private View getView(int layoutId, ViewGroup parent){
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public class SmallHolder extends RecyclerView.ViewHolder{

        private ImageView ivCover,ivUserHead;
        private TextView tvVideoTitle,tvUserName,tvZanNum;
        public SmallHolder(@NonNull View itemView) {
            super(itemView);

            // The header holder has none of the card views, so their lookups are skipped and the
            // fields stay null.
            if (itemView == mHeaderView) {
                return;
            }
            ivCover = itemView.findViewById(R.id.iv_cover_img);
            ivUserHead = itemView.findViewById(R.id.civ_user_header);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvZanNum = itemView.findViewById(R.id.tv_zan_num);
        }
    }

    /**
     * Receives the list index of a tapped card.
     */
    public interface ItemClickBack{
        public void itemClick(int position);
    }
}
