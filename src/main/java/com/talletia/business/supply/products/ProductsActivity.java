/*
 * A screen that stocks in a product or edits one, then saves it to the server. The intent's
 * intoFlag picks one of three modes, and each fills the form from a different serialized bean. The
 * chosen mode also sets goodId, warehouseId, warehouseGoodId and stock_update, which
 * saveGoodsInfoHttp reads later. On save, the form is checked and sent as one JSON POST. The save
 * button stays disabled while a request is running. On success the screen returns result code 101
 * and closes.
 */
package com.talletia.business.supply.products;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;

public class ProductsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.i_img)
    ImageView i_img;
    @Bind(R.id.i_name)
    TextView i_name;
    @Bind(R.id.i_unin)
    TextView i_unin;
    @Bind(R.id.i_type)
    TextView i_type;
    @Bind(R.id.src_price)
    EditText srcPrice;
    @Bind(R.id.sale_price)
    EditText salePrice;
    @Bind(R.id.pro_price)
    EditText pro_price;
    @Bind(R.id.inventory)
    EditText inventory;
    @Bind(R.id.info)
    EditText sinfo;
    @Bind(R.id.code_ll)
    View code_ll;
    @Bind(R.id.i_code)
    TextView code_txt;
    @Bind(R.id.i_scrollview)
    View i_scrollview;
    @Bind(R.id.error_txt)
    TextView error_txt;
    @Bind(R.id.save_btn)
    View save_btn;
    /**
     * 进入方式：0 扫码入库，1 编辑商品信息，2 无码入库
     */
    int intoFlag;
    /**
     * 0 表示新增不覆盖 1表示修改库存为盘点数量
     */
    boolean stock_update = false;
    /**
     * 有码入库
     */
    String encodeId = "";
    /**
     * Sent as goodId and returned to the caller on success; in mode 2 it holds the item template
     * id.
     */
    String goodId = "";
    /**
     * Mode 2 sets this to "0"; an empty or null value is replaced with "0" before saving.
     */
    String warehouseGoodId = "";
    String warehouseId = "";

    /**
     * Only assigned in mode 1.
     */
    GoodsDetailBean goodsBean;
    CleanReturnGoodsInfoBean goodsInfo;
    /**
     * Only assigned in mode 2.
     */
    SearchProductsActivity.SItem sItem;
    BaseClient baseClient;// 网络请求

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_add;
    }

    @Override
    public void initView() {
        // getIntentData runs last because it replaces the title set here for modes 0, 1 and 2; any
        // other intoFlag keeps this first title.
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("无码商品入库");
        save_btn.setOnClickListener(this);
        // Created before any click can reach saveGoodsInfoHttp, which uses it.
        baseClient = new BaseClient();
        getIntentData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // Disabling first blocks double submission. A false return means validation
                // stopped before any request, so the button is enabled again at once. A true
                // return leaves re-enabling to the network callbacks.
                save_btn.setEnabled(false);
                if (!saveGoodsInfoHttp()) {
                    save_btn.setEnabled(true);
                }
                break;

        }
    }

    /**
     * Fills the form for mode 0. Inventory starts at "0" and stock_update is false, so the number
     * entered is sent with overwriteInventory 0.
     */
    void refreshGoodsInfo(CleanReturnGoodsInfoBean c_data) {
        // The suffix asks the image server for a 500x500 fill-resized copy; defalt_img is the
        // fallback image.
        ImageLoaders.display(this, i_img, c_data.getImg()
                        + "?x-oss-process=image/resize,m_fill,w_500,h_500",
                R.drawable.defalt_img);
        code_txt.setText(c_data.getBarcode());
        i_type.setText(c_data.getTypeName());
        i_name.setText(c_data.getName());
        i_unin.setText(c_data.getUnitName());
        srcPrice.setText(c_data.getCostPrice());
        // Puts the cursor after the cost price so editing starts at the end.
        srcPrice.setSelection(c_data.getCostPrice().length());//游标设置末尾
        salePrice.setText(c_data.getMarketPrice() + "");
        pro_price.setText(c_data.getProposalPrice());
        inventory.setText("0");
        // An empty description shows a hint and clears the field; saving then rejects the form
        // until a description is typed.
        if (c_data.getDescription() != null
                && c_data.getDescription().length() >= 1) {
            sinfo.setText(c_data.getDescription());
        } else {
            sinfo.setHint("暂无商品描述");
            sinfo.setText("");
        }
        // This runs after getIntentData has read the warehouseId extra, so the bean's warehouse id
        // replaces that extra.
        warehouseId = c_data.getWarehouseId() + "";
        goodId = c_data.getId() + "";
        warehouseGoodId = c_data.getWarehouseGoodsId() + "";
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, so the screen then runs in scan mode.
        intoFlag = intent.getIntExtra("intoFlag", 0);
        if (intoFlag == 0) {// 扫码入库
            encodeId = intent.getStringExtra("encodeId");
            warehouseId = intent.getStringExtra("warehouseId");
            CleanReturnGoodsInfoBean c_data = (CleanReturnGoodsInfoBean) intent.getSerializableExtra("goodsInfo");
            refreshGoodsInfo(c_data);
            setCenterTxt("扫码入库");
            stock_update = false;
        } else if (intoFlag == 1) {// 普通修改入库
            // In edit mode the current stock is shown and stock_update is true. The saved number
            // is sent with overwriteInventory 1, so it replaces the stock.
            goodsBean = (GoodsDetailBean) intent.getSerializableExtra("goodsBean");
            ImageLoaders.display(this, i_img, goodsBean.getImg()
                            + "?x-oss-process=image/resize,m_fill,w_500,h_500",
                    R.drawable.defalt_img);
            code_txt.setText(goodsBean.getBarcode());
            i_type.setText(goodsBean.getTypeName());
            i_name.setText(goodsBean.getName());
            i_unin.setText(goodsBean.getUnitName());

            pro_price.setText(goodsBean.getProposalPrice());
            salePrice.setText(goodsBean.getMarketPrice() + "");
            srcPrice.setText(goodsBean.getCostPrice());
            srcPrice.setSelection(goodsBean.getCostPrice().length());//游标设置末尾
            inventory.setText(goodsBean.getInventory() + "");
            if (goodsBean.getDescription() != null
                    && goodsBean.getDescription().length() >= 1) {
                sinfo.setText(goodsBean.getDescription());
            } else {
                sinfo.setHint("暂无商品描述");
                sinfo.setText("");
            }
            warehouseGoodId = goodsBean.getWarehouseGoodsId() + "";
            warehouseId = goodsBean.getWarehouseId() + "";// 仓库ID
            goodId = goodsBean.getId() + "";// 商品id
            setCenterTxt("编辑商品信息");
            stock_update = true;
        } else if (intoFlag == 2) {//无码入库
            // This mode has no barcode, so the barcode row is hidden.
            code_ll.setVisibility(View.GONE);
            sItem = (SearchProductsActivity.SItem) getIntent().getSerializableExtra("item");
            i_name.setText(sItem.getName());
            i_unin.setText(sItem.getItemUnitName());
            i_type.setText(sItem.getItemTypeName());
            // The formatted cost string is kept in s so the cursor position matches the displayed
            // text length.
            String s = ShopCart.getTowDouble(sItem.getCostPrice());
            srcPrice.setText(s);
            srcPrice.setSelection(s.length());//游标设置末尾
            salePrice.setText(ShopCart.getTowDouble(sItem.getMarketPrice()));
            pro_price.setText(sItem.getProposalPrice());
            ImageLoaders.display(this, i_img, sItem.getIcon() + "?x-oss-process=image/resize,m_fill,w_500,h_500",
                    R.drawable.defalt_img);
            warehouseId = sItem.getWarehouseId() + "";
            goodId = sItem.getItemTemplateId() + "";
            // Mode 2 does not fill the inventory field, so the user must enter a value before
            // saving.
            warehouseGoodId = "0";
            if (sItem.getDescription() != null
                    && sItem.getDescription().length() >= 1) {
                sinfo.setText(sItem.getDescription());
            } else {
                sinfo.setHint("暂无商品描述");
                sinfo.setText("");
            }
            setCenterTxt("无码入库");
            stock_update = false;
        }
    }


    /**
     * 入库保存操作
     */
    private boolean saveGoodsInfoHttp() {
        // Fields are trimmed and checked in order: cost, sale, proposal price, description,
        // inventory. The first blank one shows a message and returns false, and no request is
        // sent.
        final String src_price = srcPrice.getText().toString().trim();
        final String sale_price = salePrice.getText().toString().trim();
        String proposalPrice = pro_price.getText().toString().trim();
        String inventoryText = inventory.getText().toString().trim();
        String desc = sinfo.getText().toString().trim();
        if ("".equals(src_price)) {
            ToastUtil.show(this, "请输入原价");
            return false;
        }
        if ("".equals(sale_price)) {
            ToastUtil.show(this, "请输入售价");
            return false;
        }
        if ("".equals(proposalPrice)) {
            ToastUtil.show(this, "请输入建议零售价");
            return false;
        }
        if ("".equals(desc)) {
            ToastUtil.show(this, "请输入商品描述");
            return false;
        }
        if ("".equals(inventoryText)) {
            ToastUtil.show(this, "请输入库存");
            return false;
        }
        // A null or blank id is sent as "0".
        if (warehouseId == null || warehouseId.trim().length() < 1) {
            warehouseId = "0";
        }
        if (warehouseGoodId == null || warehouseGoodId.trim().length() < 1) {
            warehouseGoodId = "0";
        }
        JSONObject datas = new JSONObject();
        try {
            datas.put("desc", desc);
            datas.put("inventory", inventoryText);
            datas.put("costPrice", src_price);
            datas.put("marketPrice", sale_price);
            datas.put("goodId", goodId);// 商品id
            datas.put("warehouseId", warehouseId);// 仓库ID
            datas.put("warehouseGoodId", warehouseGoodId);// 仓库商品ID
            datas.put("proposalPrice", proposalPrice);
            // The boolean is sent as 1 when editing (overwrite) and 0 otherwise.
            datas.put("overwriteInventory", stock_update ? 1 : 0);
            // The industry id comes from the logged-in user's profession type and is sent as a
            // string.
            datas.put("industryId", String.valueOf(App.user.getProfessionType()));

        } catch (JSONException e1) {
            e1.printStackTrace();
            ToastUtil.show(this, "保存失败");
            return false;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        // The whole JSON object travels as one string parameter named "datas".
        params.put("datas", datas.toString());

        baseClient.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8606/saleGoodsController.do?saleSaveOrUpdateGoods",
                params, new Response() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The button is re-enabled before the response is parsed, so a rejected or
                        // unreadable reply still lets the user retry.
                        save_btn.setEnabled(true);
                        try {
                            // The reply is read as JSON. A true success flag returns the trimmed
                            // cost price, sale price and goodId under result code 101 and closes
                            // the screen. Otherwise the server's msg is shown.
                            JSONObject o = new JSONObject((String) obj);
                            if (o.optBoolean("success")) {
                                ToastUtil.show(ProductsActivity.this, "入库成功", true);
                                Intent intent = new Intent();
                                intent.putExtra("src_price", src_price);
                                intent.putExtra("sale_price", sale_price);
                                intent.putExtra("goodId", goodId);
                                setResult(101, intent);
                                finish();
                            } else {
                                ToastUtil.show(ProductsActivity.this, o.optString("msg"), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(ProductsActivity.this, "保存失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The message is always logged, but it is shown only when it is non-empty.
                        save_btn.setEnabled(true);
                        Log.e("添加供应商商品错误==", String.valueOf(msg));
                        if (null != msg && msg.length() > 0)
                            ToastUtil.show(ProductsActivity.this, msg);
                    }
                });
        // The request runs asynchronously, so true only means it was started; onClick then leaves
        // the button disabled until a callback runs.
        return true;
    }


}
