/*
 * Lists the goods of one warehouse inside a CartAdapter row. Each position holds a goods id, and
 * bind looks up the full goods bean in CartUtil by warehouse id plus goods id. Each row shows the
 * selection mark, name, formatted price, jfcode text, quantity and image, and it reports plus,
 * minus and mark taps to the listener with codes 1, 2 and 3. The adapter only draws state held in
 * CartUtil, so changes show only after updateItem, updateAll or removeItem is called.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ViewHolder>{

	private Context context;
	/**
	 * Goods ids. This is null when the warehouse has no goods, and getItemCount then gives zero.
	 */
	private List<String> list;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Combined with each goods id to fetch the bean, since the list holds ids only.
	 */
	private String warehouseId;

	public CartItemAdapter(Context ctx, List<String> list, String warehouseId) {
		context = ctx;
		this.list = list;
		this.warehouseId = warehouseId;
	}

	@Override
	public CartItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_child_layout, parent, false);
		return new CartItemAdapter.ViewHolder(converView);
	}

	@Override
	public void onBindViewHolder(CartItemAdapter.ViewHolder holder, final int position) {
		String goods = list.get(position);
		final CartGoodsBean bean = CartUtil.getCartGoodsBean(warehouseId, goods);
		if (bean.isSelect()){
			holder.iv_mark_cart_child.setImageResource(R.mipmap.icon_select_selected);
		}else {
			holder.iv_mark_cart_child.setImageResource(R.mipmap.engine_option);
		}
		holder.txt_itemName.setText(bean.getGoodsName());
		// The price passes through getAmountFormat and then changTextSize before it is displayed.
		holder.txt_price.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(bean.getPrice())));
		holder.jt_price.setText(bean.getJfcode());
		// Appending "" turns the int into a string; passing the int itself to setText would make
		// it be read as a string resource id.
		holder.tv_num_detail.setText(bean.getNum()+"");
		// The same image is shown while loading and when loading fails.
		Glide.with(context).load(bean.getImgUrl()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.item_pic);

		// Only the last row hides its bottom divider. With 3 goods, position 2 hides it and
		// positions 0 and 1 show it.
		if (position == list.size() - 1){
			holder.view_bottom_cart_child.setVisibility(View.GONE);
		}else {
			holder.view_bottom_cart_child.setVisibility(View.VISIBLE);
		}

		holder.iv_add_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean and position are fixed at bind time, so a tap reports the values from
				// the last bind of this row.
				mOnItemClickListener.onItemClick(bean, position, 1);
			}
		});
		holder.iv_subtract_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(bean, position, 2);
			}
		});
		holder.iv_mark_cart_child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(bean, position, 3);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv_mark_cart_child,iv_add_detail,iv_subtract_detail;
		private TextView txt_itemName,txt_price,tv_num_detail,jt_price;
		private RoundImageView item_pic;
		private View view_bottom_cart_child;

		public ViewHolder(View view) {
			super(view);
			txt_itemName = (TextView)view.findViewById(R.id.txt_itemName);
			txt_price = (TextView)view.findViewById(R.id.txt_price);
			tv_num_detail = (TextView)view.findViewById(R.id.tv_num_detail);
			jt_price = (TextView)view.findViewById(R.id.jt_price);
			iv_mark_cart_child = (ImageView)view.findViewById(R.id.iv_mark_cart_child);
			item_pic = (RoundImageView)view.findViewById(R.id.item_pic);
			iv_subtract_detail = (ImageView)view.findViewById(R.id.iv_subtract_detail);
			iv_add_detail = (ImageView)view.findViewById(R.id.iv_add_detail);
			view_bottom_cart_child = view.findViewById(R.id.view_bottom_cart_child);
		}
	}

	public void updateItem(int position) {
		if (position >= 0 && position < list.size()) {
			notifyItemChanged(position);
		}
	}

	/**
	 * Rebinds every row, so each one reads its goods bean from CartUtil again.
	 */
	public void updateAll() {
		notifyDataSetChanged();
	}

	/**
	 * Bounds-checked like updateItem. The list from the constructor is kept by reference, so the
	 * removal also changes it. A full refresh keeps the positions captured by listeners and the
	 * last-row divider in step with the shortened list.
	 */
	public void removeItem(int position){
		if (position >= 0 && position < list.size()) {
			list.remove(position);
			notifyDataSetChanged();//更新整个Item
		}
	}

	public interface OnItemClickListener{
		/**
		 * @param type 1,加号点击;2,减号点击;3,子条目选中；
		 */
		void onItemClick(CartGoodsBean tg, int position, int type);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
