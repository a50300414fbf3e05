/*
 * LinearLayout that keeps a list of SelectedView items and acts as their click listener. A click
 * reads the item index from the view's tag, selects only that item, optionally plays a scale
 * animation, and then tells the listener.
 */
package com.talletia.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排可选中的项（tabItems），点一项就只选中这一项并通知监听者；clickAniOpen 时点中的项缩放一下。
 */
public class SelectedViewGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Subclasses fill this list. Its order is the index that setSelectIndex and the view tags
     * refer to.
     */
    protected List<SelectedView> tabItems = new ArrayList<>();
    private TabViewPagerSelectListener selectListener;
    private boolean clickAniOpen;

    public SelectedViewGroup(Context context) {
        super(context);
    }

    public SelectedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickAniOpen(boolean clickAniOpen) {
        this.clickAniOpen = clickAniOpen;
    }

    public void setSelectListener(TabViewPagerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /** 只选中第 index 项，不通知监听者 */
    public void setSelectIndex(int index) {
        // An index outside the list unselects every item.
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        // Each clicked view must carry its Integer index as its tag; otherwise the cast fails.
        int index = (Integer) v.getTag();
        setSelectIndex(index);
        if (clickAniOpen) {
            // Grows from 80% to full size around the view's centre over 200 ms.
            ScaleAnimation ani = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, v.getWidth() / 2f, v.getHeight() / 2f);
            ani.setDuration(200);
            v.startAnimation(ani);
        }
        if (selectListener != null) {
            selectListener.onSelected(index);
        }
    }
}
