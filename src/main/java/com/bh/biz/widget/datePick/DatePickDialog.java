/*
 * A Dialog that builds its layout in onCreate: a title, a text showing the selected date,
 * NumberPicker wheels for year, month and day, and cancel and confirm buttons. Title, year range
 * and start date are read only in onCreate, which runs once, on first show. Type, format and
 * listeners are read again at each change. Every wheel change reformats the message and passes the
 * recomputed date to the change listener, and confirm passes that same date to the sure listener.
 * getSelectDate reads the pickers, so it works only after onCreate.
 */
package com.bh.biz.widget.datePick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择框：年、月（、日）滚轮，上方显示标题和所选日期，确定后回调 OnSureLisener
 */
public class DatePickDialog extends Dialog {

    private int yearLimt = 5;
    private String title = "";
    private DateType type = DateType.TYPE_YMD;
    private String messageFormat = "yyyy-MM-dd";
    private Date startDate = new Date();
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private NumberPicker npYear, npMonth, npDay;
    private TextView tvMessage;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** 年份可选范围：当前年份上下各 yearLimt 年 */
    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String format) {
        this.messageFormat = format;
    }

    public void setStartDate(Date date) {
        this.startDate = date;
    }

    public void setOnChangeLisener(OnChangeLisener lisener) {
        this.onChangeLisener = lisener;
    }

    public void setOnSureLisener(OnSureLisener lisener) {
        this.onSureLisener = lisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Calendar c = Calendar.getInstance();
        // The year range is centred on the current year, not on the start date. A start date
        // outside that range is clamped by picker to the nearest end.
        int thisYear = c.get(Calendar.YEAR);
        c.setTime(startDate);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        root.addView(tvTitle);
        tvMessage = new TextView(context);
        root.addView(tvMessage);
        LinearLayout wheels = new LinearLayout(context);
        npYear = picker(context, wheels, thisYear - yearLimt, thisYear + yearLimt, c.get(Calendar.YEAR));
        // Calendar months are zero-based, so the wheel shows month + 1 and getSelectDate subtracts
        // 1 again.
        npMonth = picker(context, wheels, 1, 12, c.get(Calendar.MONTH) + 1);
        // The day wheel always runs from 1 to 31 whatever the month; getSelectDate trims days the
        // month lacks.
        npDay = picker(context, wheels, 1, 31, c.get(Calendar.DAY_OF_MONTH));
        // In year-month mode the day wheel is hidden but still created, so npDay is never null
        // after onCreate.
        npDay.setVisibility(type == DateType.TYPE_YM ? View.GONE : View.VISIBLE);
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the listener is called with the dialog
                // already dismissed.
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root);
        showMessage();
    }

    private NumberPicker picker(Context context, LinearLayout parent, int min, int max, int value) {
        NumberPicker np = new NumberPicker(context);
        np.setMinValue(min);
        np.setMaxValue(max);
        // Clamps the initial value into range. A start year 8 below the current year with a limit
        // of 5 shows the lowest year.
        np.setValue(Math.max(min, Math.min(max, value)));
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showMessage();
                if (onChangeLisener != null) {
                    onChangeLisener.onChanged(getSelectDate());
                }
            }
        });
        parent.addView(np);
        return np;
    }

    private void showMessage() {
        // SimpleDateFormat throws IllegalArgumentException for an invalid pattern, and the first
        // call happens at the end of onCreate.
        tvMessage.setText(new SimpleDateFormat(messageFormat).format(getSelectDate()));
    }

    /**
     * 当前所选日期（年月模式为该月 1 日）
     */
    public Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        // clear resets every field, so the result falls at midnight, local time, on the chosen
        // day.
        c.clear();
        int day = type == DateType.TYPE_YM ? 1 : npDay.getValue();
        // Setting day 1 first lets getActualMaximum report the chosen month's length before the
        // real day is applied. Picking 31 in a 30-day month gives the 30th; picking 31 in a
        // non-leap February gives the 28th.
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }
}
