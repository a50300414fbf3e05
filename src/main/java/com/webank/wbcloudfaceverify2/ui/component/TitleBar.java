/*
 * Title bar built in code: a "<" text on the left, a title that takes the remaining width, and an
 * image on the right. Clicks on the two sides go to one ClickListener, whose right-click method is
 * optional.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 刷脸页的标题栏：左边返回，中间标题
 */
public class TitleBar extends LinearLayout {

    public interface ClickListener {
        void onLeftClick();

        /**
         * A default no-op, so implementers only need to write onLeftClick.
         */
        default void onRightClick() {
        }
    }

    private final TextView left;
    private final TextView title;
    private final ImageView right;
    private ClickListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setText("<");
        // The padding is in raw pixels, not dp, so the touch area changes with screen density.
        left.setPadding(24, 16, 24, 16);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(left);
        // Width 0 with weight 1 lets the title fill the space between the two sides and stay
        // centred there.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new ImageView(context);
        right.setPadding(24, 16, 24, 16);
        addView(right);
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so clicks before setClickListener do
                // nothing.
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Until this runs, the right image is empty but still clickable.
     */
    public void setRightIcon(int resId) {
        right.setImageResource(resId);
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Exposes the left view so callers can hide it or restyle it.
     */
    public View getLeftButton() {
        return left;
    }
}
