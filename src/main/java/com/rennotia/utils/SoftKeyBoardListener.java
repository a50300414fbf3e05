/*
 * Watches the decor view's visible frame on every global layout to detect the soft keyboard
 * opening or closing. The first layout only records the height. After that, a drop of more than
 * 200 pixels reports a show with the size of the drop, and a rise of more than 200 reports a hide.
 * The stored height moves only on such jumps.
 */
package com.rennotia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /** 上次的可见高度 */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // A value of 0 means no baseline has been taken yet.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // With a baseline of 1800 and 1000 visible now, change is 800 and
                // keyBoardShow(800) is called; a later return to 1800 gives -800 and
                // keyBoardHide(800).
                int change = rootViewVisibleHeight - visibleHeight;
                // 高度变化小于200像素不算键盘
                if (listener != null && Math.abs(change) > 200) {
                    if (change > 0) {
                        listener.keyBoardShow(change);
                    } else {
                        listener.keyBoardHide(-change);
                    }
                }
                // Changes of 200 or less leave the baseline alone, so several small shifts can add
                // up until they pass the threshold.
                if (Math.abs(change) > 200) {
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance is kept only by the layout listener that its constructor registered on the
        // view tree.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
