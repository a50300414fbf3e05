/*
 * Builds one spannable text of the form tag, space, tag, space, and so on, followed by the
 * content. Each tag is drawn by a ReplacementSpan over the shared background drawable, and null
 * content is treated as empty.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 前面带标签（如“默认”）的文本，标签画在给定的背景上
 */
public class TagTextView extends TextView {

	public TagTextView(Context context) {
		this(context, null);
	}

	public TagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentAndTag(String content, List<String> tags, final Drawable tagBackground) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (String tag : tags) {
			int start = sb.length();
			sb.append(tag);
			sb.setSpan(new ReplacementSpan() {
				@Override
				public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
					// Reserves the text width plus 16 px. draw fills only the text width plus 12
					// px with the background and starts the text 6 px in, which leaves 4 px clear
					// after each badge, before the following space.
					return (int) paint.measureText(text, start, end) + 16;
				}

				@Override
				public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
					// Bounds are set right before each draw, which lets a single drawable serve
					// every tag.
					tagBackground.setBounds((int) x, top, (int) (x + paint.measureText(text, start, end) + 12), bottom);
					tagBackground.draw(canvas);
					canvas.drawText(text, start, end, x + 6, y, paint);
				}
			}, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append(" ");
		}
		sb.append(content == null ? "" : content);
		setText(sb);
	}
}
