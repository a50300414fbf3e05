/*
 * Lays adapter items out left to right and scrolls by changing one offset, mScrollX, instead of
 * moving the view. Every scroll, fling step or data change requests a layout, and onLayout
 * rebuilds the child list from that offset. Widths measured during layout are cached in mWidths,
 * so items lying wholly left of the viewport are skipped without creating views. The maximum
 * offset is only known once the last item has been reached. Views are reused as convertView only
 * when the adapter has one view type, and taps are hit-tested by x and reported through
 * performItemClick.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向列表：子项从左到右依次排列，可拖动、惯性滑动，只创建可见的子项（其余回收复用），
 * 点击子项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mScrollX = 0;                 //内容已滚动的距离
	private int mMaxX = Integer.MAX_VALUE;    //最大滚动距离，排到最后一项时算出
	private int mFirstVisible = 0;            //第一个可见子项的位置
	private final List<Integer> mWidths = new ArrayList<>();      //已测量过的各子项宽度
	/**
	 * Views removed from the screen, handed back to the adapter as convertView.
	 */
	private final LinkedList<View> mRecycled = new LinkedList<>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// After a data change the widths may no longer match their positions, so the cache and
			// the bound are dropped and learned again on the next layout.
			mWidths.clear();
			mMaxX = Integer.MAX_VALUE;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
			// Invalidation also scrolls back to the start.
			mScrollX = 0;
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops a running fling.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is the distance since the previous event, positive when the finger moves
				// left, which shows later items.
				scrollByX((int) dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Starts from the current offset with the velocity negated, since a rightward
				// fling scrolls back. While the end is unknown the upper limit is half of
				// Integer.MAX_VALUE, and onLayout clamps to mMaxX once it is known.
				mScroller.fling(mScrollX, 0, (int) -vx, 0, 0, mMaxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxX, 0, 0);
				// The layout pass reads the scroller position and keeps posting further layouts
				// until the fling ends.
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Only x is tested; children are in adapter order starting at mFirstVisible,
					// so child i is position mFirstVisible + i.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						int position = mFirstVisible + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		removeAllViewsInLayout();
		mRecycled.clear();
		// Resets the widths, the bound and the offset and requests a layout; the pool was cleared
		// above, so views from the old adapter are not reused.
		mObserver.onInvalidated();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** 滚动到该位置的子项（其前面的子项都已测量过时才能定位） */
	@Override
	public void setSelection(int position) {
		int x = 0;
		// Only cached widths are summed: with widths 80, 120 and 90, position 2 gives x = 200, and
		// a position past the cache stops at the cache's total.
		for (int i = 0; i < position && i < mWidths.size(); i++) {
			x += mWidths.get(i);
		}
		mScroller.forceFinished(true);
		// Starting from 0 lets scrollByX apply its clamping to the target.
		mScrollX = 0;
		scrollByX(x);
	}

	/** 内容横向滚动 dx（限制在 0 到最大滚动距离之间） */
	public void scrollByX(int dx) {
		// While mMaxX is Integer.MAX_VALUE there is in effect no upper limit.
		mScrollX = Math.max(0, Math.min(mMaxX, mScrollX + dx));
		requestLayout();
	}

	public int getScrollPosition() {
		return mScrollX;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children get the event first, but the detector always sees it too, so a drag that starts
		// on a child still scrolls the list.
		return mGesture.onTouchEvent(ev) || handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only when the height is not exact is it taken from the first item plus vertical padding,
		// capped by an AT_MOST limit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			View first = mAdapter.getView(0, null, this);
			measureChild(first, MeasureSpec.getSize(heightMeasureSpec));
			int h = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}

	private void measureChild(View child, int maxHeight) {
		LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			// Items without layout params get a wrap-content width and a match-parent height.
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		// A positive fixed width is used exactly; otherwise the child measures freely. The height
		// is capped at maxHeight when that is positive.
		int w = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		// Advances a running fling and clamps its position to the range 0..mMaxX.
		if (mScroller.computeScrollOffset()) {
			mScrollX = Math.max(0, Math.min(mMaxX, mScroller.getCurrX()));
		}
		//先把现有子项放进回收池，再按滚动位置摆放可见的子项
		boolean reuse = mAdapter.getViewTypeCount() == 1;
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		// With more than one view type a pooled view could have the wrong type, so the pool is
		// emptied and each item is inflated fresh.
		if (!reuse) {
			mRecycled.clear();
		}
		int width = right - left;
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		int count = mAdapter.getCount();
		int x = getPaddingLeft();
		int i = 0;
		boolean first = true;
		// Walks positions while the item's left edge is still inside the view. Example: five items
		// of 100px, width 250, no padding, mScrollX 150. Item 0 is skipped, items 1 to 3 are
		// placed at -50, 50 and 150, and the loop stops at item 4, so mMaxX stays unknown.
		for (; i < count && x - mScrollX < width; i++) {
			// An item with a cached width that ends at or before the offset is skipped without
			// creating a view.
			if (i < mWidths.size() && x + mWidths.get(i) <= mScrollX) {
				x += mWidths.get(i);
				continue;
			}
			View child = mAdapter.getView(i, reuse ? mRecycled.poll() : null, this);
			measureChild(child, height);
			int w = child.getMeasuredWidth();
			// New measurements overwrite the cached widths, keeping them current for skipping and
			// for setSelection.
			if (i < mWidths.size()) {
				mWidths.set(i, w);
			} else {
				mWidths.add(w);
			}
			// An item measured for the first time may still lie left of the viewport; in that case
			// it goes back to the pool instead of being added.
			if (x + w > mScrollX) {
				if (first) {
					mFirstVisible = i;
					first = false;
				}
				addViewInLayout(child, -1, child.getLayoutParams(), true);
				// The left edge in view coordinates is the content position minus the offset, so
				// an item partly scrolled off gets a negative left.
				int l = x - mScrollX;
				child.layout(l, getPaddingTop(), l + w, getPaddingTop() + child.getMeasuredHeight());
			} else if (reuse) {
				mRecycled.add(child);
			}
			x += w;
		}
		if (i == count) {
			//已排到最后一项：得出最大滚动距离
			mMaxX = Math.max(0, x + getPaddingRight() - width);
			// This happens when the data has shrunk; the second pass lays the items out at the new
			// bound.
			if (mScrollX > mMaxX) {
				mScrollX = mMaxX;
				onLayout(changed, left, top, right, bottom); //滚过头：按最大滚动距离重新摆放
				return;
			}
		} else {
			// The last item was not reached, so the bound becomes unknown again.
			mMaxX = Integer.MAX_VALUE;
		}
		if (!mScroller.isFinished()) {
			// While a fling runs, each layout posts the next one, which is what moves the
			// animation forward.
			post(this::requestLayout);
		}
	}
}
