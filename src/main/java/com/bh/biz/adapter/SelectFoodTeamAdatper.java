/*
 * Shows the menu category names as a selectable list, drawing the row at currentPos with a
 * highlight background, a different text colour and a visible marker image. setPos moves the
 * highlight and redraws the list.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Item;

import java.util.List;

public class SelectFoodTeamAdatper extends BaseGenericAdapter<Item>{
    private ImageView select_leftImg;
    TextView tv;
    List<Item> list;
    /**
     * Starts at 0, so the first category is highlighted until setPos is called.
     */
    private int currentPos=0;
    public SelectFoodTeamAdatper(Context context, List<Item> mItems) {
        super(context, mItems);
        // Same list as the one passed to the superclass; getView reads the category names from it.
        list=mItems;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if (view==null) {
            viewHolder=new ViewHolder();
            view= View.inflate(context,R.layout.foodteam_item,null);
            viewHolder.tv=(TextView)view.findViewById(R.id.team_name);
            viewHolder.img=(ImageView)view.findViewById(R.id.team_select_leftImg);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        viewHolder.tv.setText(list.get(position).menuSelect.getTypeName());
        // Every bind first resets the row to the unselected look, because a recycled view may
        // still carry the highlight from another position.
        viewHolder.tv.setVisibility(View.VISIBLE);
        viewHolder.img.setVisibility(View.INVISIBLE);
        viewHolder.tv.setTextColor(context.getResources().getColor(R.color.line_gray3));
        viewHolder.tv.setBackgroundResource(R.color.transparent);
        if(currentPos==position){
            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.tv.setBackgroundResource(R.drawable.team_select_bg);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.te_bg));
        }
        return view;
    }

    /**
     * 设置被选中的type;
     * @param pos tab位置
     */
    public void setPos(int pos) {
        // Takes effect on the redraw triggered by notifyDataSetChanged; there is no range check,
        // so a value matching no position highlights nothing.
        currentPos=pos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv;
        ImageView img;
    }


}
