/*
 * Binds each supply product row to its SupplyItem and to the static ShopCart, and keeps a shared
 * cart summary bar (count, price and confirm button) in step with the cart. getView fills a
 * recycled ViewHolder, and that holder handles the row's clicks. Count changes go through add and
 * del, or through the count dialog, which calls onClickNum back on the row saved in click_holder.
 * Each cart change ends in notifyDataSetChanged, which redraws the rows and reads the cart totals
 * into the bar again. Opening a row fetches its fitting car models over HTTP and caches the
 * inflated views per jfcode inside the holder. The callers set warehouseId and type, and these
 * switch labels, tags and whether the cart controls show.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.util.BuyCountInputDialog;
import com.talletia.business.util.NumInputView;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ViewUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.bean.FitAutoBean;
import com.rennotia.bean.FitAutoItemBean;
import com.rennotia.bean.FitAutoItemsBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.liushui.textstyleplus.StyleBuilder;

/**
 * 供货商品adapter
 */
public class SupplyItemAdapter extends BaseGenericAdapter<SupplyItem> implements NumInputView.NumInputListener {
    /**
     * The dialog is built with this adapter as its NumInputListener, so confirming a number calls
     * onClickNum and reaching the upper limit calls onMax.
     */
    private BuyCountInputDialog buyCountInputDialog;
    private TextView shopCartCountTxt;
    private TextView shopCartPriceTxt;
    private FrameLayout anilayout;
    private View shopCartLayout;

    /**
     * Only the value 1 changes behaviour. It sets the price prefix, opens the cart screen with
     * extra 3 and gives the detail item type 3. Any other value behaves like 0.
     */
    private int type; // 0：默认  1：签约
    private float cartTopHeight;
    private ImageView buyImg;

    private View shopcart_myorders;
    private View shopcart_okBtn;
    private TextView shopcart_okBtn_txt;
    /**
     * When these two fields are non-null, they go along as the extra parameter of the matching
     * analytics event. When they are null, the event is sent without one.
     */
    public String selectOkEventName;
    public String itemDetailsEventName;
    /**
     * 记录是哪个warehouseId
     */
    private String warehouseId = "";

