package com.selberix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.model.SpecialCalendar;

import java.util.Calendar;

/**
 * 一周的日期（周日到周六，7格）：某年某月第week行的7天。第一行前面几格是上个月的最后几天，
 * 最后一行后面几格是下个月的头几天，所以每格都记着自己的年、月。今天蓝字，选中的一格蓝底白字
 */
public class CalendarDateAdapter extends BaseAdapter {

    private Context context;
    private Resources res;
    private String[] dayNumbers = new String[7];
    private int[] years = new int[7];
    private int[] months = new int[7];
    private boolean[] inMonth = new boolean[7];
    private int todayPosition = -1;
    private int selectedPosition;

    /**
     * @param month            1 to 12
     * @param week             row of the month grid, 1 for the row holding the 1st
     * @param weeksOfMonth     rows the month has; a larger week is taken as the last row
     * @param selectedPosition column selected when the week does not hold today
     * @param isStart          whether week is the month's first row, whose leading cells belong
     *                         to the previous month
     */
    public CalendarDateAdapter(Context context, Resources res, int year, int month, int week,
                               int weeksOfMonth, int selectedPosition, boolean isStart) {
        this.context = context;
        this.res = res;
        SpecialCalendar specialCalendar = new SpecialCalendar();
        int row = isStart ? 1 : Math.max(1, Math.min(week, weeksOfMonth));
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        // back from the 1st to the Sunday that starts the first row, then on to the wanted row
        day.add(Calendar.DAY_OF_MONTH, (row - 1) * 7 - specialCalendar.getWeekdayOfMonth(year, month));
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            years[i] = day.get(Calendar.YEAR);
            months[i] = day.get(Calendar.MONTH) + 1;
            dayNumbers[i] = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
            inMonth[i] = months[i] == month;
            if (years[i] == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                todayPosition = i;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        this.selectedPosition = todayPosition != -1 ? todayPosition : selectedPosition;
    }

    /**
     * Day of the month of each column, "1" to "31".
     */
    public String[] getDayNumbers() {
        return dayNumbers;
    }

    public int getCurrentYear(int position) {
        return years[position];
    }

    /**
     * Month (1 to 12) of the day in that column.
     */
    public int getCurrentMonth(int position) {
        return months[position];
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Takes effect on the next redraw (notifyDataSetChanged).
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return dayNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = (TextView) convertView;
        if (dayView == null) {
            dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextSize(15);
            dayView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * res.getDisplayMetrics().density)));
        }
        dayView.setText(dayNumbers[position]);
        if (position == selectedPosition) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#1DA1F2"));
            dayView.setBackgroundDrawable(circle);
            dayView.setTextColor(Color.WHITE);
        } else {
            dayView.setBackgroundDrawable(null);
            dayView.setTextColor(position == todayPosition ? Color.parseColor("#1DA1F2")
                    : inMonth[position] ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
        return dayView;
    }
}
