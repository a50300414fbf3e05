/*
 * Shows the merchant's goods categories in a paged pull-to-refresh list and sends the header
 * buttons to inventory, search, category sort and barcode scanning. initView wires the views and
 * listeners, and both onResume and pull-to-refresh reload through initData, which passes each page
 * to the list helper together with the adapter. Every click first goes through
 * showApplyStatusDialog, which reads applyStatus; getApplyWaiMaiStatus fills applyStatus when the
 * fragment becomes visible. A scan comes back through onActivityResult into searchByBarCode, which
 * decides whether to add a product, edit one, or let the user choose among matches.
 */
package com.talletia.business.merchant.goods;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.products.GoodsTypeBean;
import com.talletia.jfshangjia_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CleanGoodsResultDialogUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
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
import org.json.JSONObject;

public class GoodsFragment extends BaseFragment implements BaseInitData, View.OnClickListener {

    private LinearLayout ll_addMenuType;
    private MyPullToRefreshView lv_menu;
    private TextView tv_addMenuType;
    private EptyLayout layout;
    /**
     * Backing list handed to GoodsTypeAdapter, which keeps the same reference and removes rows
     * from it after a successful delete.
     */
    private List<GoodsTypeBean> menuList=new ArrayList<>();
    private GoodsTypeAdapter adapter;
    /**
     * 盘点，搜索，排序 二维三个跳转按钮和二维码
     */
    private TextView goods_panDian, goods_search_tv, goods_type_sort, add_or_edit_tv;
    private View goods_fragment_parent;
    /**
     * Used both as the request code and as the result code checked in onActivityResult, so the
     * scanner must return exactly this value as its result code; it is sent as intoFlag for that.
     */
    public static final int CLEAN_REQUEST_AND_RESULT_CODE = 185;
    private BaseClient client;
    /**
     * Loading dialog created in initView; onActivityResult shows it before a barcode search, and
     * both search callbacks dismiss it.
     */
    private Dialog searchDialog;
    /**
     * Last barcode returned by the scanner in its "cleanCode" extra; it stays empty until a scan
     * comes back.
     */
    private String cleanCode = "";
    @Override
    public int getContentViewId() {
        return R.layout.fragment_goods_layout;
    }

