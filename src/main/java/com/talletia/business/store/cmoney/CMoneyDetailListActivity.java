/*
 * Shows a paged, pull-to-refresh list of member records: recharge records when the "type" extra is
 * 0 or absent, and consumption records otherwise. initView picks the adapter for that mode, wires
 * the list listeners, shows the loading state and asks for data, and initData routes each request
 * to loadR or loadC. Both loaders ask the server for a page of 10 for the current user. They then
 * hand the parsed list, the loadingType and the adapter to listview.notifyDataSetChange, with
 * EptyLayout covering the loading, error and empty states.
 */
package com.talletia.business.store.cmoney;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.IncomeDetailActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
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

import org.json.JSONObject;

public class CMoneyDetailListActivity extends BaseActivity implements BaseInitData{

	/**
	 * Bound from R.id.listview by CMoneyDetailListActivity$$ViewBinder.
	 */
	MyPullToRefreshView listview;
	BaseClient client;
	ConsumeAdapter cAdapter;
	
	/**
	 * Only one of the clist/cAdapter and rlist/rAdapter pairs is created, chosen by type; the
	 * other pair stays null.
	 */
	List<ConsumeDetail> clist;
	RechargeAdapter rAdapter;
	List<RechargeDetail> rlist;
	EptyLayout eptyLayout;
	int type;//消费明细   充值明细

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		client=new BaseClient();
		type=getIntent().getIntExtra("type", 0);
		if (type==0) {
			//充值
			setCenterTxt("会员充值明细");
			rlist=new ArrayList<RechargeDetail>();
			rAdapter=new RechargeAdapter(this, rlist);
			listview.setAdapter(rAdapter);
		}else {
			setCenterTxt("会员消费明细");
			clist=new ArrayList<ConsumeDetail>();
			cAdapter=new ConsumeAdapter(this, clist);
			listview.setAdapter(cAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The code treats list position 0 as a non-record row, so position 1 maps to
					// clist index 0.
					int realPosition = position - 1;
					if (realPosition < 0) {
						return;
					}
					ConsumeDetail cd = clist.get(realPosition);
					// Month header rows built in loadC carry uiType 1 and open nothing.
					if(cd.getUiType() == 1){
						return;
					}

					// Opens IncomeDetailActivity with intoFlag 2 and the clicked ConsumeDetail
					// under the key "cd".
					startActivity(new Intent(CMoneyDetailListActivity.this,IncomeDetailActivity.class).
								putExtra(
							"intoFlag", 2).putExtra("cd", cd));
				}
			});
		}
		listview.addFooter();
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the start position before reloading with "down".
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        eptyLayout = new EptyLayout(CMoneyDetailListActivity.this, listview,this);
        // Loading is shown before the first request so the list is not blank while it runs.
        eptyLayout.showLoading();
		initData("down");
	}

	/**
	 * 加载圈存明细
	 * @param loadingType
	 */
	@Override
	public void initData(Object loadingType) {
		if (type==0) {
			loadR(loadingType);
		}else{
			loadC(loadingType);
		}
		
	}
	
	/**
	 * 充值明细
	 * @param loadingType
	 */
	void loadR(final Object loadingType){
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        // The server page number is one more than the value listview.getStart returns for this
        // loading type.
        final int pageNum = listview.getStart(loadingType) + 1;
        params.put("userId", App.user.getUserId());
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
		client.httpRequest(this, HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/rechargeController.do?getRechargeDetailList",
				params, new Response() {
			@Override
			public void onSuccess(Object t) {
				try {
					Log.e("cqjf", (String) t);
					JSONObject jsonObject=new JSONObject((String) t);
					// optBoolean yields false when "success" is missing, so such a response is
					// handled like a refusal: its msg is toasted and the error state is shown.
					if (!jsonObject.optBoolean("success")) {
						ToastUtil.showToast(getApplication(), jsonObject.optString("msg"));
						eptyLayout.showError(listview, loadingType);
						return;
					}
					// Gson reads the "obj" array into RechargeDetail objects through the
					// TypeToken.
					List<RechargeDetail> detailList=JsonUtil.getObj(jsonObject, "obj", new TypeToken<List<RechargeDetail>>(){});
					listview.notifyDataSetChange(loadingType, detailList, rAdapter, eptyLayout);
					// Checked after the merge, so the no-records message appears only when the
					// adapter ends up with no rows.
					if (rAdapter.getCount()<1) {
						eptyLayout.showEmptyBySupply("抱歉，最近没有相关明细");
					}
				} catch (Exception e) {
					e.printStackTrace();
					eptyLayout.showEmpty();
				}
	
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the error state for the same loading type.
				Log.e("cqjf", "onFailure onFailure");
				eptyLayout.showError(listview, loadingType);
			}
		});
	}

	/**
	 * 消费明细
	 * @param loadingType
	 */
	void loadC(final Object loadingType){
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        final int pageNum = listview.getStart(loadingType) + 1;
        params.put("userId", App.user.getUserId());
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
		client.httpRequest(this, HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/rechargeController.do?getConsumeDetailList",
				params, new Response() {
			@Override
			public void onSuccess(Object t) {
				try {
					Log.e("cqjf", (String) t);
					JSONObject jsonObject=new JSONObject((String) t);
					if (!jsonObject.optBoolean("success")) {
						ToastUtil.showToast(getApplication(), jsonObject.optString("msg"));
						eptyLayout.showError(listview, loadingType);
						return;
					}
					// This local list of month groups shadows the clist field, which the click
					// handler reads.
					List<ConsumeDetailList> clist=JsonUtil.getObj(jsonObject, "obj", new TypeToken<List<ConsumeDetailList>>(){});
					//参数化列表
					List<ConsumeDetail> detailList=new ArrayList<ConsumeDetail>();
					if (clist!=null) {
						for (int i = 0; i < clist.size(); i++) {
							ConsumeDetailList cdl=clist.get(i);
							List<ConsumeDetail> _list=cdl.getList();
							// Groups without entries are skipped entirely and get no header row.
							if (_list==null||_list.size()<1) {
								continue;
							}
							String comTime=cdl.getMonthTime();
							//插入第一行
							ConsumeDetail first=new ConsumeDetail();
							first.setCompleteTime(comTime);
							first.setUiType(1);
							detailList.add(first);
							for (int j = 0; j < _list.size(); j++) {
								ConsumeDetail bean=_list.get(j);
								detailList.add(bean);
							}
						}
					}
					listview.notifyDataSetChange(loadingType, detailList, cAdapter, eptyLayout);
					// Header rows count here, but only non-empty groups add them.
					if (cAdapter.getCount()<1) {
						eptyLayout.showEmptyBySupply("抱歉，最近没有相关明细");
					}
				} catch (Exception e) {
					e.printStackTrace();
					eptyLayout.showEmpty();
				}
	
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("cqjf", "onFailure onFailure");
				// A network failure shows the error state for the same loading type.
				eptyLayout.showError(listview, loadingType);
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_cmoney_detail_list;
	}

}
