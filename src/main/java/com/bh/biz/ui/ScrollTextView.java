/*
 * TextView whose next() slides the current text in over 300 ms from one view height below its
 * place.
 */
package com.bh.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 滚动公告：每次 next() 后设置的下一条文字从下方滚入
 */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 下一条：文字从下往上滚入 */
    public void next() {
        // Moves from one full height below to its resting place; before layout getHeight is 0, so
        // no movement shows.
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        startAnimation(in);
    }
}
