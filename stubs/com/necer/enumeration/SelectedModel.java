// Stand-in for NCalendar 4.x (com.necer): how the calendar keeps a selected date.
package com.necer.enumeration;

public enum SelectedModel {
    /** One date is always selected, also after switching months. */
    SINGLE_SELECTED
}
