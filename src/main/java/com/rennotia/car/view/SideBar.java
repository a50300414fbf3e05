/*
 * Custom view that draws a vertical column of index letters and maps touches to them. onDraw
 * splits the height into equal slots. dispatchTouchEvent turns the touch y into a slot index,
 * reports each newly touched letter, mirrors it in the optional TextView and hides that view on
 * release. The pressed slot, choose, is shared between touch handling and drawing.
 */
package com.rennotia.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的字母索引条：按下或滑动到某个字母时回调，并在中间的 TextView 上显示该字母
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private List<String> letters = new ArrayList<String>();
	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * -1 means no letter is pressed; it is reset to -1 on ACTION_UP.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	/** 设置索引字母（已排好序） */
	public void setIndexText(List<String> indexText) {
		letters = indexText == null ? new ArrayList<String>() : indexText;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		// Uses integer division: with a height of 260 and 26 letters, each slot is 10 px, and
		// letter i has its baseline at 10 * (i + 1).
		int singleHeight = getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			paint.setAntiAlias(true);
			paint.setTextSize(24);
			float x = getWidth() / 2 - paint.measureText(letters.get(i)) / 2;
			canvas.drawText(letters.get(i), x, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (letters.isEmpty() || getHeight() == 0) {
			return true;
		}
		// For example, y 55 on a 260 px bar with 26 letters gives 5.5, truncated to 5. A y past
		// the bottom gives an index of size or more, which the bounds check below ignores.
		int c = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP) {
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < letters.size()) {
			if (listener != null) {
				listener.onTouchingLetterChanged(letters.get(c));
			}
			if (textDialog != null) {
				textDialog.setText(letters.get(c));
				textDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
		}
		invalidate();
		return true;
	}
}
