/*
 * Stand-in for PickTime's DatePickDialog (com.codbking.widget), which no registry serves: a
 * dialog with a date picker (years limited around the current one), the picked date shown in
 * the message format, and a confirm button that reports it (day 1 for year-month).
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The library draws its own wheel views; this one uses the platform DatePicker.
 */
public class DatePickDialog extends Dialog {
    private int yearLimit = 10;
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private Date startDate = new Date();
    private OnChangeLisener changeListener;
    private OnSureLisener sureListener;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String format) {
        messageFormat = format;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        changeListener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        sureListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView message = new TextView(getContext());
        final DatePicker picker = new DatePicker(getContext());
        Calendar now = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        min.set(now.get(Calendar.YEAR) - yearLimit, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.set(now.get(Calendar.YEAR) + yearLimit, Calendar.DECEMBER, 31);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        Date date = picked(view);
                        message.setText(new SimpleDateFormat(messageFormat).format(date));
                        if (changeListener != null) {
                            changeListener.onChanged(date);
                        }
                    }
                });
        message.setText(new SimpleDateFormat(messageFormat).format(picked(picker)));
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
                if (sureListener != null) {
                    sureListener.onSure(picked(picker));
                }
            }
        });
        root.addView(message);
        root.addView(picker);
        root.addView(sure);
        setContentView(root);
    }

    private Date picked(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Hour and minute are always 0 here, even for TYPE_ALL, where the library's wheels also
        // pick hour and minute, so TYPE_ALL and TYPE_YMD give the same date.
        c.set(picker.getYear(), picker.getMonth(), type == DateType.TYPE_YM ? 1 : picker.getDayOfMonth());
        return c.getTime();
    }
}
