// Stand-in for NCalendar 4.x (com.necer): facts about one calendar day.
package com.necer.entity;

public class CalendarDate {
    public Lunar lunar;
}
