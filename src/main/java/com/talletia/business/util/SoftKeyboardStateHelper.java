/*
 * Registers itself as a global layout listener on the root view. On each layout pass it compares
 * the root height with the visible window frame, flips an opened/closed flag and notifies
 * listeners only when the flag changes.
 */
package com.talletia.business.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘的弹出和收起：根布局可见高度比整体高度少了一大截（超过 100px）就当作键盘弹出了
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
	private final View activityRootView;
	private boolean isSoftKeyboardOpened;

	public SoftKeyboardStateHelper(View activityRootView) {
		this.activityRootView = activityRootView;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		// Example: a root of 1920 px with 1100 px visible gives 820, which is reported as the
		// keyboard height.
		int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
		// A difference of exactly 100 changes neither state, so small fluctuations around the
		// threshold do not toggle it.
		if (!isSoftKeyboardOpened && heightDiff > 100) {
			isSoftKeyboardOpened = true;
			for (SoftKeyboardStateListener l : listeners) {
				l.onSoftKeyboardOpened(heightDiff);
			}
		} else if (isSoftKeyboardOpened && heightDiff < 100) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener l : listeners) {
				l.onSoftKeyboardClosed();
			}
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}
}
