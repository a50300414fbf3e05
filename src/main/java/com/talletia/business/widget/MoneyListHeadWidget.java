/*
 * Builds a header for a money list with four tabs and a start/end date row, and reports choices
 * through ClickListener.onEvent. createView inflates the layout, and init finds the views,
 * highlights the first tab and, through initSelectTimeView, builds one DatePickerDialog that both
 * date fields share. A tab click restyles the tabs, switches between the summary text and the date
 * row, and sends an index from 0 to 3. Each date field sets changeStartTime before it opens the
 * dialog, so the dialog's callback knows which end to update, and an accepted date sends 100. Each
 * date is kept both as year, 1-based month and day fields and as yyyy-MM-dd text.
 */
package com.talletia.business.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MoneyListHeadWidget implements View.OnClickListener {

    private TextView tab1, tab2, tab3, tab4;
    private TextView selectTxt1, selectTxt2, selectTxt3;
    private TextView t1, t2, t11, t22;
    private View time_ll;
    private TextView selectTab;
    private int defaultColor, selectColor, bgColor;

    /**
     * Last accepted dates, with 1-based months; they stay 0 until setStartTime or setEndTime runs,
     * and a new pick is checked against the other end stored here.
     */
    private int start_year, start_month, start_day, end_year, end_month, end_day;

    /**
     * Set by onClick just before the shared dialog is shown: true means the next date set replaces
     * the start, false means it replaces the end.
     */
    private boolean changeStartTime;
    private DatePickerDialog datePickerDialog;

    private ClickListener clickListener = null;

    public View createView(Context context, ClickListener clickListener) {
        View view = View.inflate(context, R.layout.widget_money_list, null);
        init(context, view, clickListener);
        return view;
    }

    public void init(Context context, View v, ClickListener clickListener) {
        // These colors must be loaded before the changeText call below, which paints the tabs with
        // selectColor and bgColor.
        defaultColor = context.getResources().getColor(R.color.gray);
        selectColor = context.getResources().getColor(R.color.blue);
        bgColor = context.getResources().getColor(R.color.white);

        tab1 = (TextView) v.findViewById(R.id.ml_tab1);
        tab2 = (TextView) v.findViewById(R.id.ml_tab2);
        tab3 = (TextView) v.findViewById(R.id.ml_tab3);
        tab4 = (TextView) v.findViewById(R.id.ml_tab4);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        // selectTab is still null at this point, so tab1 is highlighted and no previous tab is
        // restored.
        changeText(tab1);

        selectTxt1 = (TextView) v.findViewById(R.id.selectTxt1);

        t1 = (TextView) v.findViewById(R.id.t1);
        t2 = (TextView) v.findViewById(R.id.t2);
        t11 = (TextView) v.findViewById(R.id.t11);
        t22 = (TextView) v.findViewById(R.id.t22);

        time_ll = v.findViewById(R.id.time_ll);

        initSelectTimeView(context, v, clickListener);
    }

    public void initSelectTimeView(Context context, View v, ClickListener clickListener) {

        // Stored here, so both tab events and date events go to this listener; it may be null, and
        // every call site checks for that.
        this.clickListener = clickListener;

        selectTxt2 = (TextView) v.findViewById(R.id.selectTxt2);
        selectTxt3 = (TextView) v.findViewById(R.id.selectTxt3);

        selectTxt2.setOnClickListener(this);
        selectTxt3.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog opens at the date on which this method ran.
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker gives 0-based months; adding 1 matches the 1-based months used by the
                // fields, checkTime and getTimeStr.
                month += 1;
                if (changeStartTime) {
                    // 开始时间
                    boolean result = checkTime(year, month, day, end_year, end_month, end_day);
                    if (!result) {
                        ToastUtil.show(context, "结束日期必须大于起始日期");
                        return;
                    }
                    setStartTime(year, month, day);
                } else {
                    // 结束时间
                    boolean result = checkTime(start_year, start_month, start_day, year, month, day);
                    if (!result) {
                        ToastUtil.show(context, "结束日期必须大于起始日期");
                        return;
                    }
                    setEndTime(year, month, day);
                }
                // 100 keeps the date-change event apart from the tab indexes 0 to 3.
                if(MoneyListHeadWidget.this.clickListener!=null){
                    MoneyListHeadWidget.this.clickListener.onEvent(100);
                }
            }
        }, y, m, d);
    }

    /**
     * Pads a month or day below 10 with a zero, so month 3 and day 5 give yyyy-03-05, the same
     * pattern that getEndTime parses.
     */
    public static String getTimeStr(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        sb.append(month < 10 ? ("0" + month) : month);
        sb.append("-");
        sb.append(day < 10 ? ("0" + day) : day);
        return sb.toString();
    }

    public void setStartTime(int year, int month, int day) {
        this.start_year = year;
        this.start_month = month;
        this.start_day = day;
        selectTxt2.setText(getTimeStr(year, month, day));
    }

    public void setEndTime(int year, int month, int day) {
        this.end_year = year;
        this.end_month = month;
        this.end_day = day;
        String endTime = getTimeStr(year, month, day);
        selectTxt3.setText(endTime);
        // The summary pairs this end with the start text shown now, so the start must be set
        // first, as setDefaultMonth and setDefaultDay do.
        if (selectTxt1 != null) {
            selectTxt1.setText("统计时间：" + getStartTime() + " 到 " + endTime);
        }
    }

    public String getStartTime() {
        // Returns the displayed text rather than the fields, so before any setStartTime it is
        // whatever the layout holds.
        return selectTxt2.getText().toString();
    }

    /**
     * 返回结束日期加一天，解析失败时返回原文本
     */
    public String getEndTime() {
        String endTime = selectTxt3.getText().toString();
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            calendar.setTime(dateFormat.parse(endTime));
            // Adds exactly 86,400,000 ms to midnight of the parsed day, so an end text of
            // yyyy-01-31 becomes yyyy-02-01; Calendar.MONTH is 0-based, so 1 is added back.
            long date = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000;
            calendar.setTime(new Date(date));
            return getTimeStr(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
            return endTime;
        }

    }

    /**
     * Restores the previous tab to selectColor text on a bgColor background, then gives the new
     * tab the swapped colors and records it as selectTab.
     */
    private void changeText(TextView selectTab) {
        if (this.selectTab != null) {
            this.selectTab.setTextColor(selectColor);
            this.selectTab.setBackgroundColor(bgColor);
        }
        selectTab.setTextColor(bgColor);
        selectTab.setBackgroundColor(selectColor);
        this.selectTab = selectTab;
    }

    public void setTabString(String tab1, String tab2, String tab3, String tab4) {
        this.tab1.setText(tab1);
        this.tab2.setText(tab2);
        this.tab3.setText(tab3);
        this.tab4.setText(tab4);
    }

    public void setHeadTab(String t1, String t2, String t11, String t22) {
        this.t1.setText(t1);
        this.t2.setText(t2);
        this.t11.setText(t11);
        this.t22.setText(t22);
    }

    public TextView getTab1() {
        return tab1;
    }

    public TextView getTab2() {
        return tab2;
    }

    public TextView getTab3() {
        return tab3;
    }

    public TextView getTab4() {
        return tab4;
    }

    public TextView getSelectTxt1() {
        return selectTxt1;
    }

    public TextView getSelectTxt2() {
        return selectTxt2;
    }

    public TextView getSelectTxt3() {
        return selectTxt3;
    }

    public TextView getT1() {
        return t1;
    }

    public TextView getT2() {
        return t2;
    }

    public TextView getT11() {
        return t11;
    }

    public TextView getT22() {
        return t22;
    }

    @Override
    public void onClick(View v) {
        // Tabs 1 to 3 show the selectTxt1 summary and hide the date row, and tab 4 does the
        // reverse; each tab sends its 0-based index. The two date fields share one dialog and
        // differ only in changeStartTime.
        switch (v.getId()) {
            case R.id.ml_tab1:
                changeText(tab1);
                selectTxt1.setVisibility(View.VISIBLE);
                time_ll.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onEvent(0);
                }
                break;
            case R.id.ml_tab2:
                changeText(tab2);
                selectTxt1.setVisibility(View.VISIBLE);
                time_ll.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onEvent(1);
                }
                break;
            case R.id.ml_tab3:
                changeText(tab3);
                selectTxt1.setVisibility(View.VISIBLE);
                time_ll.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onEvent(2);
                }
                break;
            case R.id.ml_tab4:
                changeText(tab4);
                selectTxt1.setVisibility(View.GONE);
                time_ll.setVisibility(View.VISIBLE);
                if (clickListener != null) {
                    clickListener.onEvent(3);
                }
                break;
            case R.id.selectTxt2:
                changeStartTime = true;
                datePickerDialog.show();
                break;
            case R.id.selectTxt3:
                changeStartTime = false;
                datePickerDialog.show();
                break;
        }
    }


    public interface ClickListener {
        void onEvent(int index);
    }

    /**
     * 默认选择当前月
     */
    public void setDefaultMonth() {
        // Start is day 1 of the current month and end is today.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);
        setStartTime(y, m, 1);
        setEndTime(y, m, d);
    }

    /**
     * 默认选择当天时间
     */
    public void setDefaultDay() {
        // Start and end both become today.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);
        setStartTime(y, m, d);
        setEndTime(y, m, d);
    }

    /**
     * Changes the calendar that is passed in: it moves to day 1, then rolling DATE back by one
     * wraps to the last day of the same month, so a 30-day month returns 30 and the month and year
     * stay unchanged.
     */
    public static int getCurrentMonthDay(Calendar calendar) {
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }


    /**
     * 时间选择是否合理
     */
    public static boolean checkTime(int start_year, int start_month, int start_day, int end_year, int end_month, int end_day) {
        // Compares year, then month, then day, and equal dates return true. Because end_year is at
        // least start_year past this point, the next two tests apply only within the same year.
        // For start (y,12,1) and end (y+1,1,1) the result is true; for start (y,5,10) and end
        // (y,5,9) the day test returns false.
        if (end_year < start_year) return false;
        if (end_month < start_month && end_year <= start_year) return false;
        if (end_month == start_month && end_year <= start_year && end_day < start_day) return false;

        return true;
    }
}
