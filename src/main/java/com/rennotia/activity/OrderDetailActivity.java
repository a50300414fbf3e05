/*
 * Shows one shelf order. The header fields come straight from the OrderBean passed in the
 * launching Intent under "bean", and the goods lines come from a server request keyed by that
 * bean's id. initView builds the client, inflater and loading dialog, fills the header, shows the
 * dialog and calls getData. The response callback dismisses the dialog and, on code 0, hands the
 * parsed body list to setOrderList. setOrderList inflates one row per entry into
 * ll_goods_info_detail.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.OrderBean;
import com.rennotia.bean.OrderDetailBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {
    /**
     * OrderDetailActivity$$ViewBinder sets these view fields. They must be non-null before
     * initView runs, because setViewData writes to them directly.
     */
    TextView tv_number_order_detail;
    TextView tv_money_order_detail;
    TextView tv_all_count_order_detail;
    TextView tv_contact_order_detail;
    TextView tv_phone_order_detail;
    TextView tv_address_order_detail;
    LinearLayout ll_goods_info_detail;

    private Dialog dialog;
    private OrderBean bean;
    private BaseClient client;
    private LayoutInflater mInflater;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail3;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("订单详情");
        setLeftBack();

        client = new BaseClient();
        mInflater = LayoutInflater.from(this);
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        bean = (OrderBean) getIntent().getSerializableExtra("bean");

        // With no order there is nothing to show or request, so the activity closes before
        // touching any view or starting the network call.
        if (bean == null) {
            finish();
            return;
        }

        setViewData();

        dialog.show();

        getData();
    }

    private void setViewData() {
        tv_number_order_detail.setText(bean.getOrderId());
        tv_money_order_detail.setText("¥ " + bean.getMoney());
        tv_all_count_order_detail.setText(bean.getSum());
        tv_contact_order_detail.setText(bean.getConsignee());
        tv_phone_order_detail.setText(bean.getContactNumber());
        tv_address_order_detail.setText(bean.getAddress());
    }

    /**
     * Requests page 1 with up to 100 rows in a single call. No later page is ever requested here,
     * so only the lines returned in that one reply are shown.
     */
    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("shelfOrderId", bean.getId());
        params.put("page", 1);
        params.put("row", 100);
        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/getShelfOrderDetailList.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // The dialog is dismissed before the toast, so the spinner closes on a network
                // failure as well.
                dialog.dismiss();
                ToastUtil.show(OrderDetailActivity.this, "获取订单详情失败");
            }

            @Override
            public void onSuccess(Object t) {
                // The dialog is dismissed before parsing, so it also closes when the server
                // returns an error code or text that is not valid JSON.
                dialog.dismiss();
                try {
                    JSONObject js = new JSONObject(t.toString());
                    if (js.getInt("code") == 0) {
                        JSONObject jsObj = js.getJSONObject("response");
                        // The list is read from the "body" key inside the "response" object, so
                        // the reply must be shaped like {code: 0, response: {body: [...]}}.
                        List<OrderDetailBean> list = JsonUtil.getList(jsObj.toString(), "body", new TypeToken<List<OrderDetailBean>>() {
                        });

                        setOrderList(list);
                    } else {
                        String msg = js.getString("msg");
                        ToastUtil.show(OrderDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(OrderDetailActivity.this, "获取订单详情失败");
                }
            }
        });
    }

    /**
     * Appends one inflated row per entry without removing existing children. It is reached once
     * per getData call in this activity.
     */
    private void setOrderList(List<OrderDetailBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Passing the container with attachToRoot false gives the row the container's layout
            // params without attaching it. The addView at the end of the loop attaches it.
            View item = mInflater.inflate(R.layout.item_order_detail3_layout, ll_goods_info_detail, false);
            TextView tv_goods_name_order_detail = (TextView) item.findViewById(R.id.tv_goods_name_order_detail);
            TextView tv_oe_order_detail = (TextView) item.findViewById(R.id.tv_oe_order_detail);
            TextView tv_price_order_detail = (TextView) item.findViewById(R.id.tv_price_order_detail);
            TextView tv_serial_number_detail3 = (TextView) item.findViewById(R.id.tv_serial_number_detail3);
            ImageView iv_img = (ImageView) item.findViewById(R.id.iv_img_order_detail);
            OrderDetailBean bean = list.get(i);
            tv_goods_name_order_detail.setText(bean.getGoodsName());
            tv_oe_order_detail.setText("OE号：" + bean.getOe());
            tv_serial_number_detail3.setText("流水号：" + bean.getSerialNumber());
            tv_price_order_detail.setText("¥" + bean.getPrice());

            String str_img = bean.getImg();
            if (str_img == null || "".equals(str_img)) {
                iv_img.setImageResource(R.drawable.bg_error_img);
            } else {
                // Only the first comma-separated URL is loaded; "a.jpg,b.jpg" loads a.jpg. A value
                // made only of commas, such as ",", splits to an empty array, so it reaches the
                // else branch and shows the error drawable.
                String[] imgs = str_img.split(",");
                if (imgs != null && imgs.length > 0) {
                    Glide.with(this)
                            .load(imgs[0]) // 加载的图片地址
                            .error(R.drawable.bg_error_img)// 如果加载错误,可以显示默认的错误图片
                            .into(iv_img);
                } else {
                    iv_img.setImageResource(R.drawable.bg_error_img);
                }
            }
            ll_goods_info_detail.addView(item);
        }
    }

}
