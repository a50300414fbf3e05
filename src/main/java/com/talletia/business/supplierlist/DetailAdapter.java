/*
 * Binds order line items into rows for the goods list, reusing recycled rows through a ViewHolder
 * kept as each row's tag.
 */
package com.talletia.business.supplierlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class DetailAdapter extends BaseGenericAdapter<ItemDetailModle2>{
    public DetailAdapter(Context context, List<ItemDetailModle2> list) {
        super(context, list);
    }

    /**
     * Caches the three text views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        private TextView goodsName;
        private TextView goodsNum;
        private TextView price;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){ //convertView 对应当前对象的布局
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_detail, null);
            convertView.setTag(viewHolder);//设置holder

            viewHolder.goodsName=(TextView)convertView.findViewById(R.id.goodsName); //商品名称
            viewHolder.price=(TextView)convertView.findViewById(R.id.price); //单价
            viewHolder.goodsNum=(TextView)convertView.findViewById(R.id.goodsNum); //数量
        }else{
            viewHolder=(ViewHolder)convertView.getTag();//取出holder
        }
        ItemDetailModle2 modle=list.get(position);
        //给子控件赋值
        if(!TextUtils.isEmpty(modle.getGoodsName())){
            viewHolder.goodsName.setText(modle.getGoodsName());
        }else{
            viewHolder.goodsName.setText("");
        }
        if(!TextUtils.isEmpty(modle.getPrice())){
            viewHolder.price.setText("¥"+modle.getPrice());
        }else{
            viewHolder.price.setText("");
        }
        // Quantity is shown as "x" plus count plus unit, e.g. 3 and "kg" give "x3kg"; with a blank
        // unit it is just "x3".
        if(!TextUtils.isEmpty(modle.getGoodsUnit())){
            viewHolder.goodsNum.setText("x"+modle.getGoodsNum()+modle.getGoodsUnit());
        }else {
            viewHolder.goodsNum.setText("x"+modle.getGoodsNum());
        }

        return convertView;
    }


}
