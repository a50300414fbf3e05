/*
 * Shows the merchant's account page: the merchant name, the IOU credit limit, the used amount and
 * the available balance, plus a grid of entries that each open another screen. initView fills
 * placeholder text, creates the loading dialog and sends every entry's clicks to onClick. onResume
 * then refreshes the warehouse section's visibility and starts a request for the merchant's data.
 * On success, the callback parses the response into a StoreIndexObj and passes it to refreshData,
 * which stores it and updates the global money value and the credit figures. onClick reads that
 * stored object to decide whether the recharge screen may open.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.merchant.MyBillActivity;
import com.talletia.business.store.SetingActivity;
import com.talletia.business.store.StoreIndexObj;
import com.talletia.business.supply.SupplyAddressManagerActivity;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.train.CultivateActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.GiftActivity;
import com.bh.biz.activity.InWarehouseActivity;
import com.bh.biz.activity.OutMerchantWarehouseActivity;
import com.bh.biz.activity.StoreRepertoryActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.activity.CouponActivity;
import com.rennotia.activity.IssueActivity;
import com.rennotia.activity.MyPurchaseOrderActivity;
import com.rennotia.activity.OrderViewActivity;
import com.rennotia.activity.PlatformProductInquiryActivity;
import com.rennotia.activity.Recharge1Activity;
import com.rennotia.activity.SubmitGoodsActivity;
import com.rennotia.activity.SubmitGoodsListActivity;
import com.rennotia.activity.TransferLibraryActivity;
import com.rennotia.activity.UpdatePassActivity;
import com.rennotia.activity.UploadEvidenceActivity;
import com.rennotia.lhq.threePacks.fragment.ThreePacksMainFragment;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

import q.rorbin.badgeview.Badge;

/**
 * "我的"
 */
public class MainMineFragment extends BaseFragment  implements View.OnClickListener {

	private Badge badge;

	ImageView setting_tv;
	TextView  merchant_name_tv;		//商家名称 为当前登录商家用户经营的商家名称
	TextView  merchant_income_txt;	//白条可用余额
	LinearLayout my_order_all_ll;	//全部订单


	LinearLayout my_order_1_ll;
	LinearLayout ll_my_gift_mine;	//我的礼品


	LinearLayout my_order_2_ll;
	LinearLayout my_order_3_ll;
	LinearLayout ll_my_address_mine;	//我的地址
	LinearLayout ll_transfer_library_mine;	//转库

	ImageView iv_order_type;
	LinearLayout ll_my_discount_coupon_mine;	//我的优惠券
	LinearLayout ll_second_kill_mine;	//上传凭证
	LinearLayout tv_left_title_mine;	//白条充值
	LinearLayout ll_index_customer_service_phone;	//联系客服电话
	LinearLayout ll_return_after_sale;	//退货/售后
	LinearLayout problem_feedback_ll;	//问题反馈
	LinearLayout ll_training_mine;	//修改密码
	LinearLayout my_order_4_ll;	//待完成订单
	LinearLayout my_order_5_ll;	//我要提货
	LinearLayout my_order_6_ll;	//提货进度
	LinearLayout my_order_7_ll;	//提货码
	LinearLayout ll_store;

	LinearLayout ll_blank_note;//白条

	TextView tv_white_bar;//白条额度
	TextView tv_used_white_bar;//已使用白条额度

	LinearLayout ll_my_product_query_mine; //平台查询

	LinearLayout mLLThreePacks;

	LinearLayout ll_triplex_row;
	LinearLayout ll_my_store_inventory_mine;//我的仓库存货存货
	LinearLayout ll_my_store_put_mine;//我的仓库存货进货
	LinearLayout ll_store_tabrkth;//我的仓库存货入库退回
	LinearLayout ll_my_store_removal_mine;//我的仓库存货移仓



