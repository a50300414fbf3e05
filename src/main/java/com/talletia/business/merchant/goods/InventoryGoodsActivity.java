/*
 * Stock-count screen for a single product. It shows the product received as the serializable extra
 * bean along with its current stock, lets the user type the counted stock, shows the difference as
 * the user types, and sends the count to the server. initView calls updateViews before adding the
 * text watcher, so now_stock already holds the current stock when the first difference is
 * computed. Both the title back image and the system back key ask for confirmation when a count
 * has been typed but not saved.
 */
package com.talletia.business.merchant.goods;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘点商品
 */
public class InventoryGoodsActivity extends BaseActivity{

    View title_left_img;
    RoundedImageView img_goods;
    TextView tv_now_stock;//当前库存
    EditText et_now_stock;//盘点库存
    TextView tv_diff_stock;//差异
    TextView tv_encodeId;//条形码
    TextView tv_name;//商品
    TextView tv_price;//售价

    private ProductBean bean;
    private String encodeId = "";
    /**
     * Current stock taken from the bean. It stays 0 if no bean arrived, in which case the
     * difference equals the typed count.
     */
    private int now_stock = 0;
    private BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_inventory_goods;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        // InventoryActivity passes the product under the key bean. If the extra is missing, bean
        // is null and updateViews returns without filling anything.
        bean = (ProductBean) getIntent().getSerializableExtra("bean");
        updateViews();

        setCenterTxt("盘点商品");
        title_left_img.setVisibility(View.VISIBLE);

        encodeId = getIntent().getStringExtra("cleanCode");

        et_now_stock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The difference is the counted stock minus the current stock, computed as a long.
                // For example, a current stock of 12 and a typed 9 give -3. Empty input shows 0,
                // and so does any text Long.parseLong rejects, such as a lone minus sign.
                try{
                    String stock = et_now_stock.getText().toString().trim();
                    if(!TextUtils.isEmpty(stock)){
                        long diffstock = Long.parseLong(stock) - now_stock;
                        tv_diff_stock.setText(diffstock + "");
                    }else{
                        tv_diff_stock.setText(0 + "");
                    }
                }catch (Exception e){
                    tv_diff_stock.setText("0");
                }
            }
        });

    }

    public void saveClick(){
        saveStock();
    }

    public void saveStock(){

        // Rejects an empty or blank count before any request is built.
        if(et_now_stock.getText().toString().trim() == null || et_now_stock.getText().toString().trim().length() == 0){
            ToastUtil.showToast(InventoryGoodsActivity.this,"库存不能为空");
            return;
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The update goes out as one JSON string in the data parameter, holding instockType 3, the
        // product's menuId, the merchant id and the counted stock as repertory.
        JsonObject objet = new JsonObject();
        objet.addProperty("instockType",3);
        objet.addProperty("menuId",bean.getMenuId());
        objet.addProperty("merchantId", App.getMerchantId());//商户id
        int repertory;
        // Parsed as an int here, so a count outside int range, such as 3000000000, ends with the
        // format toast and no request is sent.
        try {
            repertory = Integer.parseInt(et_now_stock.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.showToast(InventoryGoodsActivity.this,"库存格式不正确");
            return;
        }
        objet.addProperty("repertory", repertory);
        params.put("data",objet.toString());

        client.otherHttpRequest("http://203.0.113.10:8604/menuController.do?createOrUpdateMenu", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    // The server's success flag decides what happens: true shows msg and closes
                    // the screen, and false shows msg and stays open so the user can retry. A
                    // reply without msg makes getString throw, which leads to the generic failure
                    // toast.
                    if (jsonObject.optBoolean("success")) {
                        ToastUtil.showToast(InventoryGoodsActivity.this, jsonObject.getString("msg"));
                        InventoryGoodsActivity.this.finish();
                    } else {
                        ToastUtil.showToast(InventoryGoodsActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(InventoryGoodsActivity.this, "操作失败");
                }
            }

            @Override
            public void onFailure(HttpException t, String strMsg) {
                // Shows the client's failure message unchanged and leaves the screen open.
                ToastUtil.showToast(InventoryGoodsActivity.this, strMsg);
            }
        });

    }


    /**
     * A confirmation appears only when the count field holds non-blank text, and the screen closes
     * only when the dialog reports true. With an empty field it closes at once.
     */
    public void backClick(){
        if(!TextUtils.isEmpty(et_now_stock.getText().toString().trim())){
            PublicDialogUitl.showDialog(InventoryGoodsActivity.this, "温馨提示", "商品盘点库存尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener()
            {
                @Override
                public void DialogOption(boolean trueOrFalse)
                {
                    if(trueOrFalse){
                        InventoryGoodsActivity.this.finish();
                    }
                }
            });
        }else{
            finish();
        }

    }


    /**
     * An empty image, barcode, name or price leaves that view as the layout defines it. The
     * current stock is always written, and now_stock is taken from the bean first so the text
     * watcher can use it.
     */
    private void updateViews() {

        if (bean == null) {
            return;
        }

        if (!TextUtils.isEmpty(bean.getMenuImg())) {
            ImageLoaders.display(this, img_goods, bean.getMenuImg(), R.drawable.product_menu);
        }

        now_stock = bean.getRepertory();

        tv_now_stock.setText(now_stock + "");

        if (!TextUtils.isEmpty(bean.getBarcode())) {
            tv_encodeId.setText(bean.getBarcode());
        }

        if (!TextUtils.isEmpty(bean.getName())) {
            tv_name.setText(bean.getName());
        }

        if (!TextUtils.isEmpty(bean.getPrice())) {
            tv_price.setText(bean.getPrice());
        }

    }

   /**
    * Uses the same confirmation as backClick, so the system back key cannot discard a typed count
    * without asking.
    */
   @Override
   public void onBackPressed() {
       if(!TextUtils.isEmpty(et_now_stock.getText().toString().trim())){
           PublicDialogUitl.showDialog(InventoryGoodsActivity.this, "温馨提示", "商品盘点库存尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener()
           {
               @Override
               public void DialogOption(boolean trueOrFalse)
               {
                   if(trueOrFalse){
                       InventoryGoodsActivity.this.finish();
                   }
               }
           });
       }else{
           finish();
       }
    }
}
