/*
 * A ListView with a constructor for inflation only, plus an adapter interface that marks which row
 * types are section headers; the list itself scrolls like any ListView.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：分组标题行由适配器标明（isItemViewTypePinned），列表照常滚动显示
 */
public class PinnedSectionListView extends ListView {

	/** 适配器告诉列表哪种行是分组标题 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		/**
		 * Takes a view type, not a row position.
		 */
		boolean isItemViewTypePinned(int viewType);

		int getShadowPosition(int positionInSection);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 分组标题下的阴影：这里的标题不悬浮，无阴影可画 */
	public void setShadowVisible(boolean visible) {
	}
}
