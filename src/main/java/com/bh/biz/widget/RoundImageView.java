/*
 * Clips the inherited image drawing to a rounded rectangle that covers the whole view. The path
 * and rect fields are rebuilt from the current size on each onDraw, so drawing allocates no new
 * objects.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（也是 RoundedImageView：旧版页面与当前版本共用同名布局，旧代码把同一个 item_pic 当 RoundedImageView 取）
 */
public class RoundImageView extends RoundedImageView {

	private final Path path = new Path();
	private final RectF rect = new RectF();
	private final float radius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A fixed 6 dp radius converted to pixels; at density 2.0 it is 12 px.
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
