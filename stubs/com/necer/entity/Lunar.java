// Stand-in for NCalendar 4.x (com.necer): the lunar date of a day, as text.
package com.necer.entity;

public class Lunar {
    /** Year in the sexagenary cycle, e.g. 甲辰. */
    public String chineseEra;
    /** Zodiac animal of the year, e.g. 龙. */
    public String animals;
    /** Lunar month, e.g. 正月, 闰四月. */
    public String lunarMonthStr;
    /** Lunar day, e.g. 初一. */
    public String lunarDayStr;
}
