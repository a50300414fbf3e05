/*
 * Binds Product items to rows that show the product image, name, shelf status and price. Rows are
 * reused through a ViewHolder stored as the view's tag, and each field is read from the
 * constructor's list by position.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Product;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

public class ProductAdapter extends BaseGenericAdapter<Product> {
	/**
	 * The same list passed to the base class, read by position in getView.
	 */
	List<Product> preOrderDetails;

	private class ViewHolder {
		ImageView imgproduct_pic;
		/**
		 * Only the image, name, display and original-price views are looked up; the others are
		 * never assigned here.
		 */
		TextView productnum_name, txtdisplay, txtorginPrice, tv_state, tv_totalPrize, tv_prize;
		LinearLayout ll_income;
	}

	public ProductAdapter(Context context, List<Product> mlist) {
		super(context, mlist);
		this.preOrderDetails = mlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.product_type_items, null);
			viewholder.imgproduct_pic = (ImageView) convertView
					.findViewById(R.id.imgproduct_pic);
			viewholder.productnum_name = (TextView) convertView
					.findViewById(R.id.productnum_name);
			viewholder.txtdisplay = (TextView) convertView
					.findViewById(R.id.txtdisplay);
			viewholder.txtorginPrice = (TextView) convertView
					.findViewById(R.id.txtorginPrice);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The image is loaded on every bind, including for recycled rows, with menu_default as the
		// placeholder.
		ImageLoaders.display(context, viewholder.imgproduct_pic,
				preOrderDetails.get(position).getImage(),
				R.drawable.menu_default);

		viewholder.productnum_name.setText(preOrderDetails.get(position)
				.getName());
		// Only the exact value "Y" shows 上架; any other value, including "y", shows 下架.
		if (preOrderDetails.get(position).getDisplay().equals("Y")) {
			viewholder.txtdisplay.setText("上架");
		} else {
			viewholder.txtdisplay.setText("下架");
		}

		// The price is joined to the yen sign by string concatenation, so a null price displays as
		// "¥null".
		viewholder.txtorginPrice.setText("¥"
				+ preOrderDetails.get(position).getPrice());

		return convertView;
	}

}