    /**
     * Looks up the bar's child views inside shopCartLayout, installs the bar's click listeners and
     * paints the starting totals. The context must be an Activity, because the bar listener casts
     * it in order to start the cart screen.
     */
    public SupplyItemAdapter(final Context context, List<SupplyItem> list, View shopCartLayout,
                             FrameLayout anilayout, float cartTopHeight) {
        super(context, list);
        buyCountInputDialog = new BuyCountInputDialog(context, this, 4);
        shopCartCountTxt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_allcount);
        shopCartPriceTxt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_allprice);
        this.anilayout = anilayout;
        this.shopCartLayout = shopCartLayout;
        shopcart_myorders = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_myorders);
        shopcart_okBtn = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_okBtn);
        shopcart_okBtn_txt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_okBtn_txt);
        type = 0;
        this.cartTopHeight = cartTopHeight;
        shopCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty cart a tap on the bar does nothing, so the cart screen never opens
                // with no items.
                if (ShopCart.getCartCount() < 1) {
                    return;
                }
                if (selectOkEventName == null) {
                    MobclickAgent.onEvent(context, "supply_item_select_ok");
                } else {
                    MobclickAgent.onEvent(context, "supply_item_select_ok", selectOkEventName);
                }
                Intent it = new Intent(context, ShopCartActivity2.class);
                // The cart screen receives 3 for signed listings (type 1) and 0 for every other
                // type.
                it.putExtra("type", type == 1 ? 3 : 0);
                ((Activity) context).startActivity(it);
            }
        });
        // The starting totals come straight from the static cart. An empty cart shows fixed zero
        // strings instead of ShopCart.getCartPrice().
        if (ShopCart.getCartCount() > 0) {
            shopCartCountTxt.setText("共" + ShopCart.getCartCount() + "件");
            shopCartPriceTxt.setText("¥ " + ShopCart.getCartPrice());
        } else {
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
        }

        if (ShopCart.getCartCount() > 0) {
            // The button colour only signals whether the cart has items. The real guard is the
            // count check in the bar's click listener.
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        } else {
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        }
        shopcart_myorders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SupplyOrderListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same setup as the constructor above, but the listing type is taken from the caller instead
     * of being forced to 0.
     */
    public SupplyItemAdapter(final Context context, List<SupplyItem> list, View shopCartLayout,
                             FrameLayout anilayout, float cartTopHeight, int type) {
        super(context, list);
        buyCountInputDialog = new BuyCountInputDialog(context, this, 4);
        shopCartCountTxt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_allcount);
        shopCartPriceTxt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_allprice);
        this.anilayout = anilayout;
        this.shopCartLayout = shopCartLayout;
        shopcart_myorders = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_myorders);
        shopcart_okBtn = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_okBtn);
        shopcart_okBtn_txt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_okBtn_txt);
        this.type = type;
        this.cartTopHeight = cartTopHeight;
        shopCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShopCart.getCartCount() < 1) {
                    return;
                }
                if (selectOkEventName == null) {
                    MobclickAgent.onEvent(context, "supply_item_select_ok");
                } else {
                    MobclickAgent.onEvent(context, "supply_item_select_ok", selectOkEventName);
                }
                Intent it = new Intent(context, ShopCartActivity2.class);
                it.putExtra("type", type == 1 ? 3 : 0);
                ((Activity) context).startActivity(it);
            }
        });
        if (ShopCart.getCartCount() > 0) {
            shopCartCountTxt.setText("共" + ShopCart.getCartCount() + "件");
            shopCartPriceTxt.setText("¥ " + ShopCart.getCartPrice());
        } else {
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
        }

        if (ShopCart.getCartCount() > 0) {
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        } else {
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        }
        shopcart_myorders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SupplyOrderListActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * A hook supplied by the caller. clearAllDatas runs it, and del calls clearAllDatas once the
     * whole cart count drops below 1. A null hook is skipped.
     */
    public Runnable clear_runnable;

    public void clearAllDatas() {
        if (clear_runnable != null) {
            clear_runnable.run();
        }
    }

    public Runnable selectall_runnable;

    /**
     * Row changes are routed through here so that, after redrawing the rows, the summary bar reads
     * the current static cart totals. An empty cart falls back to the zero strings and the grey
     * button.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int cartCount = ShopCart.getCartCount();
        String cartPrice = ShopCart.getCartPrice();
        if (cartCount > 0) {
            shopCartCountTxt.setText("共" + cartCount + "件");
            shopCartPriceTxt.setText("¥ " + cartPrice);
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        } else {
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The lookup gives null when the product is not in the cart. The code below treats null as
        // a count of 0.
        SupplyItem item = list.get(position);
        ShopCart.ShopCartItem shopCartItem = ShopCart.getCartItemBySupplyItem(item);


        final ViewHolder holder;
        final View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.widget_supply_item1_old, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A recycled holder may still point at the product it showed before, so these fields must
        // be set again on every bind. The click handlers read them.
        holder.adapter = this;
        holder.supplyItem = item;
        holder.shopCartItem = shopCartItem;
        // sb is one builder shared by all rows, so it must be emptied before this row builds its
        // name.
        sb.delete(0, sb.length());

        /**
         * 对 208 进行特殊处理， 不许加入购物车
         */
        if (warehouseId.equals("208")) {
            // Warehouse "208" hides the row's +/- counter and the whole shared summary bar. Every
            // row reads the same warehouseId, so all rows agree on the bar's visibility.
            holder.ll_add_sub_name.setVisibility(View.GONE);
            shopCartLayout.setVisibility(View.GONE);
        } else {
            holder.ll_add_sub_name.setVisibility(View.VISIBLE);
            shopCartLayout.setVisibility(View.VISIBLE);
        }

        /**
         * 签约与非签约 不同处理
         */
        if (type == 1) {
            // Signed listings show a longer price prefix before the currency sign. All others show
            // only "¥".
            holder.tv_price_tag.setText("签约价  ¥");
        } else {
            holder.tv_price_tag.setText("¥");
        }
        // guige is only shown for warehouse "208", in magenta before the name. Null, empty and the
        // literal text "null" are skipped.
        String guige = item.getChildnumber();

        // With a minimum order above 1 the name becomes HTML with a grey suffix. For example,
        // minSales 5 and unit "箱" give "(5箱起购)". Each visible tag puts seven non-breaking spaces
        // in front of the name. Html.fromHtml keeps &nbsp; widths but collapses runs of ordinary
        // spaces.
        if (item.getMinSales() > 1) {
            sb.append("<html><font color=black>");
            if (item.isNewItemBool()) {
                holder.txt_salet.setVisibility(View.VISIBLE);
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            } else {
                holder.txt_salet.setVisibility(View.GONE);
            }
            if (item.isTeItemBool()) {
                holder.txt_salet_a.setVisibility(View.VISIBLE);
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            } else {
                holder.txt_salet_a.setVisibility(View.GONE);
            }
            if (item.isCuItemBool()) {
                holder.txt_salet_b.setVisibility(View.VISIBLE);
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            } else {
                holder.txt_salet_b.setVisibility(View.GONE);
            }
            sb.append(item.getNewName()).append("</font>").append(
                    "<font color=gray><small>").append("(").append(item.getMinSales()).append(item.getUnitName())
                    .append("起购)").append("</small></font></html>");
            // The guige prefix is joined in front of the whole HTML string. For example, guige "X"
            // gives <font color=#FF00FF>X</font> followed by the built name.
            if (warehouseId.equals("208")) {
                if (!(guige == null) && !"".equals(guige)) {
                    if (!guige.isEmpty() && guige.length() > 0 && !"null".equals(guige)) {
                        holder.txt_itemName.setText(Html.fromHtml("<font color=#FF00FF>" + guige + "</font> " + sb.toString()));
                    } else {
                        holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
                    }
                } else {
                    holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
                }
            } else {
                holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
            }
        } else {
            //新品
            if (item.isNewItemBool()) {
                holder.txt_salet.setVisibility(View.VISIBLE);
                sb.append("       ");
            } else {
                holder.txt_salet.setVisibility(View.GONE);
            }
            //特惠
            if (item.isTeItemBool()) {
                holder.txt_salet_a.setVisibility(View.VISIBLE);
                sb.append("       ");
            } else {
                holder.txt_salet_a.setVisibility(View.GONE);
            }
            //促销
            if (item.isCuItemBool()) {
                holder.txt_salet_b.setVisibility(View.VISIBLE);
                sb.append("       ");
            } else {
                holder.txt_salet_b.setVisibility(View.GONE);
            }
            sb.append(item.getNewName());
            if (warehouseId.equals("208")) {

                // Uses the same null, empty and "null" checks as the branch above, folded into one
                // condition.
                if (!(guige == null) && !"".equals(guige) && !guige.isEmpty() && guige.length() > 0 && !"null".equals(guige)) {
                    holder.txt_itemName.setText(Html.fromHtml("<font color=#FF00FF>" + guige + "</font> " + sb.toString()));
                } else {
                    holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
                }
            } else {
                holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
            }
        }
        //自营与非自营
        if (item.getSource() == 1) {
            holder.tv_self_operated.setText("自营");
            holder.tv_self_operated.setTextColor(0xFFFF2020);
            holder.tv_self_operated.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_self_operated));
        } else {
            holder.tv_self_operated.setText("非自营");
            holder.tv_self_operated.setTextColor(0xFF999999);
            holder.tv_self_operated.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_self_operated2));
        }
        //仓库名称
        String scopeType = item.getScopeType();
        // Only scopeType "6" colours the warehouse name blue. Null, empty and every other value
        // give grey.
        if (scopeType != null && !"".equals(scopeType)) {
            if ("6".equals(scopeType)) {
                holder.txt_warehouse_name.setTextColor(0xFF1994F6);
            } else {
                holder.txt_warehouse_name.setTextColor(0xFF999999);
            }
        } else {
            holder.txt_warehouse_name.setTextColor(0xFF999999);
        }
        holder.txt_warehouse_name.setText(item.getWarehouseName());

        // Stock below 4 shows the number, so stock 3 gives "库存 3". Stock 4 or more shows "库存 充足".
        stackStyle(1, item.getStock(), holder.txt_sale);

        // txt_count shows inventory less the cart count, as del() does, while the label above
        // shows stock; the two are separate fields.
        holder.txt_count.setText(String.format("库存:%d", item.getInventory() - (shopCartItem == null ? 0 : shopCartItem.count)));
        // Prices are formatted by ShopCart.getTowDouble and styled by StringUtil.changTVsize. A
        // null sellPrice falls back to getPrice(). An empty sellPrice, or the text "null", shows
        // "0.00". Any other sellPrice is parsed with Double.valueOf.
        String sellPrice = item.getSellPrice();
        if (sellPrice == null) {
            String price = ShopCart.getTowDouble(item.getPrice());
            holder.txt_price.setText(StringUtil.changTVsize(price));
        } else if (sellPrice != null && !"".equals(sellPrice) && !"null".equals(sellPrice)) {
            sellPrice = ShopCart.getTowDouble(Double.valueOf(sellPrice));
            holder.txt_price.setText(StringUtil.changTVsize(sellPrice));
        } else {
            holder.txt_price.setText(StringUtil.changTVsize("0.00"));
        }
        holder.unit_name_txt.setText(" /" + item.getUnitName());
        //判断库存的数量
        if (item.getInventory() < 1) {
            holder.tv_num.setVisibility(View.INVISIBLE); // countTxt
            holder.ll_sub.setVisibility(View.INVISIBLE);
            holder.ll_add.setVisibility(View.INVISIBLE);
            holder.item_pic_no.setVisibility(View.VISIBLE);
        } else {
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.item_pic_no.setVisibility(View.INVISIBLE);
            if (shopCartItem != null && shopCartItem.count > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.ll_sub.setVisibility(View.VISIBLE);
                holder.tv_num.setText("" + shopCartItem.count); //countTxt
                holder.tv_num.setTextColor(0xFF3C3C3C);

            } else {
                holder.tv_num.setVisibility(View.VISIBLE);  //countTxt
                holder.tv_num.setText("0");  //countTxt
                holder.tv_num.setTextColor(context.getResources().getColor(R.color.font_color_99));  //countTxt
                holder.ll_sub.setVisibility(View.INVISIBLE);
            }
        }
        // The select checkbox is hidden on every row of this list.
        holder.select_img.setVisibility(View.GONE);
        String enginenumber = "";
        // Joins the engine numbers with a full-width comma and adds no comma after the last one.
        // For example, ["A", "B"] gives "A，B".
        if (item.getEnginenumber() != null && item.getEnginenumber().size() != 0) {
            for (int i = 0; i < item.getEnginenumber().size(); i++) {
                if (i == item.getEnginenumber().size() - 1) {
                    enginenumber = enginenumber + item.getEnginenumber().get(i);
                } else {
                    enginenumber = enginenumber + item.getEnginenumber().get(i) + "，";
                }
            }
        }
        // The last row gets a 100px bottom padding only when the list has at least 7 rows. The
        // padding is reset otherwise, because a recycled view may still carry it.
        if (position > 5 && position == getCount() - 1) {
            view.setPadding(0, 0, 0, 100);
        } else {
            view.setPadding(0, 0, 0, 0);
        }
        holder.tv_jt_price.setText(item.getJfcode());
        // Loads imgURL when it is set, and falls back to img when it is null.
        if (item.getImgURL() == null) {
            Glide.with(context).load(item.getImg()).into(holder.item_pic);
        } else {
            Glide.with(context).load(item.getImgURL()).into(holder.item_pic);
        }
        /**
         *设置适配车型数据
         */
        if (item.isOpen()) {
            if (holder.test_ll.getParent() != null) {
                holder.test_ll.removeAllViews();
            }
            //判断map中是否有这个数据
            if (holder.viewMap.get(item.getJfcode()) != null) {
                Log.e("viewList3", "" + holder.viewMap.get(item.getJfcode()).size());
                for (int j = 0; j < holder.viewMap.get(item.getJfcode()).size(); j++) {
                    holder.test_ll.addView(holder.viewMap.get(item.getJfcode()).get(j));
                }
            } else {
                //请求服务器的数据 完成加载
                if (!holder.carJfcodeList.contains(item.getJfcode())) {
                    holder.initDateHttp(item.getJfcode());
                }
            }
            holder.test_ll.setVisibility(View.VISIBLE);
            holder.pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);

        } else {
            holder.test_ll.setVisibility(View.GONE);
            holder.pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
        }
        // A tap on the row goes to holder.onClick. The root view's id decides which case of the
        // switch runs.
        view.setOnClickListener(holder);
        return view;
    }

    /**
     * A single builder reused by every getView call. It is cleared at the start of each bind.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * Caches one row's views and holds the product and cart entry the row currently shows. It
     * handles all the row's clicks and loads and caches that product's fitting car views.
     */
    class ViewHolder implements View.OnClickListener {

        //  查看车型的jfCode
        List<String> carJfcodeList = new ArrayList<>();
        /**
         * Maps a jfcode to the car row views built for it. A View can only have one parent, so
         * test_ll is cleared before the cached views are added again.
         */
        Map<String, List<View>> viewMap = new HashMap<>();
        BaseClient client = new BaseClient();
        LinearLayout test_ll; //适配车型
        RoundedImageView item_pic; //图片
        TextView txt_itemName; //商品名字
        TextView txt_acura;
        TextView txt_sale; //  库存
        TextView txt_price; //价
        TextView src_price; //原价
        TextView txt_warehouse_name; //仓库名称
        TextView unit_name_txt; //  单位
        TextView sale_info; // 帐期描述
        TextView txt_count; // 库存
        TextView tv_jt_price;   // jfcode
        TextView tv_num;  // 个数
        ImageView ll_sub; //  减号
        ImageView ll_add; //  添加号
        ImageView select_img; //  是否选中
        TextView txt_salet, txt_salet_a, txt_salet_b;
        View item_pic_no;  //  没图片
        TextView tv_self_operated;  //  自营非自营
        TextView tv_price_tag;      //签约
        TextView textView2;      //适配车型
        ImageView pressed_down_img;
        LinearLayout ll_add_sub_name;
        SupplyItem supplyItem;
        ShopCart.ShopCartItem shopCartItem;
        SupplyItemAdapter adapter;

        ViewHolder(View view) {
            test_ll = view.findViewById(R.id.test_ll);
            item_pic = view.findViewById(R.id.item_pic);
            txt_itemName = (TextView) view.findViewById(R.id.txt_itemName);
            txt_acura = (TextView) view.findViewById(R.id.txt_acura);
            txt_sale = (TextView) (view.findViewById(R.id.txt_sale));
            txt_price = view.findViewById(R.id.txt_price);
            src_price = view.findViewById(R.id.src_price);
            txt_warehouse_name = view.findViewById(R.id.txt_warehouse_name);
            unit_name_txt = view.findViewById(R.id.unit_name_txt);
            sale_info = view.findViewById(R.id.sale_info);
            txt_count = view.findViewById(R.id.txt_count);
            tv_jt_price = (TextView) view.findViewById(R.id.jt_price);
            tv_num = view.findViewById(R.id.tv_name);
            ll_sub = view.findViewById(R.id.ll_sub);
            ll_add = view.findViewById(R.id.ll_add);
            select_img = view.findViewById(R.id.select_img);
            txt_salet = view.findViewById(R.id.txt_salet);
            txt_salet_a = view.findViewById(R.id.txt_salet_a);
            txt_salet_b = view.findViewById(R.id.txt_salet_b);
            item_pic_no = view.findViewById(R.id.item_pic_no);
            tv_self_operated = view.findViewById(R.id.tv_self_operated);
            tv_price_tag = view.findViewById(R.id.tv_price_tag);
            textView2 = view.findViewById(R.id.textView2);
            pressed_down_img = view.findViewById(R.id.pressed_down_img);
            ll_add_sub_name = view.findViewById(R.id.ll_add_sub_name);
            // The holder is the one listener for every tappable child, and onClick tells them
            // apart by view id.
            ll_add.setOnClickListener(this);
            ll_sub.setOnClickListener(this);
            select_img.setOnClickListener(this);
            pressed_down_img.setOnClickListener(this);
            tv_num.setOnClickListener(this);
            textView2.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_add:  //加
                    add(v);
                    break;
                case R.id.ll_sub:   //减
                    del(v);
                    break;
                case R.id.select_img:
                    //操作是否选中该商品
                    if (shopCartItem != null) {
                        boolean select = shopCartItem.isSelected();
                        shopCartItem.setSelected(!select); //选中被改成反面的状态
                        if (shopCartItem.isSelected()) {
                            select_img.setImageResource(R.drawable.shop_button_choice_click);
                        } else {
                            select_img.setImageResource(R.drawable.shop_button_choice_none);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_name:  //点击 数字时的操作
                    // Saves this holder so that onClickNum knows which row the dialog is editing.
                    // The dialog opens on the current count, or "0", with the inventory passed as
                    // its second argument.
                    click_holder = this;
                    if (shopCartItem == null) {
                        buyCountInputDialog.setTxtValue("0", supplyItem.getInventory());
                    } else {
                        buyCountInputDialog.setTxtValue(shopCartItem.count + "", supplyItem.getInventory());
                    }
                    buyCountInputDialog.show();
                    break;
                case R.id.ll_child:  //跳到详情页
                    if (itemDetailsEventName != null) {
                        MobclickAgent.onEvent(context, "supply_item_details", itemDetailsEventName);
                    } else {
                        MobclickAgent.onEvent(context, "supply_item_details");
                    }
                    Intent it = new Intent();
                    it.setClass(v.getContext(), GoodsDetailActivity.class);
                    // The detail screen receives type 2 for warehouse "208" and type 3 for signed
                    // listings. The signed check runs second, so it wins when both apply. This
                    // changes the shared SupplyItem itself.
                    if (warehouseId.equals("208")) {
                        supplyItem.setType(2);
                    }

                    if (type == 1) {    // 签约
                        supplyItem.setType(3);
                    }
                    it.putExtra("item", supplyItem);
                    ((Activity) v.getContext()).startActivityForResult(it, 200);
                    break;
                case R.id.pressed_down_img:  /*适配车型 的和 查看更多车型*/
                    // Opening always sends a new fit request. The flag is then flipped and the
                    // adapter redrawn, so getView applies the list visibility and the arrow icon
                    // again from the new isOpen value.
                    if (supplyItem.isOpen()) {
                        test_ll.setVisibility(View.GONE);
                        pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
                    } else {
                        initDateHttp(supplyItem.getJfcode());
                        test_ll.setVisibility(View.VISIBLE);
                        pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
                    }
                    supplyItem.setOpen(!supplyItem.isOpen());
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.textView2:  //  展开车型
                    // Same toggle as the arrow case, so tapping the label and tapping the arrow
                    // behave the same.
                    if (supplyItem.isOpen()) {
                        test_ll.setVisibility(View.GONE);
                        pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
                    } else {
                        initDateHttp(supplyItem.getJfcode());
                        test_ll.setVisibility(View.VISIBLE);
                        pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
                    }
                    supplyItem.setOpen(!supplyItem.isOpen());
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds one row view for each auto under each brand and caches the list under jfcode. The
         * views are added to test_ll only if the holder still shows that jfcode, because it may
         * have been rebound while the request was running. A null or empty result caches nothing.
         * A code that is already cached just rebuilds the list from its cached views.
         */
        void initDate(List<FitAutoBean> result, String jfcode) {
            List<View> viewList = new ArrayList<>();
            if (viewMap.get(jfcode) == null) {
                if (result != null && result.size() != 0) {
                    for (int i = 0; i < result.size(); i++) {
                        List<FitAutoItemBean> autos = result.get(i).getAutos();
                        for (FitAutoItemBean itemBean : autos) {
                            View inflate = mInflater.inflate(R.layout.item_car_and_goods, test_ll, false);
                            TextView car_time_tv = inflate.findViewById(R.id.car_time_tv);
                            TextView car_name1 = inflate.findViewById(R.id.car_name1);
                            TextView car_name2 = inflate.findViewById(R.id.car_name2);
                            TextView car_name3 = inflate.findViewById(R.id.car_name3);
                            // Each auto must carry at least one auto_params entry. The first entry
                            // supplies the year text.
                            FitAutoItemsBean stylearr = itemBean.getAuto_params().get(0);
                            car_time_tv.setText(stylearr.getYear_text());
                            // Builds the line as brand, model and sub name, separated by two
                            // spaces each.
                            car_name1.setText(result.get(i).getBrand_name() + "  " + itemBean.getModel_name() + "  " + itemBean.getSub_name());
                            car_name2.setVisibility(View.GONE);
                            car_name3.setVisibility(View.GONE);
                            viewList.add(inflate);
                        }
                    }
                    Log.e("viewList1", viewList.size() + "");
                    viewMap.put(jfcode, viewList);
                    if (TextUtils.equals(jfcode, supplyItem.getJfcode())) {
                        for (int j = 0; j < viewMap.get(jfcode).size(); j++) {
                            test_ll.addView(viewMap.get(jfcode).get(j));
                        }
                    }

                }
            } else if (TextUtils.equals(jfcode, supplyItem.getJfcode())) {
                test_ll.removeAllViews();
                Log.e("viewList2", viewList.size() + "");
                for (int j = 0; j < viewMap.get(jfcode).size(); j++) {
                    test_ll.addView(viewMap.get(jfcode).get(j));
                }
            }
        }

        /**
         * Three checks show the same stock toast: zero inventory, a count already at inventory,
         * and add() refusing. For example, inventory 5 with count 5 is stopped by the second
         * check. If the holder has no cart entry yet, it gets one from ShopCart.newShopCartItem
         * first.
         */
        void add(View v) {
            if (supplyItem.getInventory() <= 0) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            if (shopCartItem == null) {
                shopCartItem = ShopCart.newShopCartItem(supplyItem);
            }

            if (shopCartItem.count >= supplyItem.getInventory()) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            // add() returns false when it refuses to raise the count. The redraw below runs only
            // after a successful add.
            if (!shopCartItem.add()) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * If the holder has no cart entry, it looks one up by product id. A count of 0 returns
         * without any change. After a decrement, the number or the minus button is updated
         * straight away, then the whole adapter is redrawn.
         */
        void del(View v) {
            if (shopCartItem == null) {
                shopCartItem = ShopCart.getCartItem(supplyItem.getId());
            }
            if (shopCartItem.count == 0) {
                return;
            }
            shopCartItem.del();
            if (shopCartItem.count > 0) {
                tv_num.setText("" + shopCartItem.count);   //countTxt
            } else {
                ll_sub.setVisibility(View.INVISIBLE);
            }
            // For example, inventory 10 with 2 left in the cart gives "库存:8".
            txt_count.setText("库存:" + (supplyItem.getInventory() - shopCartItem.count));
            adapter.notifyDataSetChanged();
            // Once the whole cart, not just this product, is empty, the caller's clear hook runs.
            if (ShopCart.getCartCount() < 1) {
                adapter.clearAllDatas();
            }
        }

        /**
         * Asks the fit service for the cars that match item_no = jfcode. A "success" value of true
         * records the code, parses the root list and hands it to initDate. Any other value records
         * the code and shows a toast. A network failure is only logged and the code is not
         * recorded, so the next time the row opens it asks again.
         */
        void initDateHttp(final String jfcode) {
            BaseClient.NetRequestParams tempParams = BaseClient.NetRequestParams.getNetRequestParams();
            tempParams.put("item_no", jfcode);
            client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getItemFitAuto", tempParams, new Response() {
                @Override
                public void onSuccess(Object msg) {
                    try {
                        Log.e(TAG, "/purchase/getIndex" + (String) msg);
                        JSONObject jo = new JSONObject((String) msg);
                        Object je = JsonUtil.getRootValueByAction((String) msg, "success");
                        //成功
                        if (Boolean.valueOf(je.toString())) {
                            // The code is recorded before initDate so that a redraw during the
                            // build does not send a second request.
                            carJfcodeList.add(jfcode);
                            String json = msg.toString();
                            List<FitAutoBean> list = JsonUtil.getRootList(json, new TypeToken<List<FitAutoBean>>() {
                            });
                            initDate(list, jfcode);
                        } else {
                            //此处表示失败 弹出toast 说明
                            carJfcodeList.add(jfcode);
                            ToastUtil.show(context, "该产品暂未收录适配车型");
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.e(TAG, "msg:" + msg);

                }
            });
        }
    }

    /**
     * Returns true after setting the count for the row saved in click_holder, and false to reject
     * the input. Text that cannot be parsed ends in the catch and returns false. The cart entry is
     * created before the checks, so even a rejected input leaves the holder with an entry.
     */
    @Override
    public boolean onClickNum(String numTxt) {
        if (click_holder == null) {
            return false;
        }
        try {
            int num = Integer.parseInt(numTxt);
            if (click_holder.shopCartItem == null) {
                click_holder.shopCartItem = ShopCart.newShopCartItem(click_holder.supplyItem);
            }
            // An input above inventory is rejected. For example, inventory 8 with input 9 shows
            // the toast.
            if (num > click_holder.supplyItem.getInventory()) {
                ToastUtil.showDebug(context, "已超出库存");
                return false;
            }
            // A minimum order above 1 rejects smaller counts and resets the dialog to the minimum.
            // For example, minSales 5 with input 3 puts "5" back in the dialog.
            if (click_holder.supplyItem.getMinSales() > 1 && num < click_holder.supplyItem.getMinSales()) { // 小于最小起购量
                ToastUtil.showDebug(context, "最低起购量是"+click_holder.supplyItem.getMinSales());
                buyCountInputDialog.setTxtValue(""+click_holder.supplyItem.getMinSales(), click_holder.supplyItem.getInventory());
                return false;
            }
            // Stores the count on the cart entry, then redraws so the row and the totals show it.
            click_holder.shopCartItem.set(num);
            notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onMax() {
        ToastUtil.showDebug(context, "购买数量不能超过 9999 哦！");
    }

    /**
     * Written only by the count tap in ViewHolder.onClick and read by onClickNum. It stays null
     * until a count is first tapped.
     */
    private ViewHolder click_holder; /*记录最后点击元素的ViewHolder*/


    /**
     * 根据 warehouseId 进行文字的处理
     */
    public void updateWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    //销量显示处理
    private String resetSales(int sales) {
        if (sales > 10000) {
            return "10000+";
        } else {
            return sales + "";
        }
    }

    /*库存的样式处理*/
    private void stackStyle(int types, int sales, TextView txt) {
        if (types == 1) {
            if (sales < 4) {
                styleBuilder("库存 ", "" + sales).show(txt);
            } else {
                styleBuilder("库存 ", "充足").show(txt);
            }
        }

    }

    /**
     * 库存文字样式：标签常规，数值红色加粗
     */
    private StyleBuilder styleBuilder(String msg1, String msg2) {
        // The label is 11dp in font_color_33 and the value is 12dp in ad_red bold. Both sizes are
        // turned into pixels through DensityUtil.dip2px.
        return new StyleBuilder().addTextStyle(msg1)
                .textColor(ContextCompat.getColor(context, R.color.font_color_33))
                .textSize(DensityUtil.dip2px(context, 11))
                .commit()
                .addTextStyle(msg2)
                .textColor(ContextCompat.getColor(context, R.color.ad_red))
                .typeFaceStyle(Typeface.BOLD)
                .textSize(DensityUtil.dip2px(context, 12))
                .commit();
    }
}
