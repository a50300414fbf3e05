/*
 * Builds a GridView header backed by IndexHeaderAdapter on the first call and returns that same
 * view on later calls.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.bh.biz.R;

import java.util.List;

public class IndexHeaderView {

    GridView gridView;
    List<IndexHeaderButton> headerButtons;

    IndexHeaderAdapter adapter;

    public View getView(Context context, List<IndexHeaderButton> headerButtons) {
        // Only the first call's context and list are used; later arguments are ignored, so changed
        // buttons need this adapter refreshed instead.
        if (gridView == null) {
            gridView = (GridView) View.inflate(context, R.layout.widget_supply_index_header_layout, null);
            this.headerButtons = headerButtons;
            adapter = new IndexHeaderAdapter(context, headerButtons);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        return gridView;
    }


}
