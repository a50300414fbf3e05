/*
 * Shows a cart grouped by warehouse: each outer row is one warehouse id from the list given to
 * refreshData, with its details fetched from CartUtil, and each row hosts a nested CartItemAdapter
 * for that warehouse's goods. Taps in the nested list and on the warehouse mark all become one
 * OnItemClickListener call, which carries the warehouse, the goods (or null), both positions and a
 * type code. Every tap and noData go through the listener set by setOnItemClickListener, so it has
 * to be set before rows are tapped or noData is called.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.CartWarehouseBean;
import com.bh.biz.utils.CartUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder>{
	
	private Context context;
	/**
	 * Warehouse ids, one per row. refreshData keeps the caller's list by reference, so removeItem
	 * also shortens the caller's list.
	 */
	private List<String> list;
	private OnItemClickListener mOnItemClickListener;
	
	public CartAdapter(Context ctx) {
		context = ctx;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_layout, parent, false);
		return new CartAdapter.ViewHolder(converView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Only the first row shows the top spacer view.
		if (position == 0){
			holder.view_top_cart.setVisibility(View.VISIBLE);
		}else {
			holder.view_top_cart.setVisibility(View.GONE);
		}
		String warehouseId = list.get(position);
		final CartWarehouseBean bean = CartUtil.getWarehouseBean(warehouseId);
		if (bean.isAllCheck()){
			holder.iv_mark_cart.setImageResource(R.mipmap.icon_select_selected);
		}else {
			holder.iv_mark_cart.setImageResource(R.mipmap.engine_option);
		}
		holder.tv_warehouse_name.setText(bean.getWarehouseName());
		// A new nested adapter is built on each bind, so the goods ids it shows are read from the
		// warehouse's goods map at bind time. Rebinding through updateItem is how a changed
		// warehouse gets redrawn.
		CartItemAdapter adapter = new CartItemAdapter(context, getCartGoodsList(bean.getGoodsMap()), warehouseId);
		// Vertical scrolling is turned off so the inner list does not scroll on its own inside the
		// outer row.
		LinearLayoutManager taskLayoutManager = new LinearLayoutManager(context){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		taskLayoutManager.setOrientation(RecyclerView.VERTICAL);
		holder.rcv_list_cart.setLayoutManager(taskLayoutManager);
		holder.rcv_list_cart.setAdapter(adapter);

		adapter.setOnItemClickListener(new CartItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(CartGoodsBean tg, int childPosition, int type) {
				// The warehouse passed up is a new bean holding only id and name, and the parent
				// position is the one captured at this bind.
				mOnItemClickListener.onItemClick(new CartWarehouseBean(bean.getWarehouseId(), bean.getWarehouseName()), tg, position, childPosition, type);
			}
		});
		holder.iv_mark_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 4 marks a tap on the warehouse mark; it sends no goods and child position
				// 0.
				mOnItemClickListener.onItemClick(new CartWarehouseBean(bean.getWarehouseId(), bean.getWarehouseName()), null, position, 0, 4);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_warehouse_name;
		private RecyclerView rcv_list_cart;
		private ImageView iv_mark_cart;
		private View view_top_cart;
		public ViewHolder(View view) {
			super(view);
			tv_warehouse_name = (TextView)view.findViewById(R.id.tv_warehouse_name);
			rcv_list_cart = (RecyclerView)view.findViewById(R.id.rcv_list_cart);
			iv_mark_cart = (ImageView)view.findViewById(R.id.iv_mark_cart);
			view_top_cart = view.findViewById(R.id.view_top_cart);
		}
	}
	
	public void refreshData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }
	
	public void updateItem(int position) {
		// Out-of-range positions are ignored. With 3 warehouses, position 3 does nothing and
		// position 2 rebinds the last row.
		if (position >= 0 && position < list.size()) {
			notifyItemChanged(position);
		}
	}

	/**
	 * Sends type 5 with null warehouse and null goods, so the listener can handle an empty cart.
	 */
	public void noData() {
		mOnItemClickListener.onItemClick(null, null, 0, 0 ,5);
	}

	public void removeItem(int position){
		if (position >= 0 && position < list.size()) {
			// Every row is rebound after the removal, so the positions captured by click listeners
			// and the top spacer on row 0 match the shortened list.
			list.remove(position);
			notifyDataSetChanged();//更新整个Item
		}
	}

	public interface OnItemClickListener{
		/**
		 *
		 * @param cPosition 子列表点击position
		 * @param type 1,加号点击;2,减号点击;3,子条目选中；;4,标题选中；5,无数据；
		 */
		void onItemClick(CartWarehouseBean tg, CartGoodsBean tg1, int pPosition, int cPosition, int type);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Collects goods ids in the map's iteration order and skips null values. An empty map gives
	 * null, which CartItemAdapter's getItemCount turns into zero rows.
	 */
	private List<String> getCartGoodsList(Map<String, CartGoodsBean> map){
		if (!map.isEmpty()){
			List<String> list = new ArrayList<>();
			for(Map.Entry<String, CartGoodsBean> entry:map.entrySet()){
				CartGoodsBean tg = entry.getValue();
				if (tg != null) {
					list.add(tg.getGoodsId());
				}
			}
			return list;
		}else {
			return null;
		}
	}

}
