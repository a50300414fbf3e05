/*
 * Loads the next page of a pull-to-refresh list when its last item becomes visible. Unless the
 * view reports no more data, it advances the view's start value, asks BaseInitData to load with
 * "up", then sets the footer status.
 */
package com.bh.biz.utils;

import com.bh.biz.domain.BaseInitData;
import com.bh.biz.widget.MyPullToRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ILstItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private BaseInitData BaseInitData;

	public ILstItemVisibleListener(BaseInitData BaseInitData) {
		this.BaseInitData = BaseInitData;

	}

	@Override
	public void onLastItemVisible() {

	}

	public void onLastItemVisible(MyPullToRefreshView mpull) {
		if (mpull.haveNomore()) {
			return;
		}

		// With start 0 and getNum() 10, the next load starts at 10.
		mpull.setStart(mpull.getStart(null) + mpull.getNum());
		BaseInitData.initData("up");
		mpull.footerStatus(1);

	}
	
	public void onLastItemVisible2(MyPullToRefreshView mpull) {
		if (mpull.haveNomore()) {
			return;
		}

		// The start value advances by 1, not by getNum().
		mpull.setStart(mpull.getStart(null) + 1 );
		BaseInitData.initData("up");
		mpull.footerStatus(1);

	}
}
