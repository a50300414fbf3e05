/*
 * onCreate branches on the type extra, and a missing type counts as 1. The direct path calls
 * openSupply at once and finishes. The list path builds a scrolling vertical layout, posts the
 * brand name and adds one tappable row per returned model. Both paths end in openSupply, which
 * also forwards the logo read in onCreate.
 */
package com.rennotia.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.activity.SupplyActivity2;
import com.rennotia.bean.BrandListBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * 选定品牌后的车型列表：type 1 为品牌（carId、carName、logo），列出该品牌的车型；
 * type 2 为已选中的车型（signal、brand、key、carName），直接按车型查配件。
 * 选中车型后打开 SupplyActivity2（type 1：carBrandKey、carBrandSignal、logo、brand）
 */
public class CarSearchByIdActivity extends Activity {

	private LinearLayout list;
	private String logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Read before the type branch so that openSupply forwards it on both paths.
		logo = intent.getStringExtra("logo");
		if (intent.getIntExtra("type", 1) == 2) {
			openSupply(intent.getStringExtra("key"), intent.getStringExtra("signal"), intent.getStringExtra("carName"));
			// Finishing right after starting the next screen keeps this one off the back stack,
			// and the return skips building the list.
			finish();
			return;
		}
		ScrollView scroll = new ScrollView(this);
		list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(list);
		setContentView(scroll);
		setTitle(intent.getStringExtra("carName"));
		loadModels(intent.getStringExtra("carName"));
	}

	//品牌下的车型
	private void loadModels(final String brandName) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("brand", brandName);
		new BaseClient().postHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getAgentBrandPlantCarsModels.do", params, new Response() {
			@Override
			public void onFailure(HttpException e, String msg) {
				ToastUtil.show(CarSearchByIdActivity.this, "暂无数据");
			}

			@Override
			public void onSuccess(Object response) {
				try {
					List<BrandListBean> models = JsonUtil.getRootList(response.toString(), "brandList", new TypeToken<List<BrandListBean>>() {
					});
					// A null or empty brandList shows the no-data toast and leaves the list empty.
					if (models == null || models.size() == 0) {
						ToastUtil.show(CarSearchByIdActivity.this, "暂无数据");
						return;
					}
					for (final BrandListBean bean : models) {
						TextView row = new TextView(CarSearchByIdActivity.this);
						row.setPadding(30, 30, 30, 30);
						row.setText(bean.getName());
						// Because bean is final, each click listener captures its own row's model.
						// For example, tapping a row with key k, signal s and name X opens
						// SupplyActivity2 with type 1, carBrandKey k, carBrandSignal s and brand
						// X.
						row.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openSupply(bean.getKey(), bean.getSignal(), bean.getName());
							}
						});
						list.addView(row);
					}
				} catch (Exception e) {
					// Any parse or view error is caught here; rows added before the error stay on
					// screen.
					e.printStackTrace();
					ToastUtil.show(CarSearchByIdActivity.this, "暂无数据");
				}
			}
		});
	}

	private void openSupply(String key, String signal, String name) {
		Intent intent = new Intent(this, SupplyActivity2.class);
		intent.putExtra("type", 1);
		intent.putExtra("carBrandKey", key);
		intent.putExtra("carBrandSignal", signal);
		intent.putExtra("logo", logo);
		intent.putExtra("brand", name);
		startActivity(intent);
	}
}
