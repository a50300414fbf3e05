/*
 * Lets the merchant reorder product categories by dragging them. initView binds a DragListAdapter
 * in "menuType" mode to all_list, initData loads the categories into that list, and "完成" calls the
 * adapter's updata. It follows the same pattern as SortMenuActivity but loads from the category
 * list endpoint.
 */
package com.talletia.waimai_businesss.activity.menu;

import android.os.Bundle;
import android.view.View;

import com.talletia.jfshangjia_business.widget.DragListAdapter;
import com.talletia.jfshangjia_business.widget.DragListView;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.StoreMenuTypeBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：  菜品分类排序
 */
public class SortMenuTypeActivity extends BaseActivity implements BaseInitData{
	
	private DragListView dragListView;
	private DragListAdapter adapter = null;
	/**
	 * Refilled in place after each load rather than reassigned, so it stays the list object given
	 * to the adapter.
	 */
	private ArrayList<StoreMenuTypeBean> all_list = new ArrayList<StoreMenuTypeBean>();
	private BaseClient client;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_sort_menu_type);
		initView();
		initData(null);
	}
	
	@Override
	public void initView() {
		setCenterBtn("菜品");
		setLeftBtn("");
		// The click handler uses adapter, which is created a few lines below; it can only run
		// after initView has finished.
		setRightBtn("完成", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 更新菜品分类排序
				adapter.updata();
			}
		});
		client = new BaseClient();
		dragListView = (DragListView) findViewById(R.id.other_drag_list);
		adapter = new DragListAdapter(this, all_list, "menuType", this);
		dragListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void initData(Object object) {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		// Only merchantId and num are sent, with no start or merchantSource, unlike the paged
		// request in BaseMenuFragment; num 999 asks for all categories at once.
		params.put("num", 999);
		client.httpRequest(SortMenuTypeActivity.this, "http://203.0.113.10:8600/ci/offerClassify.do?list", params,new Response() {
			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject json = new JSONObject(response.toString());
					String jsonString = json.optString("obj");
					List<StoreMenuTypeBean> menus = 
							(List<StoreMenuTypeBean>) GsonUtil.fromJson(jsonString, new TypeToken<List<StoreMenuTypeBean>>() {
					}
							.getType());
					
					// A null result keeps the old rows; JSON errors are only printed and network
					// failures are silent, so on the first load the list simply stays empty.
					if (menus != null) {
						all_list.clear();
						all_list.addAll(menus);
						adapter.notifyDataSetChanged();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
}
