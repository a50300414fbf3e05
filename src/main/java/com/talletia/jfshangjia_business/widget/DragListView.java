/*
 * ListView that starts a drag when a touch goes down on a row's sort handle, swaps rows as the
 * finger passes over others, and ends the drag on lift or cancel. The touch methods only track
 * positions and call three protected hooks (start, move, drop), each of which drives the adapter,
 * so subclasses can redirect them. dragPosition is the only state the touch methods share, and it
 * is INVALID_POSITION whenever no drag is running.
 */
package com.talletia.jfshangjia_business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.R;

/**
 * 可拖动排序的列表：按住行右侧的排序图标（iv_sortImg）上下拖动，松手后列表按新顺序显示；
 * 排序结果由 DragListAdapter 记下，"完成"时提交。
 */
public class DragListView extends ListView {

	private int dragPosition = INVALID_POSITION;// 被拖动的项当前所在位置

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// pointToPosition gives an adapter position; subtracting the first visible position
			// turns it into a child index, e.g. position 12 with first visible 10 is child 2.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View item = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			View handle = item == null ? null : item.findViewById(R.id.iv_sortImg);
			// Only a down whose x lies between the handle's left and right takes over the gesture;
			// returning true sends the rest of that gesture to onTouchEvent instead of to the
			// rows.
			if (handle != null && ev.getX() >= handle.getLeft() && ev.getX() <= handle.getRight()) {
				dragPosition = position;
				onDragStart(position, item.getHeight());
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drag running, the list scrolls and handles clicks as usual.
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		// Moves over a gap or over the same row do nothing; after each swap dragPosition follows
		// the finger, so dragging from row 2 over 3 to 4 swaps 2 with 3, then 3 with 4.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && position != INVALID_POSITION && position != dragPosition) {
			onDragMove(dragPosition, position);// 拖过别的项时，两项换位
			dragPosition = position;
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Cleared before onDrop so every later event goes back to normal list handling.
			dragPosition = INVALID_POSITION;
			onDrop();
		}
		// Every event of a running drag is consumed, so the list does not scroll while dragging.
		return true;
	}

	/**
	 * The cast needs the list's adapter to be a DragListAdapter, or it throws ClassCastException;
	 * the copy is made first, then the row height and drag position are recorded and the dragged
	 * row is hidden before redrawing.
	 */
	protected void onDragStart(int position, int height) {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		adapter.copyList();
		adapter.setHeight(height);
		adapter.setCurrentDragPosition(position);
		adapter.setInvisiblePosition(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * from is the row being dragged and to the row under the finger; exchangeCopy and pastList run
	 * before the hidden row moves to the target.
	 */
	protected void onDragMove(int from, int to) {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		adapter.exchangeCopy(from, to);
		adapter.pastList();
		adapter.setInvisiblePosition(to);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clears the hidden row, calls pastList once more and redraws.
	 */
	protected void onDrop() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		adapter.setInvisiblePosition(INVALID_POSITION);
		adapter.pastList();
		adapter.notifyDataSetChanged();
	}
}
