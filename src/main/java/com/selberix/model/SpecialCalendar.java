package com.selberix.model;

import java.util.Calendar;

/**
 * 日历计算. Months run from 1 to 12, and weekdays from 0 (Sunday) to 6 (Saturday), the column
 * order of the week grid.
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * Weekday of the first day of the month.
     */
    public int getWeekdayOfMonth(int year, int month) {
        return weekdayOf(year, month, 1);
    }

    /**
     * Weekday of the given day of the month; with the month's day count it is the weekday of
     * its last day.
     */
    public int getWeekDayOfLastMonth(int year, int month, int day) {
        return weekdayOf(year, month, day);
    }

    private int weekdayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
