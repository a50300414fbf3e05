/*
 * Builds plain text rows for a route-choice list, one per driving route, with no layout file: each
 * row is a padded TextView, reused when the list hands one back.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

/**
 * 选择路线弹框的列表：每条路线显示序号、距离和预计时间
 */
public class RouteLineAdapter extends BaseAdapter {

    /**
     * 路线类型
     */
    public enum Type {
        DRIVING_ROUTE
    }

    private Context context;
    private List<DrivingRouteLine> routeLines;
    private Type type;

    public RouteLineAdapter(Context context, List<DrivingRouteLine> routeLines, Type type) {
        this.context = context;
        this.routeLines = routeLines;
        this.type = type;
    }

    @Override
    public int getCount() {
        return routeLines == null ? 0 : routeLines.size();
    }

    @Override
    public Object getItem(int position) {
        return routeLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is ignored and a new TextView is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        DrivingRouteLine line = routeLines.get(position);
        tv.setPadding(30, 30, 30, 30);
        // Distance is divided by 1000.0 and duration by 60 with integer division: 12345 and 1859
        // give "12.3" km and 30 minutes; labels are numbered from 1.
        tv.setText("路线" + (position + 1) + "  " + String.format("%.1f", line.getDistance() / 1000.0) + "公里  约"
                + (line.getDuration() / 60) + "分钟");
        return tv;
    }
}
