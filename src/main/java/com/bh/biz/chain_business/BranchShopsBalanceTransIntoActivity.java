/*
 * Lets the head store pick branch shops whose balance is to be moved in. Branch shops are loaded
 * page by page into a pull-to-refresh list. A header checkbox sets or clears the selection of
 * every loaded shop, and the next button collects the selected shops and passes them to the detail
 * screen. A text view opens the transfer-in record screen, and setAllSelectCheckState lets other
 * code sync the header checkbox.
 */
package com.bh.biz.chain_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.UnineBussinessBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BranchShopsBalanceTransIntoActivity extends BaseActivity implements BaseInitData {
	/**
	 * Request and result codes for the detail screen; nextStap starts that screen with the literal
	 * 1, which equals REQUEST_CODE.
	 */
	public static final int REQUEST_CODE = 1;

	public static final int RESULT_CODE = 2;

	private TextView check_trans_into_record;

	private CheckBox all_orther_shop_balance_trans_into_all_check;

	private Button all_orther_shop_balance_trans_into_next;

	private MyPullToRefreshView all_orther_shop_balance_trans_into_list;

	private BranchShopsBalanceTransIntoAdapter branchShopsBalanceTransIntoAdapter;

	private EptyLayout layout;

	private BaseClient shopListBc = new BaseClient();

	private ArrayList<UnineBussinessBean> shopList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTranslucentStatus();

		// initView sets the content view itself, so it must run before setListener, which uses the
		// views it finds.
		initView();

		setListener();

		initData("down");

	}

	private void testData(){
		ArrayList<UnineBussinessBean> testData = new ArrayList<>();
		for(int i= 0;i<50;i++){
			testData.add(new UnineBussinessBean(i,"店铺地址"+i,i,"店铺名称"+i));
		}

		all_orther_shop_balance_trans_into_list.notifyDataSetChange("down", testData, branchShopsBalanceTransIntoAdapter, layout);
	}

	private void setListener(){

		check_trans_into_record.setOnClickListener(this);
		all_orther_shop_balance_trans_into_next.setOnClickListener(this);

		all_orther_shop_balance_trans_into_all_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click listener runs after the checkbox has toggled, so isChecked gives the
				// new state to apply to every row.
				changeAllSelectState(all_orther_shop_balance_trans_into_all_check.isChecked());
			}
		});
	}

	private void changeAllSelectState(boolean state){
		// This cast requires the adapter's list to be an ArrayList. Only shops already loaded are
		// changed; pages loaded later keep the selection state they arrive with.
		ArrayList<UnineBussinessBean> list = (ArrayList<UnineBussinessBean>) branchShopsBalanceTransIntoAdapter.getList();
		for(int i = 0 ; i < list.size() ; i ++){
			UnineBussinessBean unineBussinessBean = list.get(i);
			unineBussinessBean.setSelectState(state);
		}
		// Redrawing is needed so each visible row's checkbox shows the new state.
		branchShopsBalanceTransIntoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Views are matched by identity with the fields set in initView.
		if(v == check_trans_into_record){
			intent = new Intent(BranchShopsBalanceTransIntoActivity.this,TransIntoRecordActivity.class);
			startActivity(intent);
		}else if(v == all_orther_shop_balance_trans_into_next){
			nextStap();
		}

	}

	private void nextStap(){
		ArrayList<UnineBussinessBean> list = (ArrayList<UnineBussinessBean>) branchShopsBalanceTransIntoAdapter.getList();
		ArrayList<UnineBussinessBean> transList = new ArrayList<>();
		for(int i = 0 ; i < list.size() ; i ++){
			UnineBussinessBean unineBussinessBean = list.get(i);
			if(unineBussinessBean.getSelectState()){
				transList.add(unineBussinessBean);
			}
		}

		// With nothing selected, only a notice dialog is shown and no screen opens.
		if(transList.size() == 0){
			PublicDialogUitl.showDialog(BranchShopsBalanceTransIntoActivity.this, "温馨提示", "请选择您要转入的店铺", null, "确定", null);
		}else{
			//直接转到下个界面
			Intent intent = new Intent(BranchShopsBalanceTransIntoActivity.this,BranchShopsBalanceTransIntoDetailActivity.class);
			Bundle bb = new Bundle();
			// The selected beans travel as one serializable extra under the key transList.
			bb.putSerializable("transList",transList);
			intent.putExtras(bb);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 调用此方法设置全选框是否全都选了
	 * @param isAllCheck 如果是全选为true，否则为false
	 */
	public void setAllSelectCheckState(boolean isAllCheck){
		// setChecked does not fire the checkbox's click listener, so syncing the header this way
		// does not reset every row's selection.
		all_orther_shop_balance_trans_into_all_check.setChecked(isAllCheck);
	}

	@Override
	public void initView() {
		// Unlike the total account screen, this screen sets its layout here rather than in
		// onCreate.
		setContentView(R.layout.activity_branch_shops_balance_trans_into);
		setLeftBtn("");
		setCenterBtn("分店余额转入");

		all_orther_shop_balance_trans_into_all_check = (CheckBox)this.findViewById(R.id.all_orther_shop_balance_trans_into_all_check);
		check_trans_into_record = (TextView)this.findViewById(R.id.check_trans_into_record);
		all_orther_shop_balance_trans_into_next = (Button)this.findViewById(R.id.all_orther_shop_balance_trans_into_next);
		all_orther_shop_balance_trans_into_list = (MyPullToRefreshView)this.findViewById(R.id.all_orther_shop_balance_trans_into_list);

		ArrayList<UnineBussinessBean> list = new ArrayList<>();
		branchShopsBalanceTransIntoAdapter = new BranchShopsBalanceTransIntoAdapter(BranchShopsBalanceTransIntoActivity.this, list);


		layout = new EptyLayout(BranchShopsBalanceTransIntoActivity.this,all_orther_shop_balance_trans_into_list,this);
		all_orther_shop_balance_trans_into_list.setAdapter(branchShopsBalanceTransIntoAdapter);
		all_orther_shop_balance_trans_into_list.addFooter();
		all_orther_shop_balance_trans_into_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the start to 0 makes the reload ask for the first page again.
				all_orther_shop_balance_trans_into_list.setStart(0);
				initData("down");
			}
		});

		all_orther_shop_balance_trans_into_list.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(all_orther_shop_balance_trans_into_list);
			}
		});

	}

	@Override
	public void initData(final Object op) {
		// Uses the same paged request shape as the all-stores screen but sends it to the
		// branch-stores interface. The page is the start value plus one, rows is the list's page
		// size, and the merchant is the stored head merchant id.
		if (op != null && op.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("page",all_orther_shop_balance_trans_into_list.getStart(op)+1);
		params.put("rows", all_orther_shop_balance_trans_into_list.getNum());
		params.put("merchantId", App.getData("headMerchantId"));
		String interfaceName ="http://203.0.113.10:8600/merchantMultiAccoController.do?getBranchStores";
		shopListBc.httpRequest(BranchShopsBalanceTransIntoActivity.this, HttpRequest.HttpMethod.POST, interfaceName, params, new Response() {
			@Override
			public void onSuccess(Object jsonTools) {
				ResolveData(op,jsonTools);
			}

			@Override
			public void onFailure(HttpException error, String msg){
				layout.showError(all_orther_shop_balance_trans_into_list, op);
			}
		});
	}

	private void ResolveData(Object op, Object json) {

		try {
			// Only a JSONException switches the layout to its error state here; any other
			// exception propagates out of the success callback.
			List<UnineBussinessBean> list = JsonUtil.getRootList((String)json,new TypeToken<List<UnineBussinessBean>>(){});

			all_orther_shop_balance_trans_into_list.notifyDataSetChange(op, list, branchShopsBalanceTransIntoAdapter, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(all_orther_shop_balance_trans_into_list, op);
		}
	}
}
