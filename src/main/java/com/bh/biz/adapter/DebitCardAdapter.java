/*
 * Lists bank cards (Bank) as rows with bank name, shortened card number, account holder name and
 * bank image, recycling rows through a Holder kept in the view tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Bank;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

public class DebitCardAdapter extends BaseGenericAdapter<Bank> {
    public DebitCardAdapter(Context context, List<Bank> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView==null){
            holder=new Holder();
            convertView= LayoutInflater.from(context).inflate(R.layout.debit_card_item,null);
            // The tag is set before the holder's fields are filled; this works because the tag
            // holds the same Holder object, so the assignments below are visible through it.
            convertView.setTag(holder);
            holder.title= (TextView) convertView.findViewById(R.id.name);
            holder.img= (ImageView) convertView.findViewById(R.id.img);
            holder.detail= (TextView) convertView.findViewById(R.id.detail);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
        }else {
            holder= (Holder) convertView.getTag();
        }
        Bank item=list.get(position);
        // Concatenating with "" turns a null name into the text "null" instead of failing.
        holder.title.setText(""+item.getName());
        // Numbers longer than four characters keep only their last four, e.g. "6222020200112233"
        // becomes "2233"; four or fewer characters are shown whole.
        String card_no =String.valueOf(item.getCard_no());
        if (card_no.length()>4){
            card_no =card_no.substring(card_no.length()-4,card_no.length());
        }

        holder.detail.setText("尾号：" + card_no);
        holder.userName.setText(item.getUsername());
        ImageLoaders.display(context, holder.img,item.getImage(), R.drawable.gongshang_bank);
        return convertView;
    }
    class Holder{
       TextView title;
       ImageView img;
       TextView detail;
        TextView userName;
    }
}
