/*
 * Draws a horizontal rounded progress bar: a full-width track and, over it, a fill whose width is
 * currentCount as a share of maxCount. Progress can be set directly or stepped by two
 * TickCountdown timers. animateCountTo ramps from zero to a target, and animateCountThen cancels
 * that ramp and carries the bar from its current value to 1, then calls a FinishListener. Every
 * change goes through setCurrentCount, which caps the value and redraws.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.webank.common.log.LogUtil;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.tools.TickCountdown;

public class UploadLoadingView extends View {

    private int unReachHeight = 10;//进度条高度 px
    private int unReachColor = DEFAULT_COLORS[1];//进度条颜色
    private int reachHeight = 10;
    private int reachColor = DEFAULT_COLORS[0];
    private static final int[] DEFAULT_COLORS = new int[] {0xFF409EFF, 0xFF404040};
    private int measuredWidth, measuredHeight;
    /**
     * Divisor for the fill width in onDraw; the animation methods aim at 1, which matches this
     * default.
     */
    private float maxCount = 1;//最大值
    private float currentCount = 0;//当前值

    private Paint paint;

    public UploadLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public UploadLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public UploadLoadingView(Context context) {
        this(context, null);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Absent attributes fall back to the field defaults, and both heights then pass through
        // dpToPx.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UploadLoadingView);
        unReachHeight = (int) ta.getDimension(R.styleable.UploadLoadingView_unReachHeight, unReachHeight);
        unReachColor = ta.getColor(R.styleable.UploadLoadingView_unReachColor, unReachColor);
        reachColor = ta.getColor(R.styleable.UploadLoadingView_reachColor, reachColor);
        reachHeight = (int) ta.getDimension(R.styleable.UploadLoadingView_reachHeight, reachHeight);
        unReachHeight = dpToPx(unReachHeight);
        reachHeight = dpToPx(reachHeight);
        ta.recycle();

        measuredHeight = reachHeight;

    }

    TickCountdown setCountAnimation;

    public void animateCountTo(final int duration, final float startValue) {
        (setCountAnimation = new TickCountdown(duration, 10L) {
            @Override
            public void onTick(final long millsLeft) {
                setCurrentCount( startValue * ( (duration - millsLeft) / (float)duration) );
            }

            @Override
            public void onFinish() {
                setCurrentCount( startValue);
            }
        }).start();
    }

    TickCountdown progressAnimation;

    public void animateCountThen(final int duration,final FinishListener listener){

        //cancel existing setCount animation
        if(setCountAnimation != null) setCountAnimation.cancel();

        // Start is captured once, so each tick moves on from the value at call time: from 0.4,
        // halfway through gives 0.4 + 0.6 × 0.5 = 0.7.
        final float start = currentCount;
        final float remaining = (1f - start);
        (progressAnimation = new TickCountdown(duration, 10L) {

            @Override
            public void onTick(final long millsLeft) {
                setCurrentCount( start + remaining * ( (duration - millsLeft) / (float)duration) );
            }

            @Override
            public void onFinish() {
                // The bar is set to full before the listener runs, so the listener sees a finished
                // bar.
                setCurrentCount( 1f);
                if(listener != null) {
                    LogUtil.log("test", "already finished!");
                    listener.onFinish();
                }
            }
        }).start();
    }

    /**
     * Either timer is still null if its animate method was never called.
     */
    public void cancelAnimations(){
        if(setCountAnimation != null) setCountAnimation.cancel();
        if(progressAnimation != null) progressAnimation.cancel();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A corner radius of half the height gives both bars fully rounded ends.
        int hh = measuredHeight / 2;
        //画背景
        paint.setColor(unReachColor);
        canvas.drawRoundRect(new RectF(0, 0, measuredWidth, measuredHeight), hh, hh, paint);



        //画进度
        paint.setColor(reachColor);
        // The fill starts at the left edge, so a count of 0.25 of max 1 on a 400 px view fills 100
        // px.
        float currentWidth = currentCount / maxCount * measuredWidth;
        canvas.drawRoundRect(new RectF(0, 0, currentWidth, measuredHeight), hh, hh, paint);
    }

    /**
     * dp转px
     */
    private int dpToPx(int dpVal) {
        // Rounds half away from zero: at density 1.5, 3 becomes 4.5 + 0.5, which truncates to 5.
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + (dpVal >= 0 ? 0.5f : -0.5f));
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Values above maxCount are clamped, so the fill never runs past the track; values below
        // zero are kept as they are.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the full offered width, while UNSPECIFIED gives a width of
        // zero.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = 0;
        }

        // Unless the parent fixes the height, the bar is 10 dp tall, whatever the styled heights
        // are.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = dpToPx(   10);
        } else {
            measuredHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public interface FinishListener{
        public void onFinish();
    }
}