	/**
	 * Holds the last merchant data received from the server. It stays null until the first
	 * successful request, and while it is null the recharge branch in onClick does nothing.
	 */
	private StoreIndexObj storeObj;

	/**
	 * Created in initView, then shown and dismissed around each merchant request. initInfoData
	 * assumes it already exists.
	 */
	private Dialog loadingDialog = null;//加载框
	/**
	 * One client instance is reused for every request this fragment sends.
	 */
	private BaseClient client = new BaseClient();
	LinearLayout ll_train_mine;//培训员工
	LinearLayout my_order_66_ll;//待接单
	LinearLayout my_order_8_ll;
	@Override
	protected void onVisible() {

	}
	@Override
	public int getContentViewId() {
		return R.layout.fragment_mine;
	}
	@Override
	public void initView() {
		// With no logged-in user, the name is blanked and the balance shows zero instead of being
		// read from App.user.
		if(App.user == null){
			merchant_name_tv.setText("");
			merchant_income_txt.setText("0.00");

		}else{
			merchant_name_tv.setText( App.user.getMerchantName());
		}

		// Must exist before initInfoData runs, since that method shows it unconditionally whenever
		// a user is present.
		loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
		//初始化控件事件
		setting_tv.setOnClickListener(this);
		my_order_all_ll.setOnClickListener(this);
		my_order_1_ll.setOnClickListener(this);
		my_order_2_ll.setOnClickListener(this);
		my_order_66_ll.setOnClickListener(this);
		ll_my_store_inventory_mine.setOnClickListener(this);
		ll_my_store_removal_mine.setOnClickListener(this);
		ll_store_tabrkth.setOnClickListener(this);
		ll_train_mine.setOnClickListener(this);
		ll_my_store_put_mine.setOnClickListener(this);
		my_order_3_ll.setOnClickListener(this);
		ll_my_address_mine.setOnClickListener(this);
		ll_second_kill_mine.setOnClickListener(this);
		tv_left_title_mine.setOnClickListener(this);
		ll_my_product_query_mine.setOnClickListener(this);
		merchant_income_txt.setOnClickListener(this);
		ll_my_gift_mine.setOnClickListener(this);
		ll_my_discount_coupon_mine.setOnClickListener(this);
		ll_index_customer_service_phone.setOnClickListener(this);
		ll_return_after_sale.setOnClickListener(this);
		problem_feedback_ll.setOnClickListener(this);	
		ll_training_mine.setOnClickListener(this);
		my_order_4_ll.setOnClickListener(this);
		my_order_5_ll.setOnClickListener(this);
		my_order_6_ll.setOnClickListener(this);
		my_order_7_ll.setOnClickListener(this);
		ll_blank_note.setOnClickListener(this);
		ll_transfer_library_mine.setOnClickListener(this);
		my_order_8_ll.setOnClickListener(this);
		// Bound through a method reference rather than this, but both routes end in the same
		// onClick.
		mLLThreePacks.setOnClickListener(this::onClick);
		llTriplexRow();
	}

