/*
 * Stand-in for TextStylePlus (org.liushui.textstyleplus), which no registry serves: joins
 * pieces of text, each with its own colour, size (px) and typeface style, and shows them in a
 * TextView.
 */
package org.liushui.textstyleplus;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

public class StyleBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public TextStyleItem addTextStyle(String piece) {
        return new TextStyleItem(this, piece);
    }

    public void show(TextView view) {
        view.setText(text);
    }

    void append(String piece, Object... spans) {
        int start = text.length();
        text.append(piece);
        for (Object span : spans) {
            if (span != null) {
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
