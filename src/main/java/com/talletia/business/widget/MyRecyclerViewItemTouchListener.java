/*
 * Feeds every intercepted touch of a RecyclerView into a GestureDetector and turns single taps and
 * long presses into row callbacks carrying the row view and its adapter position, without
 * consuming the touch itself.
 */
package com.talletia.business.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的行点击：轻点一行通知 onItemClick，长按通知 onLongClick（行视图和位置）
 */
public class MyRecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onLongClick(View itemView, int position);
    }

    private final GestureDetector detector;
    private final OnItemClickListener listener;
    /**
     * Set on each intercepted event, so the gesture callbacks act on the RecyclerView that
     * received the touch.
     */
    private RecyclerView recyclerView;

    public MyRecyclerViewItemTouchListener(Context context, OnItemClickListener l) {
        listener = l;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space finds no child and reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The adapter position can be RecyclerView.NO_POSITION (-1) for a row that is
                    // being removed.
                    listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        detector.onTouchEvent(e);
        // Returning false leaves scrolling and the touch stream to the RecyclerView; this listener
        // only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
