/*
 * Builds a vertical LinearLayout meant as a title bar. Its two-argument constructor creates a
 * RelativeLayout sized to the title_height dimension and a left TextView in the white colour at
 * the title text size.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;

public class TitleBar extends LinearLayout {

    private TextView tv_left, tv_center;

    private RelativeLayout tabLayout;

    private Context mContext;

    /**
     * These initializers run after the superclass constructor, so getResources() is already
     * available.
     */
    private int titleColor = getResources().getColor(R.color.orange);
    private float titleHight = getResources().getDimension(R.dimen.title_height);
    private int textColor = getResources().getColor(R.color.white);
    private float textSize = getResources().getDimension(R.dimen.title_textSize);

    public TitleBar(Context context) {
        super(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        tabLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams linlps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) titleHight);
        tabLayout.setLayoutParams(linlps);

        tv_left = new TextView(context);
        LinearLayout.LayoutParams relps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv_left.setLayoutParams(relps);
        tv_left.setTextColor(textColor);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }
    
    

}
