// Stand-in for NCalendar 4.x (com.necer): a month calendar above the content child it wraps.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * Shows the month of the selected date (today at first) above its XML children. Tapping a day
 * selects it; a greyed day of the previous or next month switches to that month.
 */
public class Miui10Calendar extends LinearLayout {
    private final BaseCalendar monthCalendar;
    private LocalDate selectedDate = new LocalDate();
    private OnCalendarChangedListener listener;

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthCalendar = new BaseCalendar(context, this);
        addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthCalendar.show(selectedDate);
    }

    /** The stand-in always keeps one date selected, which is the only model the app uses. */
    public void setSelectedMode(SelectedModel selectedModel) {
    }

    /** Reports the current month and selection at once, then after every change. */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    void onDateClicked(LocalDate date) {
        selectedDate = date;
        monthCalendar.show(date);
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onCalendarChange(monthCalendar, selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate);
        }
    }
}
