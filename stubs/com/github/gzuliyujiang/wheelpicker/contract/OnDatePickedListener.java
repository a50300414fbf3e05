/*
 * Stand-in for AndroidPicker WheelPicker: called with the picked date when OK is pressed.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
