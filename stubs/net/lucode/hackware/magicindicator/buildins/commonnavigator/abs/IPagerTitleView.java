// Stand-in for MagicIndicator 1.7 (net.lucode.hackware.magicindicator): a tab title that follows page selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page of this title is being scrolled away from; percent runs 0..1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The page of this title is being scrolled to; percent runs 0..1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
