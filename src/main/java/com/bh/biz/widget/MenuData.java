/*
 * Horizontal row of three text views. A grey label stretches to take the spare width, which pushes
 * a darker grey middle text and a red right text, both wrap-content, to the right edge.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.utils.DensityUtil;

public class MenuData extends LinearLayout {

    private Context mContext;

    public MenuData(Context context) {
        super(context);
        mContext = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addItem(String left, String center, String right) {

        TextView tvLeft = new TextView(mContext);
        tvLeft.setText(left);
        // Width 0 with weight 1 gives this view all the width the other two leave free.
        tvLeft.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvLeft.setTextColor(getResources().getColor(R.color.holo_gray));

        TextView tvcenter = new TextView(mContext);
        tvcenter.setText(center);
        tvcenter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvcenter.setTextColor(getResources().getColor(R.color.holo_deep_gray));

        TextView tvRight = new TextView(mContext);
        tvRight.setText(right);
        tvRight.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvRight.setTextColor(getResources().getColor(R.color.red));

        // Each call appends three more views to the same row and resets the vertical padding to
        // 7dp. Repeated calls therefore widen the row instead of adding new lines.
        int padding = DensityUtil.dip2px(mContext, 7);
        this.setPadding(0, padding, 0, padding);

        this.addView(tvLeft);
        this.addView(tvcenter);
        this.addView(tvRight);


    }
}
