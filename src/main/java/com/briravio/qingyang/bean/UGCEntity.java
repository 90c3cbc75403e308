/*
 * Wraps a UGCListBean with one of three type codes that getItemType returns so a multi-item
 * adapter can pick a row layout.
 */
package com.briravio.qingyang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Serializable covers the wrapper; serializing succeeds only if the UGCListBean it holds is
 * serializable as well.
 */
public class UGCEntity implements MultiItemEntity, Serializable {
    public static final int ITEM_UGC_TEXT = 1; //纯文本
    public static final int ITEM_UGC_TXTIMG = 2;  //文、图
    public static final int ITEM_UGC_VIDEO = 3;  //视频

    /**
     * Boxed Integer; null throws when getItemType unboxes it.
     */
    private Integer type;
    private UGCListBean ugcListBean;

    public UGCEntity( Integer type, UGCListBean ugcListBean) {
        this.type = type;
        this.ugcListBean = ugcListBean;
    }
    public UGCListBean getUgcListBean() {
        return ugcListBean;
    }
    public void setUgcListBean(UGCListBean ugcListBean) {
        this.ugcListBean = ugcListBean;
    }
    @Override
    public int getItemType() { return this.type; }
}
