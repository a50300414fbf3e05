/*
 * Fills a ListView with engine activation records on top of BaseGenericAdapter, which provides the
 * list, context and mInflater used here. Rows are reused through a ViewHolder kept in the view's
 * tag. Each bind writes the record's code, name, plate, phone, date and draw state, and stores the
 * record on the holder. The click handler set once in the holder opens
 * EngineSelectActivateActivity with that record's id, so it always reads the record most recently
 * bound to the row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.activity.EngineSelectActivateActivity;
import com.rennotia.bean.EngineActivateRecordBean;
import com.rennotia.utils.TimeUtil;

import java.util.List;

public class EngineActivateRecordAdapter extends BaseGenericAdapter {
    List<EngineActivateRecordBean> engineActivateRecordBeans;

    public EngineActivateRecordAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row is inflated and its holder stored in the tag only when there is no view to
        // reuse; otherwise the stored holder is taken back.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_engine_activate_record, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Context and record are written on every bind because the click handler, made once per
        // holder, reads these fields when tapped.
        vh.mContext = context;
        EngineActivateRecordBean engineActivateRecordBean = (EngineActivateRecordBean) list.get(position);
        vh.engineActivateRecordBean = engineActivateRecordBean;
        vh.tv_item_engine_activate_record_acode.setText(engineActivateRecordBean.getAcode());
        vh.tv_item_engine_activate_record_name.setText(engineActivateRecordBean.getName());
        vh.tv_item_engine_activate_record_plate_num.setText(engineActivateRecordBean.getPlateNum());
        vh.tv_item_engine_activate_record_phone.setText(engineActivateRecordBean.getMobile());
        // The creation time is shown as a date only, for example 2-digit month and day with a
        // 4-digit year.
        vh.tv_item_engine_activate_record_time.setText(TimeUtil.getdataString(engineActivateRecordBean.getCreateTime(),"yyyy-MM-dd"));
        // Any draw count above 0 shows "已抽奖"; 0 or below shows "未抽奖".
        if(engineActivateRecordBean.getDrawTimes()>0){
            vh.tv_engine_state.setText("已抽奖");
        }else{
            vh.tv_engine_state.setText("未抽奖");
        }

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

    public void refreshView(List<EngineActivateRecordBean> list) {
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
         * A placeholder record until the first bind replaces it with the row's record.
         */
        EngineActivateRecordBean engineActivateRecordBean = new EngineActivateRecordBean();
        TextView tv_item_engine_activate_record_acode, tv_item_engine_activate_record_name, tv_item_engine_activate_record_plate_num, tv_item_engine_activate_record_phone, tv_item_engine_activate_record_time,tv_engine_state;
        Context mContext = null;

        ViewHolder(View parenview) {
            tv_item_engine_activate_record_acode = parenview.findViewById(R.id.tv_item_engine_activate_record_acode);
            tv_item_engine_activate_record_name = parenview.findViewById(R.id.tv_item_engine_activate_record_name);
            tv_item_engine_activate_record_plate_num = parenview.findViewById(R.id.tv_item_engine_activate_record_plate_num);
            tv_item_engine_activate_record_phone = parenview.findViewById(R.id.tv_item_engine_activate_record_phone);
            tv_item_engine_activate_record_time = parenview.findViewById(R.id.tv_item_engine_activate_record_time);
            tv_engine_state=parenview.findViewById(R.id.tv_engine_state);
            parenview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, EngineSelectActivateActivity.class);
                    // The record id is sent under the key "id" and is also logged.
                    intent.putExtra("id", engineActivateRecordBean.getId());
                    Log.e("RecordBean",engineActivateRecordBean.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