    /**
     * 根据条码搜索该商家是否有该商品
     */
    private void searchByBarCode(final String barCode) {
        // Asks for up to 999 matches in a single page, so all hits for one barcode arrive in one
        // reply.
        BaseClient baseClient = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("barcode", barCode);
        params.put("merchantId", App.getMerchantId());
        params.put("pageNum", 1);
        params.put("pageSize", 999);
        baseClient.httpRequest(getActivity(), HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/menuController.do?getMenuListByBarcode", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                searchDialog.dismiss();
                try {
                    List<ProductBean> list = (ArrayList) JsonUtil.getRootList(response.toString(), new TypeToken<List<ProductBean>>() {
                    });
                    // No match opens the add screen with the barcode filled in (intoFlag 0).
                    // Exactly one match owned by this merchant opens that product for editing
                    // (intoFlag 3). Two or more matches, or a single match from another merchant,
                    // go to the result dialog so the user can pick one.
                    if (list == null || list.size() == 0) {
                        startActivity(new Intent(getActivity(), AddOrEditGoodsActivity.class).putExtra("encode", barCode).putExtra("intoFlag", 0));
                    } else {
                        if (list.size() == 1 && list.get(0).getMerchantId() == App.getMerchantId()) {
                            startActivity(new Intent(getActivity(), AddOrEditGoodsActivity.class).putExtra("editPb", list.get(0)).putExtra("intoFlag", 3));
                        } else {
                            CleanGoodsResultDialogUtil.showCleanGoodsResultDialog(getActivity(), goods_fragment_parent, list, barCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "搜索失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                searchDialog.dismiss();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void initData(final Object obj) {
        // Only a "down" reload switches the empty layout to its loading state; any other obj
        // leaves the current rows visible while the next page loads.
        if (obj!=null&&obj.toString().equals("down")){
            layout.showLoading();
        }
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("merchantId",App.user.getMerchantId());
        // pageNum is one more than lv_menu.getStart(obj). The refresh paths call setStart(0)
        // first, so a start of 0 maps to page 1.
        params.put("pageNum",lv_menu.getStart(obj)+1);
        params.put("pageSize",lv_menu.getNum());
        client.httpRequest(getActivity(), "http://203.0.113.10:8604/menuTypeController.do?getMenuTypeListByMerchantId", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    // The category array sits under the "obj" key; getString throws JSONException
                    // when that key is absent, which sends the call to the error branch below.
                    List<ProductTypeBean> list= GsonUtil.fromJson(jsonObject.getString("obj"),new TypeToken<List<ProductTypeBean>>(){}.getType());
                    // Passes the page to the list helper along with obj, the same reload marker
                    // used for getStart, plus the adapter and the empty layout.
                    lv_menu.notifyDataSetChange(obj,list,adapter,layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    layout.showError(lv_menu, obj);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void initView() {

        setCenterTxt("商品");
        // Merchants whose source is "2" get no sort button in the title bar and, further down, no
        // add-category row. Clicks on the title button reach onClick through its title_right id.
        if (!App.user.getMerchantSource().equals("2")){
            setRightTxt("排序");
            setRightListener(this);
        }
        searchDialog = DialogUtil.createLoadingDialog(getActivity(), "搜索中...");
        client = new BaseClient();
        goods_panDian = (TextView) view.findViewById(R.id.goods_panDian);
        goods_search_tv = (TextView) view.findViewById(R.id.goods_search_tv);
        goods_type_sort = (TextView) view.findViewById(R.id.goods_type_sort);
        add_or_edit_tv = (TextView) view.findViewById(R.id.add_or_edit_tv);

        lv_menu= (MyPullToRefreshView) view.findViewById(R.id.lv_menu);
        tv_addMenuType= (TextView) view.findViewById(R.id.tv_addMenuType);
        ll_addMenuType= (LinearLayout) view.findViewById(R.id.ll_addMenuType);
        layout=new EptyLayout(getActivity(),lv_menu,this);
        adapter=new GoodsTypeAdapter(getActivity(),menuList);
        lv_menu.setAdapter(adapter);
        lv_menu.addFooter();
        tv_addMenuType.setOnClickListener(this);
        goods_panDian.setOnClickListener(this);
        goods_search_tv.setOnClickListener(this);
        goods_type_sort.setOnClickListener(this);
        add_or_edit_tv.setOnClickListener(this);
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting start to 0 before a "down" load makes the request fetch the first page
                // again.
                lv_menu.setStart(0);
                initData("down");
            }
        });
        // Reaching the last row hands lv_menu to the helper, which was built with this fragment.
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(lv_menu);
            }
        });
        if(App.user.getMerchantSource().equals("2")){
            ll_addMenuType.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // Every click is swallowed while applyStatus is 0, 1 or 4, and the matching dialog is
        // shown instead. Because applyStatus starts at 0, a click made before the status reply
        // arrives shows the apply prompt.
        if (showApplyStatusDialog()) {
            return;
        }
        if(v== tv_addMenuType){
            startActivity(new Intent(getActivity(),AddOrEditGoodsTypeActivity.class));
        }else if(v==goods_panDian){
            startActivity(new Intent(getActivity(), InventoryActivity.class));
        }else if(v==goods_search_tv){
            startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
        }else if(v==add_or_edit_tv){
            // The same constant goes out as intoFlag and as the request code; onActivityResult
            // then matches it against the result code.
            Intent intent1=new Intent(getActivity(), MipcaActivityCapture.class);
            intent1.putExtra("intoFlag", CLEAN_REQUEST_AND_RESULT_CODE);
            startActivityForResult(intent1, CLEAN_REQUEST_AND_RESULT_CODE);
        }else if(v==goods_type_sort||v.getId()==R.id.title_right){
            startActivity(new Intent(getActivity(), SortGoodsTypeActivity.class));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one on every resume, so categories that were added, edited or reordered on
        // other screens appear on return.
        initData("down");
    }
    private int applyStatus;

    /**
     * Fetches the online-takeaway application status. A missing "obj" value reads as 0. The reply
     * immediately runs showApplyStatusDialog, so the prompt appears as soon as the fragment
     * becomes visible.
     */
    private void getApplyWaiMaiStatus() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.otherHttpRequest("http://203.0.113.10:8600/merchantOpenStoreController.do?getApplyWaimaiStatus", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    applyStatus =jsonObject.optInt("obj", 0);
                    showApplyStatusDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("cqjf", "onFailure");
            }

        });
    }

    @Override
    public void onVisible() {
        getApplyWaiMaiStatus();
    }

    /**
     * Returns true whenever it shows a dialog: status 0 offers to open the application screen,
     * status 1 reports the application under review, and status 4 reports it rejected. Any other
     * value, e.g. 2, shows nothing and returns false so the caller goes on.
     */
    private boolean showApplyStatusDialog() {
        boolean isFinishWork = true;
        if (applyStatus == 0) {
            PublicDialogUitl.showDialog(getActivity(),
                    "温馨提示",
                    "申请开通线上外卖可以增加每日订单量哦", null, "去申请",
                    new PublicDialogUitl.PublicDialogListener() {
                        @Override
                        public void DialogOption(boolean isOk) {
                            if (isOk) {
                                startActivity(new Intent(getActivity(), OpenOnLineOutSaleActivity.class));
                            }
                        }
                    }, true);
        } else if (applyStatus == 1) {
            PublicDialogUitl.showDialog(getActivity(),
                    "温馨提示",
                    "您申请的线上外卖正在审核中", null, "确定", null, false);
        }else if (applyStatus == 4) {
            PublicDialogUitl.showDialog(getActivity(),
                    "温馨提示",
            "您申请的线上外卖已被拒绝，如有异议，请致电客服023-12345678", null, "确定", null, false);
        }else {
            isFinishWork = false;
        }
        return isFinishWork;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A search runs only when data is non-null and the result code is 185; requestCode itself
        // is not checked.
        if (data != null) {
            if (resultCode == CLEAN_REQUEST_AND_RESULT_CODE) { //扫码结果，按条码搜索商品
                searchDialog.show();
                cleanCode = data.getStringExtra("cleanCode");
                searchByBarCode(cleanCode);
            }
        }
    }
}
