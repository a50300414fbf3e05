/*
 * A GridView whose measuring asks for as much height as its rows need, so it lays out every item
 * at once instead of scrolling inside a parent that scrolls.
 */
package com.talletia.business.supply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 以最大可用高度测量，使全部条目展开显示而不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);

        // The width spec is passed through unchanged; only the height spec is replaced.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
