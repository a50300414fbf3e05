package com.bh.biz.activity.sell;

import android.support.v4.app.Fragment;

/**
 * 订单报表页（平板订单监控里建好、尚未加入页签）
 */
public class Shop_Report_OrderFragment extends Fragment {
}
