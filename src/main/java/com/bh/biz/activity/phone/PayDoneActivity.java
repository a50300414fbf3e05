/*
 * Shows an order summary after a phone order: the customer's name, phone and address, plus one row
 * per ordered item, all read from the launching intent. The confirm button, the top-left back
 * button and the hardware back key each return to MainActivity and close this screen.
 */
package com.bh.biz.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.domain.Item;
import com.bh.biz.widget.MenuData;

import java.util.List;

public class PayDoneActivity extends BaseActivity {
	private TextView tv_userphones,tv_userrealname,tv_useraddress;
	private TextView is_ok ;
	private LinearLayout food_list;
	private List<Item> selectItems ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_done);
		initView();
	}

	@Override
	public void initView() {
		tv_userrealname=(TextView) findViewById(R.id.tv_userrealname);
		tv_userphones=(TextView) findViewById(R.id.tv_userphones);
		tv_useraddress=(TextView) findViewById(R.id.tv_useraddress);
		food_list = (LinearLayout) findViewById(R.id.food_list);
		is_ok = (TextView) findViewById(R.id.is_ok);
		setLeftBtn("返回",  new OnClickListener() {
			@Override
			public void onClick(View v) {
				backToIndex();
			}
		});
		is_ok.setOnClickListener(this);
		// Requires "selectItems" in the extras, as ClientInfo passes them.
		selectItems = (List<Item>) getIntent().getExtras().getSerializable("selectItems") ;
		for(int i=0;i<selectItems.size();i++){
			MenuData data = new MenuData(this) ;
			// Each row shows the name, the quantity as "N份 x " and menuDetail's price followed by
			// "元".
			data.addItem(selectItems.get(i).menuDetail.getName(), selectItems.get(i).num+"份 x ", selectItems.get(i).menuDetail.getPrice()+"元");
			food_list.addView(data) ;
		}
		tv_userrealname.setText(getIntent().getStringExtra("name"));
		tv_userphones.setText(getIntent().getStringExtra("phone"));
		tv_useraddress.setText(getIntent().getStringExtra("address"));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.is_ok){
			backToIndex() ;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backToIndex() ;
			// Returning true consumes the back key, so only backToIndex handles it.
			return true ;
		}else{
			return super.onKeyDown(keyCode, event) ;
		}
	}
	
	private void backToIndex(){
		Intent intent = new Intent(PayDoneActivity.this,MainActivity.class) ;
		// CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
		// stacking a new screen on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
		startActivity(intent) ;
		finish();
	}
}
