/*
 * Shows the province list. onCreate builds the view and the loading dialog, then initData sends a
 * getProvinceList request. On success it parses the reply into City items and binds them through
 * SelectAreaAdapter, which also handles item taps. A 10010 result that comes back is passed on to
 * this screen's caller.
 */
package com.bh.biz.activity.phone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.SelectAreaAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.City;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.CustomDialog;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class SelectAreaActivity extends BaseActivity implements View.OnClickListener,BaseInitData {

	private ListView selectAreaList;
	private SelectAreaAdapter adapter;
	private Dialog loading;
	List<City> cities;
	private BaseClient http=new BaseClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_area);
		setLeftBtn("选择城市");
		selectAreaList=(ListView) findViewById(R.id.selectAreaList);
		// Created before initData runs, because initData shows it at once and both network
		// callbacks dismiss it.
		loading = CustomDialog.setLoading(this, "加载中...");
		initData(null);
	}

	@Override
	public void onClick(View v) {
	}

	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SelectAreaActivity2 returns 10010 with cityId, provinceName and cityName extras. That
		// intent is forwarded unchanged and this screen closes too, so the choice reaches the
		// original caller. Any other result leaves the list open.
		if (resultCode==10010){
			setResult(10010, data);
			finish();
		}
	}

	@Override
	public void initView() {
		
		
	}

	@Override
	public void initData(Object object) {
		loading.show();
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getProvinceList");
		http.httpRequest(SelectAreaActivity.this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
			
			@Override
			public void onSuccess(Object response) {
				try{
				// The same ids value sent as the request parameter is the key the list is read
				// from in the response.
				cities=JsonUtil.getList(response.toString(), "getProvinceList", new TypeToken<List<City>>(){});
				System.out.println(cities.size());
				adapter=new SelectAreaAdapter(SelectAreaActivity.this,cities);
				selectAreaList.setAdapter(adapter);
				selectAreaList.setOnItemClickListener(adapter);
				
				}catch(Exception e){
					e.printStackTrace();
				}
				// Placed after the catch, so the dialog closes even when parsing or binding
				// throws; in that case the list stays empty.
				loading.dismiss();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				loading.dismiss();
			}
		});
	}

}
