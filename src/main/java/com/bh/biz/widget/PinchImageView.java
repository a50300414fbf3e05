/*
 * Passes every touch to a ScaleGestureDetector and applies each pinch step as a postScale on the
 * view's own matrix, around the pinch focus. scale holds the total zoom so that each step can be
 * clamped.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片（大图查看）：缩放 1～4 倍，以双指中心为缩放点；单击照常触发点击事件
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the total zoom, then applies only the ratio needed to reach it: at 3.5
                // with a gesture factor of 1.5, next is 4 and factor is about 1.14; at a limit,
                // factor is 1.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                // On the first pinch the view switches to MATRIX, starting from the matrix the
                // previous scale type produced, so the image does not jump.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** 当前缩放倍数 */
    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // While a pinch is in progress the event is consumed; otherwise ImageView handles it, so
        // taps still count as clicks.
        return detector.isInProgress() || super.onTouchEvent(event);
    }
}
