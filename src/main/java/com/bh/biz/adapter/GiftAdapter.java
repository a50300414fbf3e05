/*
 * Binds lottery gift entries (GiftBean) to rows showing the issue, the draw time, the lottery
 * number, and either draw status or prize level with redemption status. The type field, set
 * through setType, chooses between these two display modes. It is read on every getView, so a
 * caller changes it and then refreshes the list for rows to redraw.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.GiftBean;

import java.util.List;

public class GiftAdapter extends BaseGenericAdapter<GiftBean> {

    /**
     * Display mode: null or 0 shows whether the issue has been drawn; any other value shows prize
     * level and redemption state.
     */
    private Integer type;

    public GiftAdapter(Context context, List<GiftBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the layout's root parameters
            // are kept without adding the row to the list itself.
            convertView = mInflater.inflate(R.layout.item_gift_layout, parent, false);
            viewHolder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GiftBean giftItem = list.get(position);
        // The draw time is the issue value followed by a fixed 21:00, e.g. issue 20 gives "开奖时间：20
        // 21:00".
        viewHolder.tv_time.setText("开奖时间：" + giftItem.getIssue() + "   21:00");
        // Appending "" turns the issue into text whatever its type, so it is shown as written.
        viewHolder.tv_create_time.setText(giftItem.getIssue() + "");
        viewHolder.tv_code.setText(giftItem.getLotteryNumber());

        if (type == null || type == 0) {
            // isLottery of 0 means not yet drawn and any other value drawn; the status view is
            // hidden in this mode.
            if (giftItem.getIsLottery() == 0) {
                viewHolder.tv_level.setText("未开奖");
            } else {
                viewHolder.tv_level.setText("已开奖");
            }
            viewHolder.tv_status.setVisibility(View.GONE);
        } else {
            // Levels 1 to 4 are written as first to fourth prize; any other level shows only the
            // "等奖" suffix.
            switch (giftItem.getRewardLevel()){
                case 1:
                    viewHolder.tv_level.setText("一" + "等奖");
                    break;
                case 2:
                    viewHolder.tv_level.setText("二" + "等奖");
                    break;
                case 3:
                    viewHolder.tv_level.setText("三" + "等奖");
                    break;
                case 4:
                    viewHolder.tv_level.setText("四" + "等奖");
                    break;
                default:
                    viewHolder.tv_level.setText("等奖");
                    break;
            }


            // cash of 0 means not redeemed and any other value redeemed; status is made visible
            // because the other mode hides it on recycled rows.
            if (giftItem.getCash() == 0) {
                viewHolder.tv_status.setText("未兑奖");
            } else {
                viewHolder.tv_status.setText("已兑奖");
            }
            viewHolder.tv_status.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Takes effect on the next getView; it does not refresh rows itself.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    private class ViewHolder {
        TextView tv_time;
        TextView tv_create_time;
        TextView tv_code;
        TextView tv_level;
        TextView tv_status;
    }
}
