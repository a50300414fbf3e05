/*
 * Fills a ListView with engine after-sale repair records on top of BaseGenericAdapter, which
 * provides the list, context and mInflater used here. Rows are reused through a ViewHolder kept in
 * the view's tag, and each bind writes the work order number, owner name, plate and repair time
 * with Chinese labels. The holder keeps the last bound record, and its click handler opens
 * EngineAfterSaleRecordDetailActivity with that record's id.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.activity.EngineAfterSaleRecordDetailActivity;
import com.rennotia.bean.EngineAfterSaleRecordBean;
import com.rennotia.utils.TimeUtil;

import java.util.List;

public class EngineAfterSaleRecordAdapter extends BaseGenericAdapter {
    List<EngineAfterSaleRecordBean> engineAfterSaleRecordBeans;

    public EngineAfterSaleRecordAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row is inflated and its holder stored in the tag only when there is no view to
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_engine_after_sale_record, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Context and record are refreshed on every bind because the click handler, set once in
        // the holder, reads them at tap time.
        vh.mContext = context;
        EngineAfterSaleRecordBean engineAfterSaleRecordBean = (EngineAfterSaleRecordBean) list.get(position);
        vh.engineAfterSaleRecordBean=engineAfterSaleRecordBean;
        vh.tv_engine_after_sale_record_logid.setText("维修工单号："+engineAfterSaleRecordBean.getLogId());
        vh.tv_engine_after_sale_record_name.setText("车主姓名："+engineAfterSaleRecordBean.getName());
        vh.tv_engine_after_sale_record_carnumber.setText("车牌号："+engineAfterSaleRecordBean.getPlateNum());
        // The repair time is formatted to the minute with the "yyyy-MM-dd HH:mm" pattern.
        vh.tv_engine_after_sale_record_time.setText("维修时间："+TimeUtil.getdataString(engineAfterSaleRecordBean.getCreateTime(),"yyyy-MM-dd HH:mm"));

        return convertView;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void refreshView(List<EngineAfterSaleRecordBean> list) {
        // Replaces the inherited list and redraws all rows.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    class ViewHolder {
        /**
         * A placeholder record until the first bind replaces it.
         */
        EngineAfterSaleRecordBean engineAfterSaleRecordBean = new EngineAfterSaleRecordBean();
        TextView tv_engine_after_sale_record_logid, tv_engine_after_sale_record_name, tv_engine_after_sale_record_carnumber, tv_engine_after_sale_record_time;
        Context mContext = null;


        ViewHolder(View parenview) {
            tv_engine_after_sale_record_logid = parenview.findViewById(R.id.tv_engine_after_sale_record_logid);
            tv_engine_after_sale_record_name = parenview.findViewById(R.id.tv_engine_after_sale_record_name);
            tv_engine_after_sale_record_carnumber = parenview.findViewById(R.id.tv_engine_after_sale_record_carnumber);
            tv_engine_after_sale_record_time = parenview.findViewById(R.id.tv_engine_after_sale_record_time);
            parenview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, EngineAfterSaleRecordDetailActivity.class);
                    // The record id is sent to the detail screen under the key "id".
                    intent.putExtra("id", engineAfterSaleRecordBean.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
