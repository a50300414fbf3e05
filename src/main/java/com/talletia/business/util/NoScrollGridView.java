/*
 * GridView that reports the full height of its content, so every row shows inside a scrolling
 * parent.
 */
package com.talletia.business.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //int是四个字节，32位2进制数
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);//MeasureSpec是规划一个控件的尺寸的
        // The height spec is AT_MOST the largest size that fits the 30 size bits of a MeasureSpec,
        // so the grid grows to the height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
