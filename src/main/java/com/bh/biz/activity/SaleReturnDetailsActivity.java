/*
 * Builds the after-sales request screen: it loads an order's details and a list of return reasons
 * from the server, lets the user pick a quantity per goods line, a reason, a description and
 * photos, then submits them. Goods selection lives in two maps: one keyed by order line drives the
 * displayed total, and one keyed by warehouse goods id becomes the submitted goods list. Photos
 * pass through compression, an upload and a main-thread Handler before their addresses join
 * pic_list. The reason popup opens only once reasons are loaded, and submission needs detail to
 * have arrived.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.R;
import com.bh.biz.adapter.PictureAdapter;
import com.bh.biz.base.App;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.OrderDetail;
import com.bh.biz.bean.ReturnReasonsBean;
import com.bh.biz.bean.SupplyOrderDetail;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SaleReturnDetailsActivity extends BaseActivity implements View.OnClickListener {




    /**
     * Order loaded by getOrderDetail; it stays null until that request succeeds. The goods list,
     * the toggle rows and the submit request all read it.
     */
    private SupplyOrderDetail detail;
    /**
     * Shared loading dialog, shown for the order fetch, for submission and for image compression,
     * and closed by their callbacks.
     */
    private Dialog dialog;
    private BaseClient client;
    /**
     * Confirmation shown after a successful submit; its button closes the activity.
     */
    private Dialog tipDialog;


    @Override
    public int getContentViewId() {
        return R.layout.activity_sale_return_details;
    }

    @Override
    public void initView() {
        try{
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color,false);
            setTitle("申请售后服务");

            orderId = getIntent().getStringExtra("orderId");
            setAdapter();
            dialog.show();
            getOrderDetail();
            getReturnReasons(0);

            tv_more_reason.setOnClickListener(this);
            tv_sale_return_submit.setOnClickListener(this);

        }catch(Exception e){

        }
    }

    private PictureAdapter pictureAdapter;
    /**
     * Sizes four thumbnails to fill one row: the screen width minus two dp_16 side margins and
     * three dp_5 gaps, split four ways. For example, 1080 px with dp_16 = 48 px and dp_5 = 15 px
     * gives (1080 - 96 - 45) / 4 = 234.75, passed on as 234.
     */
    private void setAdapter(){
        int screenWidth = DensityUtil.getScreenWidth(this);
        float imgWidth = (screenWidth-2*getResources().getDimension(R.dimen.dp_16)
                -3*getResources().getDimension(R.dimen.dp_5))/4;

        pictureAdapter = new PictureAdapter(this,4, (int)imgWidth,true);

        // Horizontal scrolling is switched off, so the horizontal picture row stays fixed in
        // place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcv_pic_sale_return.setLayoutManager(linearLayoutManager);

        rcv_pic_sale_return.setAdapter(pictureAdapter);

        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> allPictureList, int p, int type) {
                if(type == 0) {

                    ImageUtil.pictureSelector(SaleReturnDetailsActivity.this,false);
                }else if(type == 1){
                    ImageUtil.seeBigImage(SaleReturnDetailsActivity.this,allPictureList,p);
                }else if(type == 2){
                    pic_list.remove(p);
                    pictureAdapter.refreshData(pic_list);
                }
            }
        });
    }


    TextView tv_supply_name;//服务信息

    TextView tv_order_origin;//订单原价

    TextView tv_sale_return_reason;//申请售后原因

    TextView tv_sale_return_reason_info;//问题描述

    TextView tv_userName;
    TextView tv_userphone;
    TextView tv_user_adder;


    TextView tv_sale_return_submit;//提交申请

    ImageView tv_more_reason;//更多

    LinearLayout items_view;//商品列表

    RecyclerView rcv_pic_sale_return;//售后图片




    /**
     * Sum of price times selected count over every line in map. setOrderOrigin recomputes it and
     * shows it in tv_order_origin.
     */
    private Double orderOriginStr = 0d;

    /**
     * Fetches the first page of up to 10 reasons. type 1 opens the popup once the list arrives,
     * which is used when the user asks for reasons before they were loaded; type 0 only fills
     * sale_return_reason. Every failure path shows the same toast and leaves the previous list in
     * place.
     */
    private void getReturnReasons(int type){

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("page", 1);
        params.put("row", 10);
        params.put("sessionkey", App.getSessionKey());

        client.otherHttpRequest("http://203.0.113.10:8605/returnGoods/returnReasons",params,new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The reply nests a JSON string under response, whose body holds the list,
                    // while code sits on the outer object. A missing or non-object response throws
                    // before code is checked and ends in the catch.
                    JSONObject json = new JSONObject(response.toString());
                    JSONObject js = new JSONObject(json.optString("response").toString());
                    String code = json.optString("code");
                    if ("1".equals(code)) {
                        sale_return_reason = JsonUtil.getObj(js,"body",new TypeToken<ArrayList<ReturnReasonsBean>>(){
                        });
                        if(type == 1){
                            initTypePop();
                        }
                    }else{
                        ToastUtil.show(SaleReturnDetailsActivity.this,"获取退货原因失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SaleReturnDetailsActivity.this,"获取退货原因失败!");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(SaleReturnDetailsActivity.this,"获取退货原因失败!");
            }
        });

    }

    /**
     * Lists reason descriptions for the popup, reusing row views through a ViewHolder stored as
     * each view's tag.
     */
    class ReturnReasonsListAdapter extends BaseAdapter {
        ArrayList<ReturnReasonsBean> bankList;

        /**
         * Keeps the given list itself. Because handleListView passes sale_return_reason, the click
         * handler's index lookups and this adapter refer to the same list.
         */
        ReturnReasonsListAdapter(ArrayList<ReturnReasonsBean> bankList){
            this.bankList=bankList;
        }

        @Override
        public int getCount() {
            return bankList.size();
        }
        @Override
        public Object getItem(int i) {
            return bankList.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(SaleReturnDetailsActivity.this).inflate(R.layout.adapter_bank_list_item, null);
                holder.adapter_bank_list_tv = (TextView) view.findViewById(R.id.adapter_bank_list_tv);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            holder.adapter_bank_list_tv.setText(bankList.get(i).getDescription());

            return view;
        }

        void setList(ArrayList<ReturnReasonsBean> bankList){
            this.bankList=bankList;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView adapter_bank_list_tv;
        }
    }

    View pop_parent;
    private CustomPopWindow typePop;
    /**
     * Number of goods lines shown while the list is collapsed.
     */
    private int updown_count = 5;
    private String orderId;

    /**
     * Selected count per order line, zeros included. Entries persist across refreshItemViews, so
     * collapsing the list keeps hidden lines' counts, and those counts still add to the total.
     */
    private Map<OrderDetail, Integer> map = new HashMap<OrderDetail, Integer>();
    /**
     * Warehouse goods id mapped to selected count, holding only lines with a count above zero.
     * goodsDOList turns it into the submitted goods list, and an empty map blocks submission.
     */
    private Map<String, Integer> saveMap = new HashMap<>();

    /**
     * 商品
     *
     * @param item
     */
    private void refreshItemViewTxt(final OrderDetail item) {
        // Adds one goods row to items_view and wires its select, minus and plus controls; each
        // control updates both maps, the icons and the total. A line seen for the first time gets
        // count 0, and a line seen before is restored from map. getGoodsNum must parse as an
        // integer because it is the upper limit for the count.
        if (!map.containsKey(item)) {
            map.put(item, 0);
        }
        View v = View.inflate(this, R.layout.item_sale_return_goods, null);

        RoundImageView iv_itemImg = v.findViewById(R.id.iv_itemImg);//商品图片
        final ImageView select_img = v.findViewById(R.id.select_img);//选择

        Glide.with(this).load(item.getImage())
                .placeholder(R.mipmap.bg_error_img)
                .error(R.mipmap.bg_error_img)
                .into(iv_itemImg);


        final ImageView ll_sub = v.findViewById(R.id.ll_sub);//-
        ImageView ll_add = v.findViewById(R.id.ll_add);//+
        final TextView tv_goods_jfcode_txt = v.findViewById(R.id.tv_goods_jfcode_txt);//商品编码
        final TextView tv_goods_num = v.findViewById(R.id.tv_goods_num);//商品数量

        // Whole-row toggle state, held in a one-element array so the anonymous listener can change
        // it. It starts false for each newly inflated row, whatever count map holds.
        final boolean[] isGoodsAll = {false};//保存商品组是否添加全部

        //单击布局
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGoodsAll[0]) {
                    isGoodsAll[0] = false;
                    ll_sub.setVisibility(View.INVISIBLE);
                    select_img.setImageResource(R.mipmap.icon_unselected);
                    tv_goods_num.setText("0");
                    map.put(item, 0);
                    saveMap.remove(item.getWarehouseGoodsId());

                } else {
                    isGoodsAll[0] = true;
                    ll_sub.setVisibility(View.VISIBLE);
                    select_img.setImageResource(R.mipmap.icon_selected);
                    map.put(item, Integer.parseInt(item.getGoodsNum()));
                    tv_goods_num.setText(item.getGoodsNum());
                    saveMap.put(item.getWarehouseGoodsId(), map.get(item));
                }

                setOrderOrigin();
            }
        });

        //默认

        if (map.get(item).intValue() == 0) {
            // A zero count restores the unselected state and keeps this id out of saveMap;
            // otherwise the stored count is shown.
            ll_sub.setVisibility(View.INVISIBLE);
            saveMap.remove(item.getWarehouseGoodsId());
            select_img.setImageResource(R.mipmap.icon_unselected);
        } else {
            ll_sub.setVisibility(View.VISIBLE);
            select_img.setImageResource(R.mipmap.icon_selected);
            tv_goods_num.setText(map.get(item) + "");
        }

        // The code is shown in brackets only when present; otherwise the layout's own text stays.
        if (item.getJfcode() != null && !"".equals(item.getJfcode())) {
            tv_goods_jfcode_txt.setText("[" + item.getJfcode() + "]");
        }

        ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Decrements without going below 0. At 0 the id leaves saveMap and the minus
                // button hides; otherwise saveMap gets the new count. Example: a count of 1
                // becomes 0, so the line drops out of the submission.
                int num = map.get(item);
                if (num > 0) {
                    map.put(item, --num);
                    tv_goods_num.setText(map.get(item) + "");
                }
                if (map.get(item).intValue() == 0) {
                    saveMap.remove(item.getWarehouseGoodsId());
                    ll_sub.setVisibility(View.INVISIBLE);
                    select_img.setImageResource(R.mipmap.icon_unselected);
                } else {
                    saveMap.put(item.getWarehouseGoodsId(), map.get(item));
                    ll_sub.setVisibility(View.VISIBLE);
                    select_img.setImageResource(R.mipmap.icon_selected);
                }
                setOrderOrigin();
            }
        });


        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Increments up to the ordered quantity; at the limit, a toast shows that maximum.
                // Example: with goods number 3 and count 3, a tap leaves the count at 3, shows the
                // toast and rewrites saveMap with the same 3.
                int num = map.get(item);
                if (num < Integer.parseInt(item.getGoodsNum())) {
                    map.put(item, ++num);
                    tv_goods_num.setText(map.get(item) + "");
                } else {
                    ToastUtil.show(SaleReturnDetailsActivity.this, "最多为" + num);
                }

                if (map.get(item).intValue() == 0) {
                    saveMap.remove(item.getWarehouseGoodsId());
                    ll_sub.setVisibility(View.INVISIBLE);
                    select_img.setImageResource(R.mipmap.icon_unselected);
                } else {
                    saveMap.put(item.getWarehouseGoodsId(), map.get(item));
                    ll_sub.setVisibility(View.VISIBLE);
                    select_img.setImageResource(R.mipmap.icon_selected);
                }
                setOrderOrigin();
            }
        });


        TextView tv_goods_name_txt = v.findViewById(R.id.tv_goods_name_txt);//商品名
        TextView tv_goods_price = v.findViewById(R.id.tv_goods_price);//商品价格


        tv_goods_name_txt.setText(item.getGoodsName());

        tv_goods_price.setText("¥" + item.getPrice());

        items_view.addView(v);
    }

    private void setOrderOrigin(){
        // Starts from 0 and adds price times count for every entry in map, so zero-count lines add
        // nothing. Example: 12.5 × 2 plus 3 × 1 gives 28.0, shown with a ¥ prefix after StringUtil
        // formatting.
        Iterator<Map.Entry<OrderDetail, Integer>> it = map.entrySet().iterator();
        orderOriginStr = 0d;
        while (it.hasNext()) {

            Map.Entry<OrderDetail, Integer> entry = it.next();
            OrderDetail goodsBean = entry.getKey();
            int numberStr = entry.getValue();

            orderOriginStr += Double.valueOf(goodsBean.getPrice())*numberStr;
        }
        tv_order_origin.setText("¥"+StringUtil.getAmountFormat(orderOriginStr));
    }

    /**
     * Adds the quantity row under a goods row, showing the received, in-delivery and not-received
     * counts with the unit appended. A positive not-received count is shown in red; otherwise a
     * fully-received text appears in the app color. A paddingTop of 0 keeps the layout's own
     * padding.
     */
    private void refreshItemViewInfoTxt(int half_count, int half_buy,
                                        int half_buy_stock, int paddingTop, String goodsUnit) {
        View v = View.inflate(this, R.layout.activity_supply_order_item2, null);
        if (paddingTop != 0) {
            v.setPadding(0, paddingTop, 0, 0);
        }

        TextView tv1 = (TextView) v.findViewById(R.id.item_t1);
        tv1.setText("已收货:" + half_count + goodsUnit);

        TextView tv2 = (TextView) v.findViewById(R.id.item_t2);
        tv2.setText("配送中:" + half_buy + goodsUnit);


        TextView tv3 = (TextView) v.findViewById(R.id.item_t3);
        if (half_buy_stock > 0) {
            tv3.setText("未收货:" + half_buy_stock + goodsUnit);//缺货
            tv3.setTextColor(this.getResources().getColor(R.color.red));
        } else {
            tv3.setText("已收完");
            tv3.setTextColor(this.getResources().getColor(R.color.app_color));
        }

        items_view.addView(v);
    }

    /**
     * Appends the up arrow; tapping it rebuilds the list collapsed.
     */
    private void refreshG_up() {
        View g = View.inflate(this, R.layout.widget_g, null);
        g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshItemViews(detail, false);
            }
        });
        ImageView giv = (ImageView) g
                .findViewById(R.id.widget_g_img);
        giv.setImageResource(R.mipmap.nav_up_icon);
        items_view.addView(g);
    }

    /**
     * Appends the down arrow; tapping it rebuilds the list with every line.
     */
    private void refreshG_down() {
        View g = View.inflate(this, R.layout.widget_g, null);
        g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshItemViews(detail, true);
            }
        });
        ImageView giv = (ImageView) g
                .findViewById(R.id.widget_g_img);
        giv.setImageResource(R.mipmap.nav_down_icon2);
        items_view.addView(g);
    }



    /**
     * Clears items_view and rebuilds it with two views per line. len is 0 for a null list, the
     * full size when showAll is true, and otherwise the smaller of size and updown_count. Example:
     * 8 lines collapsed show 5 plus a down toggle, and expanded show 8 plus an up toggle. With 5
     * or fewer lines, no toggle is added.
     */
    private void refreshItemViews(SupplyOrderDetail detail, boolean showAll) {

        items_view.removeAllViews();
        List<OrderDetail> gl = detail.getOrderDetail();

        int len = gl == null ? 0 : showAll ? gl.size() : (gl.size() > updown_count ? updown_count : gl.size());

        for (int i = 0; i < len; i++) {
            OrderDetail g = gl.get(i);
            refreshItemViewTxt(g);//商品基本信息
            refreshItemViewInfoTxt(g.getArriveCount(), g.getDeliverCount(), g.getOutOFStock(), 0, g.getGoodsUnit());//商品数量
        }

        if (gl != null && gl.size() > len) {
            refreshG_down();
        } else if (len > updown_count) {
            refreshG_up();
        }

        items_view.requestLayout();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.tv_more_reason://售后原因
                // Uses the cached reasons when present; otherwise it fetches them with type 1 so
                // the popup opens after loading.
                if(sale_return_reason!= null &&  sale_return_reason.size() > 0 )
                initTypePop();
                else
                getReturnReasons(1);
                break;
            case R.id.tv_sale_return_submit://提交售后申请
                if(saveMap == null || saveMap.size() == 0) {
                    ToastUtil.show(this,"请选择需要处理的商品");
                    return;
                }

                // 0 is the unset value, so a reason whose id is 0 would also count as not chosen.
                if(sale_return_reasonId == 0){
                    ToastUtil.show(this,"请选择申请售后原因");
                    return;
                }

                if(TextUtils.isEmpty(tv_sale_return_reason_info.getText().toString())){
                    ToastUtil.show(this,"请输入问题描述");
                    return;
                }

                dialog.show();
                saveSaleReturn();

                break;
        }
    }

    /**
     * Cached reasons, replaced by each successful getReturnReasons and shown by the popup.
     */
    private ArrayList<ReturnReasonsBean> sale_return_reason = new ArrayList<>();

    /**
     * Id of the reason chosen in the popup; it stays 0 until one is picked.
     */
    private int sale_return_reasonId = 0;

    /**
     * Uploaded picture addresses in the order they were added. Removals by index come from the
     * adapter's type 2 click.
     */
    private List<String> pic_list = new ArrayList<>();

    /**
     * Shows the reason list as a full-width popup anchored to the bottom of pop_parent, with the
     * background dimmed to half. Exceptions are caught with no action.
     */
    private void initTypePop() {

        try {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_list_layout, null);
            handleListView(view);
            typePop = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(view)
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.5f) // 控制亮度
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//popwindow高度自动
                    .create().showAtLocation(pop_parent, Gravity.BOTTOM, 0, 0); //弹出位置

        } catch (Exception e) {

        }
    }

    /**
     * Fills the popup's list from sale_return_reason and hides its two other text views. Picking a
     * row shows its description, closes the popup and stores its id in sale_return_reasonId, which
     * the submit check and the request both use.
     */
    private void handleListView(View view) {
        ListView list = ((ListView) view.findViewById(R.id.pop_list_lv));
        list.setVisibility(View.VISIBLE);
        ReturnReasonsListAdapter adapter = new ReturnReasonsListAdapter(sale_return_reason);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_sale_return_reason.setText(sale_return_reason.get(position).getDescription());

                typePop.dissmiss();

                sale_return_reasonId = sale_return_reason.get(position).getId();
            }
        });
        TextView lt1 = (TextView) view.findViewById(R.id.power_tv1);
        TextView lt2 = (TextView) view.findViewById(R.id.power_tv2);
        lt1.setVisibility(View.GONE);
        lt2.setVisibility(View.GONE);
    }


    /**
     * Builds the returnImgs value as a JSON-style array string by concatenation, quoting each
     * entry. Concatenation turns a null entry into the text null, which the two replacements
     * strip: ["a","null"] becomes ["a"], and a lone ["null"] becomes []. An empty list yields an
     * array holding one empty string.
     */
    private String createImageUrl(){
        try {
            if(pic_list != null && pic_list.size() >0){
                String _imgs = "[\"";
                for(int i=0;i<pic_list.size();i++){
                    if( i == pic_list.size()-1)
                        _imgs += pic_list.get(i)+"\"]";
                    else
                        _imgs += pic_list.get(i)+"\",\"";
                }

                if(_imgs.indexOf(",\"null\"") != -1){
                    _imgs = _imgs.replace(",\"null\"","");
                }

                if(_imgs.indexOf("\"null\"") != -1){
                    _imgs = _imgs.replace("\"null\"","");
                }

                return _imgs;
            }
        }catch (Exception e){

        }

        return "[\"\"]";
    }

    /**
     * Posts the return request with the user id, the order's warehouse order id, the picture
     * array, the description text, the goods list and the reason id. A null detail, or any other
     * exception while building the request, lands in the outer catch, which closes the dialog and
     * shows the failure toast.
     */
    private void saveSaleReturn(){

        try {
            BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
            requestParams.put("userId", UserUtil.getUserId(this));
            requestParams.put("warehouseOrderId", detail.getWarehouseOrderId());
            requestParams.put("returnImgs", createImageUrl());
            requestParams.put("returnReason", tv_sale_return_reason_info.getText().toString());
            requestParams.put("goodsDOList", goodsDOList());
            requestParams.put("returnReasonId", sale_return_reasonId);



            client.httpRequest1(this, "http://203.0.113.10:8606/returnGoods.do?ff", requestParams, new Response() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(SaleReturnDetailsActivity.this,"提交售后申请失败");
                }

                @Override
                public void onSuccess(Object response) {
                    dialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        int code = object.getInt("code");
                        // On code 1, an EventBus event carrying true is posted and the
                        // confirmation dialog is shown; any other code shows the server's msg. A
                        // reply that fails to parse only prints the trace, since the dialog has
                        // already closed.
                        if (code == 1) {
                            EventBus.getDefault().post(new MessageEvent<>(true));
                            showTipDialog();
                        } else {
                            ToastUtil.show(SaleReturnDetailsActivity.this,object.getString("msg"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            dialog.dismiss();
            ToastUtil.show(SaleReturnDetailsActivity.this,"提交售后申请失败");
        }

    }

    /**
     * Confirms the submission. Its button closes the dialog and finishes the activity, so the
     * screen stays open until the user acknowledges.
     */
    private void showTipDialog(){

        try {

            tipDialog = DialogUtil.showConfirmDialog(this,
                    "已成功提交售后申请",
                    "知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            SaleReturnDetailsActivity.this.finish();
                        }
                    });

            tipDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Serialises saveMap as an array of objects with itemId and number. For example, W1 with count
     * 2 becomes [{"itemId":"W1","number":2}]. Element order follows HashMap iteration, and a JSON
     * exception yields an empty string.
     */
    private String goodsDOList(){

        try {
            JSONArray jsonArray = new JSONArray();
            Iterator<Map.Entry<String,Integer>> it = saveMap.entrySet().iterator();
            while(it.hasNext()){
                JSONObject jsonObject = new JSONObject();
                Map.Entry<String,Integer> entry = it.next();
                jsonObject.put("itemId",entry.getKey());
                jsonObject.put("number",entry.getValue());
                jsonArray.put(jsonObject);
            }

            return jsonArray.toString();
        }catch (Exception e){

        }

        return "";
    }

    /**
     * Requests the order by orderId with the stored supplyUserType, parses obj into detail and,
     * when present, fills the screen through updateDetailUi. Both callbacks close the loading
     * dialog opened in initView; a null detail shows a no-data toast instead.
     */
    private void getOrderDetail() {
        try{
            BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
            requestParams.put("orderId", orderId);
            requestParams.put("supplyUserType", UserUtil.getData(this,"supplyUserType"));

            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderDetailByOrderId", requestParams, new com.bh.biz.net.Response() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(SaleReturnDetailsActivity.this,"获取订单详情失败");
                }

                @Override
                public void onSuccess(Object response) {
                    dialog.dismiss();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response.toString());
                        detail = JsonUtil.getObj(object, "obj", new TypeToken<SupplyOrderDetail>() {
                        });
                        if (detail != null) {
                            updateDetailUi();
                        } else {
                            ToastUtil.show(SaleReturnDetailsActivity.this,"没有该订单数据");
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        ToastUtil.show(SaleReturnDetailsActivity.this,"获取订单详情失败");
                    }


                }
            });
        }catch (Exception e){
            dialog.dismiss();
            ToastUtil.show(SaleReturnDetailsActivity.this,"获取订单详情失败");
        }

    }

    private void updateDetailUi() {

        // Posted with runOnUiThread so the view updates happen on the main thread, whatever thread
        // delivered the response.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshItemViews(detail,false);



                tv_supply_name.setText("本次售后由"+detail.getSupplyMerchantName()+"为您提供");
                // Shows the total computed from map, which is 0 until lines are selected.
                tv_order_origin.setText("¥"+StringUtil.getAmountFormat(orderOriginStr));

                tv_userName.setText(detail.getReceiverName());
                tv_userphone.setText(detail.getReceiverMobile());

                // The detailed address is appended to the base address only when it is non-empty.
                String receiverDetailAddress = detail.getReceiverDetailAddress();
                if(!StringUtil.isEmpty(receiverDetailAddress)){
                    tv_user_adder.setText(detail.getReceiverAddress()+receiverDetailAddress);
                }else {
                    tv_user_adder.setText(detail.getReceiverAddress());
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == ImageUtil.CHOOSE_REQUEST) {//获取图片
                    List<String> selectList = data.getStringArrayListExtra("result");
                    if (selectList != null && selectList.size() > 0) {
                        //压缩
                        String path = selectList.get(0);
                        lubanCompression(path);
                    }
                }

            }
        }
    }

    /**
     * 鲁班压缩
     */
    private void lubanCompression(String path) {
        // Compresses the picture with Luban at THIRD_GEAR. onStart shows the loading dialog;
        // success decodes the file to a Bitmap and passes it to upzImg; an error closes the dialog
        // and shows a failure toast.
        try {
            Luban.with(this).load(path).putGear(Luban.THIRD_GEAR).
                    setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                            dialog.show();

                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后调用，返回压缩后的图片文件
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            // 当压缩过程出现问题时调用
                            ToastUtil.show(SaleReturnDetailsActivity.this,"图片上传失败");
                        }
                    }).launch();//启动压缩
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
    /*上传oss*/
    private void upzImg(final Bitmap bitmap) {

        // Uploads the bitmap through ImageUploadUtil. Both result callbacks close the dialog and
        // hand the outcome to handler as a Message: what -1 for failure, and 1 with the returned
        // name in obj for success. The list update therefore happens on the handler's thread.
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onProgress(String arg0, int arg1, int arg2) {
                    //上传进度
                    Log.e("上传进度", "arg0:" + arg0 + "   arg1:" + arg1 + "   arg2:" + arg2);

                }

                @Override
                public void onFailure(String arg0, OSSException arg1) {
                    //失败
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);

                }

                @Override
                public void onSuccess(String arg0) {
                    //成功
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = arg0;
                    handler.sendMessage(message);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Created along with the activity on the main thread, so its messages are handled there. For
     * what 1, it prefixes the uploaded name with the image host, appends it to pic_list and
     * refreshes the picture row; pic_list is what createImageUrl later sends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastUtil.show(SaleReturnDetailsActivity.this,"图片上传失败");
                    break;
                case 1:
                    ToastUtil.show(SaleReturnDetailsActivity.this,"图片上传成功");

                    String imgUrl = "http://images.oss.example/"+msg.obj;
                    Log.e("图片地址",imgUrl);
                    pic_list.add(imgUrl);
                    pictureAdapter.refreshData(pic_list);
                    break;
            }

        }
    };
}
