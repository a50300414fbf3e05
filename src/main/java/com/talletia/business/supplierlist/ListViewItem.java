package com.talletia.business.supplierlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewItem extends ListView {
	
	
	public ListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// measure to full height so all items show when nested in a scrolling parent
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size must fit in the remaining
		// 30 bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
