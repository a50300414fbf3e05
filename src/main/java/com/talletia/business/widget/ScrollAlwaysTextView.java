/*
 * A TextView that always reports itself as focused, so its marquee keeps scrolling.
 */
package com.talletia.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

//跑马灯效果是自动的，只要内容足够长
public class ScrollAlwaysTextView extends TextView {

    public ScrollAlwaysTextView(Context context) {
        this(context, null);
    }

    public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollAlwaysTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * TextView runs a marquee only while it is focused or selected, and returning true here keeps
     * it running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * These bodies are left empty, so focus changes never reach TextView.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

    }

    @Override
    public void onWindowFocusChanged(boolean focused) {

    }

}
