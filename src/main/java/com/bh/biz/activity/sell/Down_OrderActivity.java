/*
 * Lets staff place an order from a grid of every dish, alongside a list of orders that have not
 * yet started. onCreate wires the views and adapters, creates the loading dialog, then fires three
 * independent requests. setTitle fills in the shop name, GetOrderInit loads orders in the
 * "notstart" state into lv_menu, and getMenuList flattens every category into MenuOrder items for
 * the grid. Tapping a grid item fills the confirm panel and sets totalprice and jsonlist for that
 * one dish; btnok hides the panel and sends those two fields through DownOrder. btn_exit reloads
 * both lists, and a confirmed back press finishes the activity.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.Down_OrderAdapter;
import com.bh.biz.adapter.MenuAlreadyAdapter;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.domain.MenuOrder;
import com.bh.biz.domain.MenuSelect;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点单
 * 
 */
public class Down_OrderActivity extends BaseActivity {
	// 商家名称
	private TextView shopname;
	private GridView gv;
	// 商品图片
	private ImageView img_product_pic;
	// 商品名称,单价,合计
	private TextView lblproductname, lblnumber, lbltotalnum;
	// 确认,返回
	private LinearLayout line_ok;

	// 重置
	private Button btn_exit;

	// 确认.返回
	private Button btnok, btnback;
	private BaseClient client;
	private Dialog dialog;
	private List<MenuSelect> menuSelects;
	private Down_OrderAdapter adapter;
	private List<MenuOrder> molist;
	private MenuAlreadyAdapter cadapter;
	private List<Line_CoolMenuBean> listAdd;
	private ListView lv_menu;
	/**
	 * Price of the dish last tapped in the grid, sent as totalOrigin; only the grid click sets it.
	 */
	private String totalprice;
	/**
	 * Order lines for DownOrder. Each grid tap rebuilds it as a single element with menuId and num
	 * "1", so a new tap replaces the previous choice instead of adding to it.
	 */
	private JSONArray jsonlist;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.down_order);
		gv = (GridView) findViewById(R.id.gv);
		client = new BaseClient();
		AppManager.getAppManager().addActivity(this);
		molist = new ArrayList<MenuOrder>();
		listAdd = new ArrayList<Line_CoolMenuBean>();
		lv_menu = (ListView) findViewById(R.id.lv_menu);
		shopname = (TextView) findViewById(R.id.shopname);
		lblproductname = (TextView) findViewById(R.id.lblproductname);
		lblnumber = (TextView) findViewById(R.id.lblnumber);
		lbltotalnum = (TextView) findViewById(R.id.lbltotalnum);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(this);
		line_ok = (LinearLayout) findViewById(R.id.line_ok);
		btnok = (Button) findViewById(R.id.btnok);
		btnback = (Button) findViewById(R.id.btnback);
		img_product_pic = (ImageView) findViewById(R.id.img_product_pic);

		btnok.setOnClickListener(this);
		btnback.setOnClickListener(this);

		// Both adapters start over empty lists; the request callbacks later swap in new lists and
		// new adapters rather than filling these.
		cadapter = new MenuAlreadyAdapter(this, listAdd);
		adapter = new Down_OrderAdapter(Down_OrderActivity.this, molist);
		lv_menu.setAdapter(cadapter);
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(Down_OrderActivity.this, "您确定要删除吗!", Toast.LENGTH_SHORT).show();
			}
		});
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// The item is read from the grid's current adapter, so it reflects the latest
				// molist built by getMenuList.
				MenuOrder mo = (MenuOrder) adapterView.getAdapter().getItem(
						position);
				ImageLoaders.display(Down_OrderActivity.this, img_product_pic,
						mo.getImage(), R.drawable.menu_default);
				lblproductname.setText(mo.getName());
				lblnumber.setText("¥" + mo.getPrice());
				line_ok.setVisibility(View.VISIBLE);
				totalprice = mo.getPrice();
				jsonlist = new JSONArray();
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("menuId", mo.getMenuId());
					jsonObj.put("num", "1");
					jsonlist.put(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The dialog has to exist before getMenuList runs, because that method shows it first.
		dialog = DialogUtil.createLoadingDialog(this, "正在加载中...");
		setTitle();
		GetOrderInit();
		getMenuList();

	}

	@Override
	public void initView() {

	}

	private void GetOrderInit() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// The key here is merchanId, unlike merchant_id and merchantId in the other requests; each
		// request keeps its own spelling.
		params.put("merchanId", App.getMerchantId());
		params.put("code", "notstart");
		params.put("pageNo", 1);
		params.put("num", 999);
		client.httpRequest(this,
				"http://203.0.113.10:8600/ci/orderController.do?getOrderByState",
				params, new Response() {

			@Override
			public void onSuccess(Object obj) {
				try {
					// A parse failure is printed and keeps the old list and adapter.
					listAdd = JsonUtil.getRootList((String) obj,
							new TypeToken<List<Line_CoolMenuBean>>() {
							});
					cadapter = new MenuAlreadyAdapter(Down_OrderActivity.this,
							listAdd);
					lv_menu.setAdapter(cadapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});

	}

	private void setTitle() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// With a logged-in user the ids list also names getIsCollect; in both cases only the
		// getMerchantInfo part of the reply is read.
		if (App.user != null) {
			params.put("user_id", App.getUserId());
			params.put("ids",
					"getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal,getIsCollect");
			Log.d(TAG, "Here is the user charge. User id is....."
					+ App.getUserId());
		} else {
			params.put("ids",
					"getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal");
		}
		params.put("merchant_id", App.getMerchantId());
		params.put("start", 0);
		params.put("end", 4);

		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute",
				params, new Response() {

					@Override
					public void onSuccess(Object obj) {
						try {
							// The reply is nested strings: arrayAjaxJson holds an object whose
							// getMerchantInfo holds an obj array, and the first element's title
							// becomes the shop name. A missing level yields an empty string, which
							// the JSONObject constructor rejects, so control lands in the catch.
							JSONObject locObj = new JSONObject(obj.toString());
							JSONObject jsArray = new JSONObject(
									locObj.optString("arrayAjaxJson"));
							JSONObject natiObj = new JSONObject(
									jsArray.optString("getMerchantInfo"));
							JSONArray objArry = new JSONArray(
									natiObj.optString("obj"));
							if (objArry.length() > 0) {
								shopname.setText(objArry.optJSONObject(0)
										.optString("title"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d(TAG,
								"Here is the onFailure charge.....");
					}
				});
	}

	private void DownOrder() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		// Both jsonlist and totalprice come from the most recent grid tap.
		params.put("params", jsonlist.toString());
		params.put("timeRemark", "");
		params.put("totalOrigin", totalprice);
		client.httpRequest(this,
				"http://203.0.113.10:8600/ci/dineOrderController.do?createDineOrder",
				params, new Response() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object obj) {
				try {
					String sucess = obj.toString();
					JSONObject json = new JSONObject(sucess);
					// Only the success flag decides which toast appears. A reply that is not JSON
					// is printed and shows no toast, but the dialog is still dismissed below.
					boolean sj = json.optBoolean("success");
					if (sj) {
						Toast.makeText(Down_OrderActivity.this, "下单成功！", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(Down_OrderActivity.this, "下单失败！", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the logout confirmation with request code 10202. The back key is consumed here and
		// does not reach the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentContact = new Intent(this, AlertDialog.class);
			intentContact.putExtra("msg", "您确定要退出该账号吗？");
			intentContact.putExtra("isOutTouchExits", false);
			intentContact.putExtra("cancel", true);
			startActivityForResult(intentContact, 10202);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * RESULT_OK from the 10202 confirmation finishes this activity; any other result keeps it
	 * open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button reloads the menu grid and the order list rather than leaving the screen.
		case R.id.btn_exit:
			getMenuList();
			GetOrderInit();
			break;
		case R.id.btnback:
			// Hides the confirm panel without sending anything; the last tapped dish stays in
			// jsonlist.
			line_ok.setVisibility(View.GONE);
			break;
		case R.id.btnok:
			line_ok.setVisibility(View.GONE);
			DownOrder();
			break;
		}
	}

	/**
	 * 初始化菜单
	 */
	private void getMenuList() {
		// The dialog is dismissed in both callbacks, including after a parse exception.
		dialog.show();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchant_id", App.getMerchantId());
		params.put("userId", 0);
		client.httpRequest(this,
				"http://203.0.113.10:8600/ci/menuController.do?getMenuList", params,
				new Response() {

					@Override
					public void onSuccess(Object obj) {
						try {
							menuSelects = JsonUtil.getCustomObj(
									obj.toString(),
									new TypeToken<List<MenuSelect>>() {
									});
							// Each dish of each category becomes one MenuOrder that also carries
							// its category name. Numeric ids, counts and prices are turned into
							// strings by concatenating them with an empty string. For example,
							// categories with 3 and 5 dishes give an 8-item grid.
							molist = new ArrayList<MenuOrder>();
							for (MenuSelect menu : menuSelects) {
								List<MenuDetail> mds = menu.getMenuDetail();
								for (MenuDetail md : mds) {
									MenuOrder mo = new MenuOrder();
									mo.setMenuId(md.getMenuId() + "");
									mo.setBuy_count(md.getBuy_count() + "");
									mo.setImage(md.getImage());
									mo.setMenuTypeName(menu.getTypeName());
									mo.setName(md.getName());
									mo.setPrice("" + md.getPrice());
									molist.add(mo);
								}
							}

							// The grid gets a new adapter over the rebuilt list, so a reload fully
							// replaces the previous items.
							adapter = new Down_OrderAdapter(
									Down_OrderActivity.this, molist);
							gv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
					}
				});

	}
}
