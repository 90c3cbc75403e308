// Stand-in for MZBannerView (com.zhouwei.mzbanner): makes a fresh page holder for each page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
