/*
 * Builds a row of equal-weight icon buttons from paired drawables and labels, and can later switch
 * their icons to URLs and change their labels in place. initTopIconButtons drops the existing
 * items and creates one IconButtonView per label. Each new item is recorded in the inherited
 * tabItems, gets this group as its click listener and carries its index as a tag.
 * changeTopIconButtons then walks those same items.
 */
package com.talletia.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class IconButtonGroupView extends SelectedViewGroup{

    public IconButtonGroupView(Context context) {
        super(context);
    }

    public IconButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButtonGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initTopIconButtons(List<Drawable> drawables, List<String> texts, int textColor, int selectTextColor, int testSize, int selectTextSize,
                                   int iconOrientation){
        // Clearing both the item list and the child views keeps tabItems indexes in step with
        // child order.
        tabItems.clear();
        removeAllViews();
        int position = 0;
        // drawables holds two entries per label, normal then selected, so it needs 2 *
        // texts.size() entries. For example, label 1 uses drawables 2 and 3.
        for(int i = 0;i < texts.size();i++){
            Drawable drawable = drawables.get(position);
            Drawable sdrawable = drawables.get(position+1);
            position += 2;
            String text = texts.get(i);
            IconButtonView ibv = new IconButtonView(getContext(),iconOrientation);
            ibv.setTextColor(textColor);
            ibv.setTextSize(testSize);
            ibv.setDrawable(drawable);
            ibv.setText(text);
            ibv.setSelectTextColor(selectTextColor);
            ibv.setSelectTextSize(selectTextSize);
            ibv.setSelectDrawable(sdrawable);
            // Every item starts unselected, and nothing here picks a default.
            ibv.setSelected(false);

            tabItems.add(ibv);
            View view = ibv.getView();
            // The tag carries the item index for the group's click handling.
            view.setTag(i);
            view.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            // A weight of 1 on each item splits the row's spare width equally among them.
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
            addView(view);
        }

        requestLayout();
    }

    /**
     * Updates the items made by the last initTopIconButtons without rebuilding them. With no
     * items, it does nothing.
     */
    public void changeTopIconButtons(List<String> icoUrls, List<String> texts){
        for(int i = 0;i <tabItems.size(); i++){
            IconButtonView view = (IconButtonView) tabItems.get(i);
            // Each item gets its own pair of URLs from icoUrls, normal then selected. texts needs at
            // least as many entries as there are items.
            String u1 = icoUrls.get(2 * i);
            String u2 = icoUrls.get(2 * i + 1);
            String text = texts.get(i);
            view.setIcoUrl(u1);
            view.setSelectIcoUrl(u2);

            view.setText(text);
        }
    }

}
