// Stand-in for NCalendar 4.x (com.necer): a month grid (Sunday first) with one selected day.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

/**
 * Unlike NCalendar, whose BaseCalendar is a ViewPager that swipes between months, this stub is one
 * fixed grid of six weeks that only changes month when a day is tapped.
 */
public class BaseCalendar extends LinearLayout {
    private static final String WEEK_DAYS = "日一二三四五六";
    private static final int SELECTED_COLOR = Color.rgb(0xE5, 0x39, 0x35);

    private final TextView[] cells = new TextView[42];
    private final LocalDate[] cellDates = new LocalDate[42];

    BaseCalendar(Context context, final Miui10Calendar owner) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout header = newRow(context);
        for (int i = 0; i < 7; i++) {
            TextView weekDay = newCell(context);
            weekDay.setText(String.valueOf(WEEK_DAYS.charAt(i)));
            weekDay.setTextColor(Color.GRAY);
            header.addView(weekDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = newRow(context);
            for (int column = 0; column < 7; column++) {
                final int index = row * 7 + column;
                cells[index] = newCell(context);
                cells[index].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        owner.onDateClicked(cellDates[index]);
                    }
                });
                line.addView(cells[index], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }

    /** Shows the month of the selected date, with the selected day marked. */
    void show(LocalDate selected) {
        LocalDate first = selected.withDayOfMonth(1);
        // Joda numbers Monday 1 .. Sunday 7; the grid starts on Sunday.
        LocalDate start = first.minusDays(first.getDayOfWeek() % 7);
        for (int i = 0; i < cells.length; i++) {
            LocalDate date = start.plusDays(i);
            cellDates[i] = date;
            TextView cell = cells[i];
            cell.setText(String.valueOf(date.getDayOfMonth()));
            if (date.equals(selected)) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(SELECTED_COLOR);
                cell.setBackground(mark);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(date.getMonthOfYear() == first.getMonthOfYear() ? Color.BLACK : Color.LTGRAY);
            }
        }
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView newCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }
}
