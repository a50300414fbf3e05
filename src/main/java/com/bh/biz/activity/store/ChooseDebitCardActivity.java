/*
 * Shows the bank list handed over in the starting intent and returns the tapped row's index to the
 * caller. onCreate reads the list into the banks field before building the view. The inner adapter
 * reads that field on every call, so the rows show whatever the intent carried. A tap puts the
 * position under "bank_position", sets result code 104 and closes the screen, so the caller must
 * index its own copy of the same list.
 */
package com.bh.biz.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Banks;
import com.bh.biz.utils.ImageLoaders;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * @类描述：选择银行卡
 */
public class ChooseDebitCardActivity extends Activity{

	private ListView lv_choose_card;
	
	/**
	 * Null when the intent has no "banks" extra, in which case the adapter reports zero rows.
	 */
	private List<Banks> banks;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_debitcard);
		initData();
		initView();
	}

	
	
	private void initData() {
		
		Intent intent=getIntent();
		if(intent != null){
			// The extra is cast unchecked to a list of Banks, so a value of another type fails
			// only when an element is read.
			banks=(List<Banks>) getIntent().getSerializableExtra("banks");
		}
	}



	private void initView() {
		lv_choose_card=(ListView) findViewById(R.id.lv_choose_card);
		ChooseCardAdapter adapter = new ChooseCardAdapter();
		lv_choose_card.setAdapter(adapter);
		lv_choose_card.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("onItemClick---->>>" + position);
				Intent intent = new Intent();
				intent.putExtra("bank_position",position);
				// Tapping the third bank, for example, returns bank_position 2 with result code
				// 104.
				setResult(104, intent);
				finish();
			}
		});
	}
	
	private class ChooseCardAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			int size = 0;
			if(banks !=null && banks !=null){
				size = banks.size();
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			Object item = null;
			if(banks != null){
				item = banks.get(position);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		/**
		 * Recycled rows reuse the ViewHolder stored as the view tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(banks == null) return null;
			ViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(ChooseDebitCardActivity.this, R.layout.bank_list,null);
				viewHolder.iv_bank_photo = (ImageView) convertView.findViewById(R.id.iv_bank_photo);
				viewHolder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag() ;
			}
			viewHolder.tv_bank_name.setText(banks.get(position).getName());
			// The logo is requested only when a URL is present, with the gongshang_bank drawable
			// as the placeholder.
			if(banks.get(position).getLogo_url() != null){
				ImageLoaders.display(ChooseDebitCardActivity.this, viewHolder.iv_bank_photo, banks.get(position).getLogo_url(),R.drawable.gongshang_bank);
			}
			return convertView;
		}
		
	}
	
   class ViewHolder{
	   private ImageView iv_bank_photo;
	   private TextView tv_bank_name;
	   
   }
	
	
	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count zero, closes the screen, and it sets no
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
}
