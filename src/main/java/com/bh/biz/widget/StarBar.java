/*
 * A five-position rating view: a touch sets a mark from 0 to 5, and onDraw paints five circles,
 * highlighting each index below the mark. Touch input and code both go through setStarMark, so
 * rounding and clamping apply to both. Setting a click listener also makes the view clickable,
 * which switches off touch rating.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星星（5 颗）：点击或滑动打分；setClickable(true) 后只显示不能再改
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private float starMark = 0f;
    private boolean integerMark = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        if (integerMark) {
            // With integer marks any fraction rounds up, so 2.1 becomes 3.
            mark = (float) Math.ceil(mark);
        }
        starMark = Math.max(0f, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //已评价（clickable）时不能再改
        if (isClickable() || getWidth() <= 0) {
            return false;
        }
        // Maps the touch x proportionally onto the mark. On a 500 px bar, x=230 gives 2.3, or 3
        // with integer marks. Touches past either edge clamp to 0 or 5.
        setStarMark(event.getX() * STAR_COUNT / getWidth());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / (float) STAR_COUNT;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Because the index is compared with the mark, a mark of 2.3 lights indexes 0, 1 and
            // 2, and any fractional part lights a whole circle.
            paint.setColor(i < starMark ? Color.parseColor("#FFB300") : Color.LTGRAY);
            canvas.drawCircle(w * i + w / 2, getHeight() / 2f, Math.min(w, getHeight()) / 3f, paint);
        }
    }
}
