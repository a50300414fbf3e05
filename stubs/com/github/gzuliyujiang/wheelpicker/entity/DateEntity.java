/*
 * Stand-in for AndroidPicker WheelPicker: a year/month/day triple (month 1-12).
 */
package com.github.gzuliyujiang.wheelpicker.entity;

/**
 * The library's DateEntity also has setters and today().
 */
public class DateEntity {
    private final int year, month, day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity target(int year, int month, int day) {
        return new DateEntity(year, month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
