/*
 * Lists wallet Bill entries, each row showing the bill's detail, a signed amount, the creation
 * time and a logo image. A Holder kept in the row's tag caches the views and the amount field's
 * original text colors, so recycled rows can be reset. The sign and color of the amount depend on
 * the bill type.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Bill;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

/**
 * 我的钱包账单
 * 
 * 
 */
public class MyCashAdapter extends BaseGenericAdapter<Bill> {

	public MyCashAdapter(Context context, List<Bill> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The tag is set before the lookups, which works because it is the same Holder object
			// that is filled in below.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_mycash, null);
			convertView.setTag(holder);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			// The layout's own color list is saved once, at inflation, so a recycled row that was
			// tinted red or blue can return to it for other bill types.
			holder.moneyColor = holder.money.getTextColors();
			holder.time = (TextView) convertView.findViewById(R.id.time);

		} else {
			holder = (Holder) convertView.getTag();
		}
		Bill b = list.get(position);
		holder.title.setText(b.getDetail());
		// getType() must not be null. "pay" and "income" get a sign and color; any other
		// type shows the plain amount in the layout's default color.
		if(b.getType().equals("pay")){
			holder.money.setText("-"+b.getMoney());
			holder.money.setTextColor(context.getResources().getColor(R.color.red));
		}else if(b.getType().equals("income")){
			holder.money.setText("+"+b.getMoney());
			holder.money.setTextColor(context.getResources().getColor(R.color.blue));
		}else{
			holder.money.setText(""+b.getMoney());
			holder.money.setTextColor(holder.moneyColor);
		}
		holder.time.setText(b.getCreate_time());
		// The logo is requested on every bind, so a recycled ImageView is pointed at the current
		// bill's logo URL.
		ImageLoaders.display(context, holder.img, b.getLogo_url());

		return convertView;
	}

	class Holder {
		TextView title, money, time;
		ImageView img;
		ColorStateList moneyColor;

	}

}
