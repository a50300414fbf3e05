/*
 * Uses the same drag gesture as DragListView and overrides only the three hooks, so the inherited
 * touch handling now drives a DragListAdapter2 in the same call order. The list's adapter must be
 * a DragListAdapter2, or each hook throws ClassCastException on its cast.
 */
package com.talletia.jfshangjia_business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品（8604 商品库）的拖动排序列表，与 DragListView 相同，数据交给 DragListAdapter2。
 */
public class DragListView2 extends DragListView {

	public DragListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDragStart(int position, int height) {
		DragListAdapter2 adapter = (DragListAdapter2) getAdapter();
		adapter.copyList();
		adapter.setHeight(height);
		adapter.setCurrentDragPosition(position);
		adapter.setInvisiblePosition(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDragMove(int from, int to) {
		DragListAdapter2 adapter = (DragListAdapter2) getAdapter();
		adapter.exchangeCopy(from, to);
		adapter.pastList();
		adapter.setInvisiblePosition(to);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDrop() {
		DragListAdapter2 adapter = (DragListAdapter2) getAdapter();
		adapter.setInvisiblePosition(INVALID_POSITION);
		adapter.pastList();
		adapter.notifyDataSetChanged();
	}
}
