/*
 * Vertical wheel picker built on LinearLayout. It holds an adapter, a current index and two
 * listener lists. rebuild() throws away all child views and adds the window of items around
 * currentItem. Every index change goes through setCurrentItem, which clamps or wraps the index,
 * notifies change listeners and then rebuilds.
 */
package com.talletia.business.suplierusercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示当前项上下 visibleItems 个条目；点上半部分选上一项、下半部分选下一项，
 * 每次选择前后通知滚动监听（开始、结束），当前项变化时通知变化监听
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		// Keeps currentItem inside the new adapter: with 3 items and currentItem 7 it becomes 2,
		// and an empty adapter gives 0. No change listener fires for this adjustment.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		rebuild();
	}

	public WheelViewAdapter getViewAdapter() {
		return adapter;
	}

	/**
	 * Read only by setCurrentItem; changing it does not rebuild the views.
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/**
	 * An even count draws count + 1 rows, because rebuild uses half above and half below; 4 gives
	 * half 2 and rows currentItem-2 to currentItem+2.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items the call is ignored and currentItem keeps its value.
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				// Non-cyclic clamping: with count 5, index -1 becomes 0 and index 9 becomes 4.
				index = Math.max(0, Math.min(index, count - 1));
			} else {
				// Cyclic wrap with a non-negative modulo: with count 5, index -1 gives (-1%5+5)%5
				// = 4, and index 7 gives 2.
				index = (index % count + count) % count;
			}
		}
		// Listeners and rebuild run only on a real change, so a clamp at an end (0 stays 0) fires
		// nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// currentItem is already stored, so getCurrentItem inside onChanged returns the new
			// value; the views are rebuilt after all listeners return.
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			rebuild();
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger-up event acts, and only when an adapter is set; down and move events are
		// still consumed by returning true.
		if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			// A tap above the vertical middle steps back one item, and a tap at or below it steps
			// forward; with height 200, y 80 selects currentItem - 1.
			setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
			// The finish callbacks fire even when the step was clamped and the index did not
			// change.
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		return true;
	}

	private void rebuild() {
		// All children are discarded each time, and the adapter gets null as its convertView, so
		// no views are reused.
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int half = visibleItems / 2;
		// The window covers 2*half+1 positions centred on currentItem, and positions outside
		// 0..count-1 get the adapter's empty item. At index 0 with 5 visible rows, the first two
		// rows are empty.
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			boolean in = i >= 0 && i < adapter.getItemsCount();
			addView(in ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this));
		}
	}
}
