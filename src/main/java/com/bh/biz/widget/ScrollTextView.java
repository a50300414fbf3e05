/*
 * A TextView that installs its own click listener at construction and forwards each click to the
 * OnTextViewListener, if one is set.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 面板收起后露出的文字，点击时通知监听（重新展开面板）
 */
public class ScrollTextView extends TextView {

    private OnTextViewListener listener;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This class takes setOnClickListener for itself, so an outside call to setOnClickListener
        // replaces the forwarding. Callers should register through setOnTextViewListener instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnTextViewListener(OnTextViewListener listener) {
        this.listener = listener;
    }

    public interface OnTextViewListener {
        void onClick(View v);
    }
}
