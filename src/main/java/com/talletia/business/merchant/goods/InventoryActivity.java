/*
 * Inventory screen with two InventoryListFragment tabs, one for products not yet counted and one
 * for counted products, both filtered by a shared search term, plus a scanner that looks up a
 * product by barcode. Typing stores the trimmed text in the static searchStr and, after a 500 ms
 * pause, tells both fragments to reload from the first page; each fragment reads searchStr when it
 * builds its request. A scan result comes back through onActivityResult into searchGoodsByCode,
 * which queries the server and opens InventoryGoodsActivity for the first match. initView uses the
 * bound view fields directly, so they must be bound before it runs.
 */
package com.talletia.business.merchant.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.TopTabView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 盘点
 */
public class InventoryActivity extends BaseActivity implements View.OnClickListener {

    EditText edit_key;
    ImageView img_delete;

    TextView seting;

    TopTabView tab;
    View ll_bomtton_scan;

    /**
     * Read by InventoryListFragment, which sends it as searchWord whenever it is not empty; being
     * static, it is shared by every instance.
     */
    public static String searchStr = "";
    private static final int DO_SEARCH_CODE = 1;
    private BaseClient client = new BaseClient();
    private InventoryListFragment finishFrament;
    private InventoryListFragment notCountFrament;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tab_titles = new ArrayList<>();
    View back;

    private Dialog dialog;

    /**
     * 处理搜索
     */
    private Handler doSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DO_SEARCH_CODE) {
                finishFrament.initData("down");
                notCountFrament.initData("down");
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_inventory;
    }

    @Override
    public void initView() {

        setTranslucentStatus();

        // Titles must line up with the fragments list below: index 0 is the not-counted list (type
        // 1) and index 1 the counted list (type 0). The tip indexes 0 and 1 in the listeners
        // follow the same order.
        tab_titles.add("未盘点");
        tab_titles.add("已盘点");

        // Shown only while a barcode lookup is running, and dismissed in both of its callbacks.
        dialog = DialogUtil.createLoadingDialog(this,"正在搜索...");

        notCountFrament = new InventoryListFragment(1);
        finishFrament = new InventoryListFragment(0);

        // Each fragment reports its count after a load, and null when a reload starts or a load
        // fails. The value is shown as the tip on that fragment's tab, and the check skips the
        // update while tab is null.
        notCountFrament.setOnNumberChangeLister(new InventoryListFragment.OnTipChangeListener() {
            @Override
            public void onNumChangeListener(String number) {
                if(tab!=null)
                    tab.setTipMsg(0,number);
            }
        });

        finishFrament.setOnNumberChangeLister(new InventoryListFragment.OnTipChangeListener() {
            @Override
            public void onNumChangeListener(String number) {
                if(tab!=null)
                    tab.setTipMsg(1,number);
            }
        });


        fragments.add(notCountFrament);
        fragments.add(finishFrament);

        tab.addItemsView(tab_titles, fragments);
        back.setOnClickListener(this);
        edit_key.setOnClickListener(this);

        img_delete.setOnClickListener(this);
        seting.setOnClickListener(this);
        ll_bomtton_scan.setOnClickListener(this);
        /**
         * 监听搜索
         */
        edit_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input made only of spaces counts as empty: the clear icon hides and
                // the fragments send no searchWord.
                searchStr = edit_key.getText().toString().trim();
                if (doSearchHandler.hasMessages(DO_SEARCH_CODE)) {
                    doSearchHandler.removeMessages(DO_SEARCH_CODE);
                }
                if ("".equalsIgnoreCase(searchStr)) {
                    img_delete.setVisibility(View.INVISIBLE);
                } else {
                    img_delete.setVisibility(View.VISIBLE);
                }
                // For example, typing "a" then "b" within 500 ms posts a message, removes it, and
                // posts again, so only one reload happens, 500 ms after "b".
                doSearchHandler.sendEmptyMessageDelayed(DO_SEARCH_CODE, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                /**
                 * 清空搜索框
                 */
                edit_key.setText("");
                break;
            case R.id.seting:/*设置*/
                startActivity(new Intent(this,SettingInventoryDateActivity.class));
                break;
            case R.id.back:/*返回*/
                finish();
                break;
            case R.id.ll_bomtton_scan:
                ToastUtil.showToast(InventoryActivity.this, "ll_bomtton_scan");
                Intent intent = new Intent();
                intent.setClass(InventoryActivity.this, MipcaActivityCapture.class).putExtra("intoFlag",4);
                // Request code 100 is the value onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request 100 and result code 1 is handled; a cancelled scan or any
        // other result is ignored. This branch reads data directly, so it expects the scanner to
        // return an Intent with cleanCode.
        if (requestCode == 100 && resultCode == 1) {
            searchGoodsByCode(data.getStringExtra("cleanCode"));
        }
    }

    public void searchGoodsByCode(String code) {

        // A missing barcode shows the scan-failed toast and sends no request.
        if (code == null) {
            ToastUtil.showToast(this, "扫码失败");
            return;
        }
        dialog.show();

        // Asks for the first page of up to 10 products that match the barcode; only the first
        // product returned is used.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId() + "");//商户id
        params.put("barcode", code);
        params.put("type", 1);
        params.put("pageNum", 1);
        params.put("pageSize", 10);


        client.otherHttpRequest("http://203.0.113.10:8604/menuController.do?getMenuListByBarcode", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                dialog.dismiss();
                try {
                    List<ProductBean> datas = JsonUtil.getRootList(json.toString(), "obj", new TypeToken<List<ProductBean>>() {
                    });
                    // A null or empty list and unparseable JSON end in the same not-found toast. A
                    // match opens InventoryGoodsActivity and passes the product as the
                    // serializable extra bean.
                    if (datas != null && datas.size() > 0) {
                        ProductBean menuBean = datas.get(0);
                        startActivity(new Intent().setClass(InventoryActivity.this, InventoryGoodsActivity.class).putExtra("bean",menuBean));
                    } else {
                        ToastUtil.showToast(InventoryActivity.this, "搜索不到该条码，试试搜索商品名称吧");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(InventoryActivity.this, "搜索不到该条码，试试搜索商品名称吧");
                }
            }

            @Override
            public void onFailure(HttpException t, String strMsg) {
                dialog.dismiss();
                ToastUtil.showToast(InventoryActivity.this, "搜索失败");
            }
        });


    }


}
