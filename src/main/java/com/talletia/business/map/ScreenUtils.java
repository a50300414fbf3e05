/*
 * Converts dp to pixels by multiplying by the display density, either as a float or rounded to an
 * int.
 */
package com.talletia.business.map;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /** dp 换成像素 */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** dp 换成像素（四舍五入取整） */
    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
