/*
 * Stand-in for TextStylePlus (org.liushui.textstyleplus): one piece of text and its style.
 */
package org.liushui.textstyleplus;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class TextStyleItem {
    private final StyleBuilder builder;
    private final String piece;
    private Object color;
    private Object size;
    private Object style;

    TextStyleItem(StyleBuilder builder, String piece) {
        this.builder = builder;
        this.piece = piece;
    }

    public TextStyleItem textColor(int color) {
        this.color = new ForegroundColorSpan(color);
        return this;
    }

    /** 字号，像素 */
    public TextStyleItem textSize(int px) {
        size = new AbsoluteSizeSpan(px);
        return this;
    }

    public TextStyleItem typeFaceStyle(int typefaceStyle) {
        style = new StyleSpan(typefaceStyle);
        return this;
    }

    public StyleBuilder commit() {
        builder.append(piece, color, size, style);
        return builder;
    }
}
