/*
 * Shows one supply item, passed in through the intent, and loads from a server the entries that
 * offer it, adding one clickable row for each entry. initView reads the "bean" extra and closes
 * the screen at once if it is absent. Otherwise it fills in the header from the extra, shows a
 * loading dialog and posts the request. Every outcome of the callback dismisses the dialog. It
 * then either builds rows through setData or shows the no-data panel and hides the scroll view.
 * Tapping a row opens GoodsDetailActivity with a SupplyItem built from that row's data.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.PurchaseMerchantBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseMerchantActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.iv_back_purchase_merchant)
    ImageView iv_back_purchase_merchant;
    @Bind(R.id.riv_img_purchase_merchant)
    RoundedImageView riv_img_purchase_merchant;
    @Bind(R.id.ll_no_data_purchase_merchant)
    LinearLayout ll_no_data_purchase_merchant;
    @Bind(R.id.ll_list_data_purchase_merchant)
    LinearLayout ll_list_data_purchase_merchant;
    @Bind(R.id.nsv_scroll_purchase_merchant)
    NestedScrollView nsv_scroll_purchase_merchant;
    @Bind(R.id.tv_goods_name_purchase_merchant)
    TextView tv_goods_name_purchase_merchant;
    @Bind(R.id.tv_goods_brand_purchase_merchant)
    TextView tv_goods_brand_purchase_merchant;
    @Bind(R.id.tv_goods_jfcode_purchase_merchant)
    TextView tv_goods_jfcode_purchase_merchant;
    @Bind(R.id.tv_remark_purchase_merchant)
    TextView tv_remark_purchase_merchant;

    /**
     * Loading dialog created in initView. It is shown just before the request, and every branch of
     * the callback dismisses it.
     */
    private Dialog dialog;
    /**
     * Item read from the "bean" intent extra. The header text, the image and the goodsId request
     * parameter all come from it.
     */
    private SupplyItem bean;
    private BaseClient client;
    /**
     * Used in setData to inflate one item layout for each list entry.
     */
    private LayoutInflater inflater;

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_merchant;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        inflater = LayoutInflater.from(this);
        // The extra must be a SupplyItem. When it is null the activity finishes and returns before
        // setGoodsInfo, so the null field is never dereferenced and no request is sent.
        bean = (SupplyItem) getIntent().getSerializableExtra("bean");
        if(bean == null) {
            finish();
            return;
        }

        setGoodsInfo();

        // The dialog is shown before getData, so that whichever callback arrives can dismiss it.
        dialog.show();
        getData();

        iv_back_purchase_merchant.setOnClickListener(this);
    }

    private void setGoodsInfo() {

        tv_goods_name_purchase_merchant.setText(bean.getName());
        tv_goods_brand_purchase_merchant.setText(bean.getCommodityBrand());
        tv_goods_jfcode_purchase_merchant.setText(bean.getJfcode());

        tv_goods_brand_purchase_merchant.setVisibility(View.VISIBLE);
        tv_goods_jfcode_purchase_merchant.setVisibility(View.VISIBLE);

        String mark = bean.getMark();
        // A null remark, an empty one and the literal text "null" are all treated as no remark and
        // replaced by the placeholder text.
        if(mark == null || "".equals(mark) || "null".equals(mark)) {
            tv_remark_purchase_merchant.setText("暂无备注消息");
        }else {
            tv_remark_purchase_merchant.setText(mark);
        }

        // Newline characters are stripped from the image URL before loading. If the load fails,
        // the view shows bg_error_img.
        Glide.with(this)
                .load(bean.getImgURL().replace("\n",""))
                .error(R.drawable.bg_error_img)
                .into(riv_img_purchase_merchant);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_purchase_merchant:
                finish();
                break;
        }

    }

    /**
     * Posts the current user's id and this item's goodsId. The reply decides between the row list
     * and the no-data panel.
     */
    private void getData() {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("goodsId", bean.getGoodsId());

        client.postHttpRequest("http://203.0.113.10:8605/productController/getWarehouseProduct", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure, the same no-data state is used as for an error code or an
                // unparsable body.
                dialog.dismiss();
                ll_no_data_purchase_merchant.setVisibility(View.VISIBLE);
                nsv_scroll_purchase_merchant.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();

                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Only code 0 counts as success. The rows are then read from the "obj" array
                    // of the same body, as PurchaseMerchantBean objects.
                    if(object.getInt("code") == 0){
                        List<PurchaseMerchantBean> list = JsonUtil.getList(result.toString(),"obj",new TypeToken<List<PurchaseMerchantBean>>(){});
                        setData(list);
                    }else {
                        ll_no_data_purchase_merchant.setVisibility(View.VISIBLE);
                        nsv_scroll_purchase_merchant.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_no_data_purchase_merchant.setVisibility(View.VISIBLE);
                    nsv_scroll_purchase_merchant.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Appends one inflated row to the list container for each entry. A null or empty list instead
     * shows the no-data panel and hides the scroll view.
     */
    private void setData(List<PurchaseMerchantBean> list) {

        if(list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                // attachToRoot is false, so the container supplies the layout params while the row
                // is added explicitly later, by addView at the end of the loop.
                View view = inflater.inflate(R.layout.item_purchase_merchant_layout,ll_list_data_purchase_merchant, false);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name_purchase_merchant);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price_purchase_merchant);
                TextView tv_sale = (TextView) view.findViewById(R.id.tv_sale_purchase_merchant);
                LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root_parent_purchase_merchant);

                // This final local shadows the bean field. The click listener below therefore
                // captures this row's entry, not the item shown in the header.
                final PurchaseMerchantBean bean = list.get(i);
                tv_name.setText(bean.getChannelName());
                // The price is shown with a ¥ prefix. For example, a cprice of 12.5 displays as
                // "¥12.5".
                tv_price.setText("¥"+bean.getCprice());

                String sale = bean.getSales();
                // For example, sales of "0" or null both show 销量：10, while "25" shows 销量：25.
                if(sale == null || "".equals(sale) || "null".equals(sale) || "0".equals(sale)) {
                    // 无销量时显示默认值 10
                    tv_sale.setText("销量：10");
                }else {
                    tv_sale.setText("销量："+sale);
                }

                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the row's jfcode and warehouseGoodsId are carried over. The image
                        // and name are left empty, both stocks are 0 and the sale status is 1.
                        SupplyItem item = new SupplyItem();
                        item.setImgURL("");
                        item.setJfcode(bean.getJfcode());
                        item.setName("");
                        item.setId(bean.getWarehouseGoodsId());
                        item.setStock(0);
                        item.setParentStock(0);
                        item.setSaleStatus(1);

                        Intent intent = new Intent(PurchaseMerchantActivity.this, GoodsDetailActivity.class);
                        // Passed under the key "item", so GoodsDetailActivity must read that key
                        // and receive a SupplyItem.
                        intent.putExtra("item",item);
                        startActivity(intent);

                    }
                });

                ll_list_data_purchase_merchant.addView(view);

            }

        }else {

            // This path is also taken when the server returns code 0 but an empty or missing "obj"
            // list.
            ll_no_data_purchase_merchant.setVisibility(View.VISIBLE);
            nsv_scroll_purchase_merchant.setVisibility(View.GONE);

        }



    }
}
