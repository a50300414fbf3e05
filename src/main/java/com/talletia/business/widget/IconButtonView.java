/*
 * Wraps a centred TextView whose icon, text colour and text size switch between a normal set and a
 * selected set. The setters only store values; nothing is applied until setSelected runs.
 * setSelected also runs each time a remote icon finishes loading through Glide, so the newest icon
 * appears in the current state.
 */
package com.talletia.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图标加文字的按钮（底部 tab 的一项）：图标在文字上方（ICON_TOP）或左边（ICON_LEFT），
 * 选中与未选中各有一套图标、颜色和字号。
 */
public class IconButtonView implements SelectedView {

    public static final int ICON_TOP = 0;
    public static final int ICON_LEFT = 1;

    private TextView view;
    private int orientation;
    private Drawable drawable, selectDrawable;
    private int textColor, selectTextColor;
    private int textSize, selectTextSize;
    /**
     * Remembered so that an icon arriving later is applied in whichever state is current.
     */
    private boolean selected;

    public IconButtonView(Context context, int orientation) {
        this.orientation = orientation;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setText(String text) {
        view.setText(text);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public void setIcoUrl(String url) {
        load(url, false);
    }

    public void setSelectIcoUrl(String url) {
        load(url, true);
    }

    /**
     * The Glide request is tied to the view's context. The loaded drawable replaces whatever icon
     * was set before for that state.
     */
    private void load(String url, final boolean forSelect) {
        Glide.with(view.getContext()).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                if (forSelect) {
                    selectDrawable = resource;
                } else {
                    drawable = resource;
                }
                setSelected(selected);
            }
        });
    }

    @Override
    public void setSelected(boolean isSelected) {
        selected = isSelected;
        Drawable d = isSelected ? selectDrawable : drawable;
        // Icons are sized to a 24 dp square; on a density 2.0 screen that is 48 px.
        if (d != null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
            d.setBounds(0, 0, size, size);
        }
        // Any orientation other than ICON_TOP puts the icon on the left.
        if (orientation == ICON_TOP) {
            // setCompoundDrawables needs bounds already set, which is done above. A null drawable
            // clears the icon.
            view.setCompoundDrawables(null, d, null, null);
        } else {
            view.setCompoundDrawables(d, null, null, null);
        }
        view.setTextColor(isSelected ? selectTextColor : textColor);
        // The size is taken as sp. Sizes and colours that were never set stay 0, and colour 0 is
        // transparent.
        view.setTextSize(isSelected ? selectTextSize : textSize);
        view.setSelected(isSelected);
    }
}
