/*
 * Shows a paged list of lottery-order gift records for the current user, filtered by the state the
 * fragment was created with. initView must run first: it reads that state, builds the adapter over
 * an empty list and wires pull-down refresh and last-item paging, which both end in getData. Each
 * request asks for ten rows of one page. Every reply, failed, rejected or unparsable, goes back
 * through listview.notifyDataSetChange with the mode, so the list view and the empty layout decide
 * how to show it.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.GiftAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.bean.GiftBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftFragment extends BaseFragment implements BaseInitData{

	 @Bind(R.id.supply_cartlist)
	    MyPullToRefreshView listview;
	 	EptyLayout eptyLayout;
	    Dialog dialog = null;
	    BaseClient client;
	    GiftAdapter adapter;
		private Integer state;
		List<GiftBean> gift_list;
		/**
		 * Android recreates fragments through this no-argument constructor, so the client must be
		 * made here.
		 */
		public GiftFragment() {
			client= new BaseClient();
		}
		/**
		 * The state is also put in the arguments bundle because the plain field is lost when
		 * Android recreates the fragment, and initView reads it back from there.
		 */
		public GiftFragment(Integer state) {
			this();
			this.state = state;
			Bundle args = new Bundle();
			args.putSerializable("state", state);
			setArguments(args);
		}

		@Override
		public int getContentViewId() {
			return R.layout.fragment_supply_orders;
		}

		@Override
		public void initView() {
			dialog = DialogUtil.createLoadingDialog(getContext(), "请稍后");
			state = (Integer) getArguments().getSerializable("state");
		
			gift_list= new ArrayList<>();
		    adapter = new GiftAdapter(getActivity(), gift_list);
		    adapter.setType(state);
			listview.setAdapter(adapter);
	        listview.addFooter();
	        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
	            @Override
	            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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
	        // Built last, so onVisible skips loading until the view is ready.
	        eptyLayout = new EptyLayout(getActivity(), listview,this);

		}

		@Override
		public void onVisible() {
			// onVisible can fire before initView has run; in that case nothing has been built yet,
			// so loading is skipped.
			if(eptyLayout==null){
				return ;
			}else{
			eptyLayout.showLoading();
			getData("down");
			}
		}

		@Override
		public void initData(Object mode) {
			getData(mode);
		
		}
		private void getData(final Object mode) {
			BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
			// The page number sent is one more than the value from getStart for this mode; a
			// pull-down refresh resets the start to 0 before calling here.
			int start=listview.getStart(mode)+1;
			params.put("userId", App.user.getUserId());
			params.put("reward", state);
			params.put("page", start);
			params.put("row", 10);
			client.otherHttpRequest("http://203.0.113.1:8606/orderController/getLotteryOrder.do", params,
					new Response() {
						@Override
						public void onFailure(HttpException e, String s) {
							listview.notifyDataSetChange(mode, null, adapter, eptyLayout);
						}

						@Override
						public void onSuccess(Object o) {
							Log.e("gift", (String) o);
							try {
								JSONObject jsonObject = new JSONObject(o.toString());
								// Only a code of "1" counts as success; any other code is handled
								// like a failure, with a null list.
								if("1".equals(jsonObject.getString("code"))){
								 // The gift items are read from the "body" field inside the
								 // "response" object.
								 List<GiftBean>lists = JsonUtil.getList(jsonObject.getJSONObject("response").toString(), "body", new TypeToken<List<GiftBean>>() {});
										listview.notifyDataSetChange(mode, lists, adapter, eptyLayout);
								}else{
									listview.notifyDataSetChange(mode, null, adapter, eptyLayout);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// A malformed reply also reports a null list, so the list view
								// still ends its refresh state.
								listview.notifyDataSetChange(mode, null, adapter, eptyLayout);
							} 
						}
					});
		}
}
