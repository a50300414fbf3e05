/*
 * Shows the cities of one province. initView reads the province id and name from the launching
 * intent, wires item taps, then calls initData, which requests getCityListByProvinceId and binds
 * the parsed City list. A tap returns result 10010 with the city id, the city name and the
 * passed-in province name, then closes this screen.
 */
package com.bh.biz.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.SelectAreaAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.City;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class SelectAreaActivity2 extends BaseActivity implements View.OnClickListener,BaseInitData {

	private ListView selectAreaList;
	private SelectAreaAdapter adapter;
	private List<City> cities;
	private int provinceId;
	private BaseClient http=new BaseClient();
	private String provinceName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_area);
		initView();
		
	}
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void initData(Object object) {
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getCityListByProvinceId");
		params.put("provinceId", provinceId);
		http.httpRequest(SelectAreaActivity2.this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
					
					@Override
					public void onSuccess(Object response) {
						try{
						cities=JsonUtil.getList(response.toString(), "getCityListByProvinceId", new TypeToken<List<City>>(){});
						adapter=new SelectAreaAdapter(SelectAreaActivity2.this,cities);
						selectAreaList.setAdapter(adapter);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					
					// Failures are ignored: no message is shown and the list stays empty. This
					// screen has no loading dialog to close.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	@Override
	public void initView() {
		setLeftBtn("选择城市");
		// A missing "id" extra yields 0, and that 0 is still sent as provinceId.
		provinceId=getIntent().getIntExtra("id",0);
		provinceName=getIntent().getStringExtra("provinceName");
		selectAreaList=(ListView) findViewById(R.id.selectAreaList);
		// Registered before any data arrives. Taps can only happen once onSuccess has set an
		// adapter, and cities is assigned just before that, so cities.get(position) always has
		// data here.
		selectAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in=new Intent();
				in.putExtra("cityId", cities.get(position).getId());
				in.putExtra("provinceName", provinceName);
				in.putExtra("cityName", cities.get(position).getName());
				setResult(10010, in);
				finish();
			}
		});
		// Called last so provinceId and the click listener are ready before the request goes out.
		initData(null);
	
	}

}
