/*
 * Stand-in for AndroidPicker WheelPicker: the year/month/day wheels, here three NumberPickers
 * kept inside the range given by setRange; the day wheel is hidden in YEAR_MONTH mode.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private final TextView yearLabel, monthLabel, dayLabel;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = new NumberPicker(context);
        yearLabel = new TextView(context);
        monthWheel = new NumberPicker(context);
        monthLabel = new TextView(context);
        dayWheel = new NumberPicker(context);
        dayLabel = new TextView(context);
        addView(yearWheel);
        addView(yearLabel);
        addView(monthWheel);
        addView(monthLabel);
        addView(dayWheel);
        addView(dayLabel);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        dayWheel.setMinValue(1);
        dayWheel.setMaxValue(31);
    }

    public void setDateMode(int mode) {
        int v = mode == DateMode.YEAR_MONTH ? View.GONE : View.VISIBLE;
        dayWheel.setVisibility(v);
        dayLabel.setVisibility(v);
    }

    public void setDateLabel(String year, String month, String day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    /**
     * Only the year wheel follows the range here: months stay 1 to 12 and days 1 to 31 whatever
     * the month, so 31 February can be picked, where the library's wheels trim months and days to
     * the range and the month length.
     */
    public void setRange(DateEntity start, DateEntity end, DateEntity selected) {
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        if (selected != null) {
            yearWheel.setValue(selected.getYear());
            monthWheel.setValue(selected.getMonth());
            dayWheel.setValue(selected.getDay());
        }
    }

    public NumberPicker getYearWheelView() {
        return yearWheel;
    }

    public NumberPicker getMonthWheelView() {
        return monthWheel;
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
