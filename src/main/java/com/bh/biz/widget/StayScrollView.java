/*
 * Pins a chosen view over the screen while this ScrollView sits past a threshold, by adding it to
 * the WindowManager as a separate window. In top mode the view is shown once getTop() reaches
 * layoutTop, and in bottom mode once getBottom() is at or below layoutBottom. Each touch event
 * samples the position, and after ACTION_UP the handler keeps re-sampling every 5 ms until two
 * reads match. Every sample goes to the OnScrollListener if one is set, and otherwise to showView.
 * The setters should run before the first show, because the window parameters are built once and
 * then reused.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

public class StayScrollView  extends ScrollView  {
	
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams suspendLayoutParams;
	private Context mContext;
	private int stayLayoutId;
	private View view;
	private View suspendView;
	private int screenWidth;
	private int lastScrollY;
    private OnScrollListener onScrollListener;
    
    private int layoutHeight;//悬浮view高度
    private int layoutTop;//悬浮view的top
    private int layoutBottom;//悬浮布局要显示的底部。
    private boolean isTop=true;//是否是指定TOP值进行隐藏。
    
    public StayScrollView(Context context) {
        this(context, null);
    }
    
    public StayScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public StayScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }
    
    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler(){
  		public void handleMessage(android.os.Message msg) {
  			int scrollY;
  			if(isTop)
  				scrollY = StayScrollView.this.getTop();
  			else
  				scrollY = StayScrollView.this.getBottom();
  			
  			// Re-queues itself while the value keeps changing; for example reads of 300 then 300
  			// stop the loop.
  			if(lastScrollY != scrollY){
  				lastScrollY = scrollY;
  				handler.sendMessageDelayed(handler.obtainMessage(), 5);
  			}
  			// A set listener takes the place of the built-in overlay logic.
  			if(onScrollListener != null){
  				onScrollListener.onScroll(scrollY);
  			}else
    			showView(scrollY);
  		};
  	};
  	
      @Override
    public boolean onTouchEvent(MotionEvent ev) {
      	if(onScrollListener != null){
      		if(isTop)
      			lastScrollY = StayScrollView.this.getTop();
      		else
      			lastScrollY = StayScrollView.this.getBottom();
      		onScrollListener.onScroll(lastScrollY);
      	}else{
      		if(isTop)
      			lastScrollY = StayScrollView.this.getTop();
      		else
      			lastScrollY = StayScrollView.this.getBottom();
      		
  			showView(lastScrollY);
      	}
  		// Only the finger lift starts the polling loop, to follow motion that goes on after the
  		// touch ends.
  		if(ev.getAction() == MotionEvent.ACTION_UP){
  			handler.sendMessageDelayed(handler.obtainMessage(), 5);
  		}
          return super.onTouchEvent(ev);
      }
      /**
       * The checks on suspendView make repeated samples idempotent, because the overlay is added
       * or removed only when the threshold is crossed.
       */
      private void showView(int scrollY){
      	if(isTop){
      		if (scrollY >= layoutTop) {
  				if (suspendView == null) {
  					showSuspend();
  				}
  			} else {
  				if (suspendView != null) {
  					removeSuspend();
  				}
  			}
      	}else{
      		if (scrollY <= layoutBottom) {
  				if (suspendView == null) {
  					showSuspend();
  				}
  			} else {
  				if (suspendView != null) {
  					removeSuspend();
  				}
  			}
      	}
      }
      
      public void setOnScrollListener(OnScrollListener l){
      	onScrollListener = l;
      }
      
      public interface OnScrollListener{
      	void onScroll(int scrollY);
      }
      
     /**
      * 设置悬停的布局
      */
      public void setStayLayout(View view){
      	this.view = view;
      }
      
      /**
       * 删除悬停布局
       */
      private void removeSuspend(){
      	if(suspendView != null){
      		mWindowManager.removeView(suspendView);
      		// Clearing the reference lets showView add the overlay again on the next crossing.
      		suspendView = null;
      	}
      }
      
      private void showSuspend(){
      	if(suspendView == null){
      		suspendView = view;
      		// The params are created on the first show only, so later setTop or setLayoutHeight
      		// calls do not change gravity, height or y.
      		if(suspendLayoutParams == null){
      			suspendLayoutParams = new WindowManager.LayoutParams();
      			suspendLayoutParams.format = PixelFormat.RGBA_8888;
      	        // NOT_TOUCH_MODAL passes touches outside the overlay to the windows behind it, and
      	        // NOT_FOCUSABLE keeps key focus away from it.
      	        suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
      	                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ;
      	        suspendLayoutParams.gravity= isTop?Gravity.TOP:Gravity.BOTTOM;
      	        suspendLayoutParams.width = screenWidth;
      	        suspendLayoutParams.height = layoutHeight;
      	        suspendLayoutParams.x = 0;
      	        // In top mode the overlay sits at this view's top offset; in bottom mode it sits
      	        // flush with the bottom edge.
      	        suspendLayoutParams.y = isTop? StayScrollView.this.getTop():0;
      		}
      	}
      	mWindowManager.addView(suspendView, suspendLayoutParams);
      }

      @Override
      protected void onDetachedFromWindow() {
      	// Pending polls are dropped and the overlay window is removed, so neither outlives the
      	// view.
      	handler.removeCallbacksAndMessages(null);
      	removeSuspend();
      	super.onDetachedFromWindow();
      }

    /**
     * 设置悬浮布局的高度
     */
	public void setLayoutHeight(int layoutHeight) {
		this.layoutHeight = layoutHeight;
	}

    /**
     * 设置悬浮布局的向上移动的top
     */
	public void setLayoutTop(int layoutTop) {
		this.layoutTop = layoutTop;
	}

	public void setLayoutBottom(int layoutBottom) {
		this.layoutBottom = layoutBottom;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}
    
    
}