	/**
	 * 设置仓库管理科目显示
	 */
	private void llTriplexRow(){
		// Shows the warehouse section only for a user with a non-empty store user id. A null user,
		// a null id or an empty id all set GONE, so the section takes up no space.
		if (App.user != null && App.user.getStoreUserId() != null && !App.user.getStoreUserId().isEmpty() ) {
			ll_store.setVisibility(View.VISIBLE);
		} else {
			ll_store.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checked on each resume so the warehouse section follows the current login.
		llTriplexRow();
		// initInfoData only starts an asynchronous request, so the two lines after it run first.
		// The balance shows 0.00 until the response arrives and refreshData overwrites it.
		initInfoData();//商家信息
		merchant_name_tv.setText(App.user == null ? "" : App.user.getMerchantName());
		merchant_income_txt.setText("0.00");

	}

	/**
	 *  刷新界面数据
	 */
	public void refreshData(StoreIndexObj storeObj){
		// Kept so onClick can check the IOU state before opening the recharge screen.
		this.storeObj = storeObj;
		// The try block guards only the money and name update. A failure there is logged, and the
		// IOU figures below are still set.
		try{
			String _money = storeObj.getMoney();
			// Normalises missing money to "0": a null value, an empty string or the literal text
			// null all become "0", while a value such as "35.20" is stored unchanged.
			App.setUserMoney(_money == null || "".equals(_money) || "null".equals(_money) ? "0" : _money);
			merchant_name_tv.setText(App.user == null ? " " : App.user.getMerchantName());
		}catch (Exception e){
			e.printStackTrace();
		}

		//白条额度信息
		if(storeObj.getIou() != null && storeObj.getIou().getState() == 1){
			StoreIndexObj.IouBean iou = storeObj.getIou();
			if(iou != null){
				List<StoreIndexObj.baitiaoBean> baitiao = iou.getBaitiao();
				if(!baitiao.isEmpty() && baitiao.size() > 0){
					// Only the first entry of the list feeds the display.
					StoreIndexObj.baitiaoBean baitiaoBean = baitiao.get(0);
					tv_white_bar.setText(""+baitiaoBean.getTotal());
					tv_used_white_bar.setText(""+baitiaoBean.getPaied());
					double balance = baitiaoBean.getBalance();
					merchant_income_txt.setText(balance +"");
					// The available balance is also passed to ShopCart. Subtracting 0.0 passes it
					// through unchanged, so a balance of 120.5 stays 120.5.
					ShopCart.setBaiTiaoUsableMoney(bigDecimalSub(balance,0.0));
				}
			}
		}else{
			tv_white_bar.setText("0.00");
			tv_used_white_bar.setText("0.00");
			merchant_income_txt.setText("0.00");
		}
	}

	/**
	 * 初始化本界面所需要的数据信息
	 *	1、'账号余额'
	 *	2、'白条额度'信息获取
	 */
	public void initInfoData(){
		// Without a user there is no merchant id or user id to send, so it shows a toast and
		// returns before the loading dialog is shown.
		if(App.user == null){
			ToastUtil.show(getActivity(),"登录信息失效");
			return;
		}
		loadingDialog.show();//加载框
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());//商家ID
		params.put("userId", App.user.getUserId());//用户ID
		client.httpRequest(getActivity(), "http://203.0.113.10:8604/merchantController.do?getMerchant",  params ,new Response() {
			// Both callbacks dismiss the loading dialog, so it closes whether the request succeeds
			// or fails.
			@Override
			public void onSuccess(Object obj) {
				loadingDialog.dismiss();
				try{
					// The response body is read as a JSON string whose obj member holds the
					// merchant data. A parse failure is only logged, and the screen keeps its
					// current values.
					JSONObject jsonObj = new JSONObject((String)obj);
					StoreIndexObj storeObj = JsonUtil.getObj(jsonObj, "obj",
							new TypeToken<StoreIndexObj>(){}
					);
					// A null result shows a debug toast and leaves the previous values in place.
					if(storeObj == null){
						ToastUtil.showDebug(getActivity(), "网络错误，无法找到商家信息，请重新登录");
						return;
					}
					refreshData(storeObj);
				}catch (Exception e){
					e.printStackTrace();
				}
			}


			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("cqjf","onFailure");
				loadingDialog.dismiss();
				ToastUtil.show(getActivity(), msg,false);
			}
		});
	}
	/**
	 * Subtracts num2 from num1 using BigDecimal, treating a null operand as zero, and returns the
	 * difference as a double. num1 enters as its exact binary value and num2 through its string
	 * form.
	 */
	private Double bigDecimalSub(Double num1,Double num2){
		if(num1 == null){
			num1 = 0.0;
		}
		if(num2 == null){
			num2 = 0.0;
		}
		BigDecimal bigDecimal1 = new BigDecimal(num1);
		BigDecimal bigDecimal2 = new BigDecimal(""+num2);
		return bigDecimal1.subtract(bigDecimal2).doubleValue();
	}
	/**
	 * Dialog for calling support. It is created on each tap of the support entry and dismissed by
	 * the cancel and dial cases.
	 */
	private Dialog tel_dialog;
	@Override
	public void onClick(View view) {
		// Every clickable view, plus the dialog's buttons, arrives here and is dispatched by its
		// resource id. Ids with no case do nothing.
		switch (view.getId()) {
			case R.id.setting_tv:
				Intent intent=new Intent(getActivity(),SetingActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_left_title_mine:	//白条充值
				// Recharge opens only when merchant data has loaded and its IOU state is 1. A
				// loaded IOU with any other state shows a toast, and a missing object or IOU does
				// nothing.
				if(storeObj != null ){
					StoreIndexObj.IouBean iouBean = storeObj.getIou();
					if(iouBean != null){
						if(iouBean.getState() == 1){
							Intent intent1=new Intent(getActivity(), Recharge1Activity.class);
							startActivity(intent1);
						}else{
							ToastUtil.show(getActivity(), "未开通白条,请联系管理人员开通");
						}
					}
				}
				break;
				case R.id.my_order_all_ll: //全部订单
					// The order-list cases below differ only in the ordreType extra, which runs
					// from "0" for all orders up to "5". The list screen must read the key under
					// exactly this spelling.
					Intent intentsarh=new Intent(getActivity(), SupplyOrderListActivity.class);
					intentsarh.putExtra("ordreType", "0");
					startActivity(intentsarh);
					break;
				case R.id.my_order_66_ll: //待接单
					Intent qbpr=new Intent(getActivity(), SupplyOrderListActivity.class);
					qbpr.putExtra("ordreType", "1");
					startActivity(qbpr);
					break;
				case R.id.my_order_1_ll: //待配送
					Intent dfk=new Intent(getActivity(), SupplyOrderListActivity.class);
					dfk.putExtra("ordreType", "2");
					startActivity(dfk);
					break;
				case R.id.my_order_2_ll:            //待签收
					Intent dpd=new Intent(getActivity(), SupplyOrderListActivity.class);
					dpd.putExtra("ordreType", "3");
					startActivity(dpd);
					break;
				case R.id.my_order_3_ll:
					Intent wcdd=new Intent(getActivity(), SupplyOrderListActivity.class);
					wcdd.putExtra("ordreType", "4");
					startActivity(wcdd);
					break;
				case R.id.my_order_8_ll:
					Intent ddph=new Intent(getActivity(), SupplyOrderListActivity.class);
					ddph.putExtra("ordreType", "5");
					startActivity(ddph);
					break;
				case R.id.ll_my_address_mine:  //我的地址
					Intent _Intent01 = new Intent(getActivity(), SupplyAddressManagerActivity.class);
					startActivity(_Intent01);
					break;
				case R.id.ll_transfer_library_mine:  //转库
					Intent transferIntent = new Intent(getActivity(), TransferLibraryActivity.class);
					startActivity(transferIntent);
					break;
				case R.id.ll_my_gift_mine://我的礼品券
					Intent giftIntent = new Intent(getActivity(), GiftActivity.class);
					startActivity(giftIntent);
					break;
				case R.id.ll_my_discount_coupon_mine://我的优惠券
					Intent discountCou = new Intent(getActivity(), CouponActivity.class);
					startActivity(discountCou);
					break;
				case R.id.ll_second_kill_mine://上传凭证
					Intent miaoshaIntent = new Intent(getActivity(), UploadEvidenceActivity.class);
					startActivity(miaoshaIntent);
					break;
				case R.id.ll_my_product_query_mine://平台查询
					startActivity(new Intent(getActivity(), PlatformProductInquiryActivity.class) );
					break;
				case R.id.ll_index_customer_service_phone://联系客服电话
					// This fragment is passed as the listener for both dialog buttons, which is
					// why the cancel and dial ids appear as cases in this same switch.
					tel_dialog = DialogUtil.createTiDialog(getActivity(), "拨打电话", "000-00000000", this, "取消", this, "拨打");
					tel_dialog.show();
					break;
				case R.id.dmb_left_btn:  //点击取消
					// tel_dialog is assigned only by the support case above, so both button cases
					// rely on that dialog having been created first.
					tel_dialog.dismiss();
					break;

				case R.id.dmb_right_btn: //点击拨打
					// ACTION_DIAL opens the dialer with the number filled in, and the user still
					// confirms the call, so it does not need the call permission.
					Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "000-00000000"));
					tel_dialog.dismiss();
					startActivity(dialIntent);
					break;
				case R.id.ll_return_after_sale:	//退货售后
					Intent rplIntent = new Intent(getActivity(), SaleReturnMainFragment.class);
					startActivity(rplIntent);
					break;
				case R.id.problem_feedback_ll:	//反馈
					Intent feedback = new Intent(getActivity(), IssueActivity.class);
					startActivity(feedback);
					break;
				case R.id.ll_training_mine:	//修改密码
					Intent ll_training_mine = new Intent(getActivity(), UpdatePassActivity.class);
					startActivity(ll_training_mine);
					break;
				case R.id.my_order_4_ll:	//待完成订单
					Intent daiwancheng = new Intent(getActivity(), MyPurchaseOrderActivity.class);
					startActivity(daiwancheng);
					break;
				case R.id.my_order_5_ll:	//我要提货
					Intent woyaotihuo = new Intent(getActivity(), SubmitGoodsActivity.class);
					// Unlike the pickup-progress and pickup-code entries, this one passes a type
					// extra of "add".
					woyaotihuo.putExtra("type", "add");
					startActivity(woyaotihuo);
					break;
				case R.id.my_order_6_ll:	//提货进度
					Intent progressOfDelivery = new Intent(getActivity(), SubmitGoodsListActivity.class);
					startActivity(progressOfDelivery);
					break;
				case R.id.my_order_7_ll:	//提货码
					Intent submitCode = new Intent(getActivity(), OrderViewActivity.class);
					startActivity(submitCode);
					break;
				case R.id.ll_train_mine://培训员工
					Intent train = new Intent(getActivity(), CultivateActivity.class);
					startActivity(train);
					break;
				case R.id.ll_blank_note://白条
					Intent blankIntent = new Intent(getActivity(), MyBillActivity.class);
					startActivity(blankIntent);
					break;
				case R.id.ll_my_store_put_mine://我的仓库存单入库
					Intent brck = new Intent(getActivity(), InWarehouseActivity.class);
					// The mode is written both to the global App value and to the intent extra:
					// "1" here and "2" in the return entry below. The warehouse screen therefore
					// sees the same value from either source.
					App.setIdentify("1");
					brck.putExtra("identify", "1");
					startActivity(brck);
					break;
				case R.id.ll_store_tabrkth://我的仓库存单入库退回
					Intent tabrkth = new Intent(getActivity(), InWarehouseActivity.class);
					App.setIdentify("2");
					tabrkth.putExtra("identify", "2");
					startActivity(tabrkth);
					break;
				case R.id.ll_my_store_inventory_mine://我的仓库存单库存
					Intent mywarehouse = new Intent(getActivity(), StoreRepertoryActivity.class);
					startActivity(mywarehouse);
					break;
				case R.id.ll_my_store_removal_mine://我的仓库移仓
					Intent ckyc = new Intent(getActivity(), OutMerchantWarehouseActivity.class);
					startActivity(ckyc);
					break;
				case R.id.ll_three_packs:
					Intent threeintent = new Intent(getActivity(), ThreePacksMainFragment.class);
					startActivity(threeintent);
					break;
		}
	}
}
