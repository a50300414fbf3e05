/*
 * Builds one store's block of the order-submission screen from a ShopCart.ShopCartSelectItem. The
 * constructor inflates the layout, fills in the warehouse name, the total price and the item
 * count, then calls refreshItemViews to add one row per cart item. The caller attaches getView()
 * to its own layout and later reads the buyer's remark through getMark(). Private helpers can also
 * append a red text row or an expand/collapse toggle row to the same items_view container; the
 * toggles re-run refreshItemViews, which clears the container first.
 */
package com.talletia.business.supply;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.R;
import com.bh.biz.utils.StringUtil;
import com.bumptech.glide.Glide;

/**
 * 提交订单清单
 */
public class SubmitOrderCartItemView
{
    protected View view;
    protected LinearLayout items_view;
    protected TextView store_name, pay_money;
    protected Context context;
    protected EditText mark_edit;
    /**
     * Source data for the whole block, read in the constructor and again on every refreshItemViews
     * call.
     */
    protected ShopCart.ShopCartSelectItem selectItem;

    public SubmitOrderCartItemView(Context context, ShopCart.ShopCartSelectItem selectItem)
    {
        this.context = context;
        this.selectItem = selectItem;
        view = View.inflate(context, R.layout.widget_supply_submit, null);
        items_view = (LinearLayout) view.findViewById(R.id.w_itemViews);
        store_name = (TextView) view.findViewById(R.id.w_name);
        pay_money = (TextView) view.findViewById(R.id.w_paymoney);
        mark_edit = (EditText) view.findViewById(R.id.w_mark);
        TextView tv_count_wsciv = (TextView) view.findViewById(R.id.tv_count_wsciv);
        TextView tv_shipping_fee_wsciv = (TextView) view.findViewById(R.id.tv_shipping_fee_wsciv);

        //添加标题
        store_name.setText(selectItem.splitBean.getWarehouseName());
        // The total comes from selectItem.getAllPrice() through doubleValue(), is formatted by
        // ShopCart.getTowDouble, and then gets the yuan sign as a prefix.
        pay_money.setText("¥ " + ShopCart.getTowDouble(selectItem.getAllPrice().doubleValue()));
        tv_count_wsciv.setText("小计(共" + selectItem.getCount() + "件商品)");
        //添加项目
        refreshItemViews(false);
    }

    //获取备注
    public String getMark()
    {
        return mark_edit.getText().toString();
    }

    /**
     * Rebuilds the item list. Removing all children first stops repeated calls, such as those from
     * the toggle rows, from duplicating rows: with three cart items the container always ends with
     * exactly three item rows.
     */
    private void refreshItemViews(boolean ifshowall)
    {
        items_view.removeAllViews();
        int size = selectItem.cartSelectItems.size();
        Log.e("sss", "" + size);
        for (int i = 0; i < size; i++)
        {
            refreshItemViewTxt(selectItem.cartSelectItems.get(i));
        }
        items_view.requestLayout();
    }

    //加载一个订单商品
    private void refreshItemViewTxt(ShopCart.ShopCartItem item)
    {
        // Each row is inflated fresh rather than recycled, so the work grows with the number of
        // cart items.
        View itemview = View.inflate(context, R.layout.item_order_1234, null);
        TextView item_t1 = (TextView) itemview.findViewById(R.id.item_t1);
        TextView item_jfcode_tv = (TextView) itemview.findViewById(R.id.item_jfcode_tv);
        TextView item_t2 = (TextView) itemview.findViewById(R.id.item_t2);
        TextView item_t3 = (TextView) itemview.findViewById(R.id.item_t3);
        ImageView img_logo = (ImageView) itemview.findViewById(R.id.iv_logo_order);

        //添加数据
        SupplyItem supplyItem = item.srcItem;
        item_t1.setText(supplyItem.getName());
        item_jfcode_tv.setText(supplyItem.getJfcode());
        // The quantity is shown with an x prefix, so an item.count of 3 displays as x3.
        item_t2.setText("x" + item.count);
        // Glide loads the image asynchronously and shows the bg_error_img drawable if the load
        // fails.
        Glide.with(context).load(supplyItem.getImgURL())
             .error(R.drawable.bg_error_img).into(img_logo);
        // The per-item price from getShowPrice is formatted by ShopCart.getTowDouble and then
        // passed through StringUtil.changTVsize before display.
        item_t3.setText(StringUtil.changTVsize(ShopCart.getTowDouble(item.getShowPrice())));
        items_view.addView(itemview);
    }


    /*
    cu文字商品
    **/
    private void refreshItemViewTxtCu(String titleTxt, int paddingColor)
    {
        View itemview = View.inflate(context, R.layout.activity_supply_order_item, null);
        if (paddingColor != 0)
        {
            itemview.setPadding(0, paddingColor, 0, 0);
        }
        TextView item_t1 = (TextView) itemview.findViewById(R.id.item_t1);
        if (titleTxt != null)
        {
            item_t1.setText(titleTxt);
            item_t1.setTextColor(0xffF04848);
        }
        else
        {
            item_t1.setVisibility(View.INVISIBLE);
        }
        TextView item_t2 = (TextView) itemview.findViewById(R.id.item_t2);
        // INVISIBLE rather than GONE keeps the space of the hidden columns in the row.
        item_t2.setVisibility(View.INVISIBLE);
        TextView item_t3 = (TextView) itemview.findViewById(R.id.item_t3);
        item_t3.setVisibility(View.INVISIBLE);
        items_view.addView(itemview);
    }

    /**
     * 执行展开
     */
    private void refreshG_down()
    {
        View widget_g = View.inflate(context, R.layout.widget_g, null);
        widget_g.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                refreshItemViews(true);
            }
        });
        ImageView widget_g_img = ((ImageView) ((ViewGroup) widget_g).findViewById(R.id.widget_g_img));
        widget_g_img.setImageResource(R.drawable.nav_down_icon2);

        items_view.addView(widget_g);
    }

    /**
     * 执行合并
     */
    private void refreshG_up()
    {
        View widget_g = View.inflate(context, R.layout.widget_g, null);
        widget_g.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                refreshItemViews(false);
            }
        });

        ImageView widget_g_img = ((ImageView) ((ViewGroup) widget_g).findViewById(R.id.widget_g_img));
        widget_g_img.setImageResource(R.drawable.nav_up_icon);
        items_view.addView(widget_g);
    }

    /**
     * Root view for the caller to attach; this class never attaches the block anywhere itself.
     */
    public View getView()
    {
        return view;
    }

}
