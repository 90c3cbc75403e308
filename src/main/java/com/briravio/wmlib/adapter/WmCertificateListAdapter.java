/*
 * Binds certificate records to list rows through BaseQuickAdapter, showing each record's image and
 * a badge for its review status, with a default image whenever the record has no image reference.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.CertificateListBean;

import java.util.List;

public class WmCertificateListAdapter extends BaseQuickAdapter<CertificateListBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public WmCertificateListAdapter(Context mContext, @Nullable List<CertificateListBean> data) {
        super(R.layout.wm_item_certificate_layout, data);
        this.context = mContext;
        imageLoader = new GlideImageLoader();
    }

    /**
     * The getCertificateCount value is the image reference, and the default image serves as the
     * placeholder while it loads and as the fallback when it is empty. Status 1, 2 and 3 pick the
     * reviewing, approved and rejected badges; any other value sets no badge, so the row keeps
     * whatever badge it already showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, CertificateListBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageView iv_status = helper.getView(R.id.iv_status);
        if (!StringUtils.isEmpty(item.getCertificateCount())) {
            imageLoader.displayImage(item.getCertificateCount(), R.mipmap.wm_img_party_default, iv_img);
        } else {
            iv_img.setImageResource(R.mipmap.wm_img_party_default);
        }
        if (item.getCertificateStatus() == 1) {//审核中 1 2 3
            iv_status.setImageResource(R.mipmap.wm_icon_status_reviewing);
        } else if (item.getCertificateStatus() == 2) {
            iv_status.setImageResource(R.mipmap.wm_icon_status_pass);
        } else if (item.getCertificateStatus() == 3) {
            iv_status.setImageResource(R.mipmap.wm_icon_status_bh);
        }
    }
}
