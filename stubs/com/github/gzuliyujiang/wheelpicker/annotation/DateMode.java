/*
 * Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang.wheelpicker), not served by a
 * registry the build uses: the date modes of DateWheelLayout.
 */
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface DateMode {
    int YEAR_MONTH_DAY = 0;
    int YEAR_MONTH = 1;
}
