// Stand-in for MagicIndicator 1.7 (net.lucode.hackware.magicindicator): where a title sits, for the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int right;
    public int contentLeft;
    public int contentRight;
}
