// Stand-in for NCalendar 4.x (com.necer): date helpers; the lunar date comes from cn.6tail lunar (com.nlf.calendar).
package com.necer.utils;

import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;
import com.nlf.calendar.Solar;

import org.joda.time.LocalDate;

public class CalendarUtil {

    public static CalendarDate getCalendarDate(LocalDate localDate) {
        com.nlf.calendar.Lunar source = Solar.fromYmd(localDate.getYear(), localDate.getMonthOfYear(),
                localDate.getDayOfMonth()).getLunar();
        Lunar lunar = new Lunar();
        lunar.chineseEra = source.getYearInGanZhi();
        lunar.animals = source.getYearShengXiao();
        lunar.lunarMonthStr = source.getMonthInChinese() + "月";
        lunar.lunarDayStr = source.getDayInChinese();
        // Fills only the lunar text; NCalendar also sets holidays and solar terms.
        CalendarDate calendarDate = new CalendarDate();
        calendarDate.lunar = lunar;
        return calendarDate;
    }
}
