/*
 * Builds a titled dialog whose only content is a ListView of driving route lines drawn by
 * RouteLineAdapter. Tapping a row reports its index to an optional listener and closes the dialog.
 * The reported position indexes the same routeLines list that was passed in.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.bh.biz.adapter.RouteLineAdapter;

import java.util.List;

/**
 * 路线规划有多条结果时，让用户选一条显示在地图上
 */
public class SelectRouteDialog extends Dialog {

    /**
     * Optional and null until the setter is called after construction.
     */
    private OnItemInDlgClickListener onItemInDlgClickListener;

    public SelectRouteDialog(Context context, List<DrivingRouteLine> routeLines, RouteLineAdapter.Type type) {
        super(context);
        setTitle("选择路线");
        ListView listView = new ListView(context);
        listView.setAdapter(new RouteLineAdapter(context, routeLines, type));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener may be absent, and the tap still closes the dialog.
                if (onItemInDlgClickListener != null) {
                    onItemInDlgClickListener.onItemClick(position);
                }
                // Dismisses on every tap, whether or not a listener was set.
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setOnItemInDlgClickLinster(OnItemInDlgClickListener listener) {
        this.onItemInDlgClickListener = listener;
    }

    public interface OnItemInDlgClickListener {
        void onItemClick(int position);
    }
}
