/*
 * Tests the goods pages. GoodsDetailActivity3 shows a platform item from goodsId and warehouseId
 * and lists the cars it fits; PurchaseMerchantActivity lists one item's sellers and opens
 * GoodsDetailActivity for one, which puts a chosen count into the cart that ShopCartActivity2
 * shows. GoodsDetailActivity also opens from an ad's item id alone, and an unknown goods id brings
 * the server's message.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import android.view.View;

import com.bh.biz.R;
import com.talletia.business.supply.ShopCartActivity2;
import com.talletia.business.supply.ShopCartItemAdapter;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 商品详情: a platform goods item and the car models it fits. */
public class MallGoodsTest extends RennotiaTest {

    @Test
    public void platformGoodsShowsItsDataAndFittingCars() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity3.class)
                .putExtra("goodsId", "501").putExtra("warehouseId", "1");
        GoodsDetailActivity3 page = Robolectric.buildActivity(GoodsDetailActivity3.class, i).setup().get();
        waitFor(() -> "米其林轮胎 205/55R16".equals(text(page, R.id.tv_goods_name_agd)));
        // The price is shown with 元 appended.
        assertEquals("520元", text(page, R.id.tv_cPrice_agd));
        assertEquals("PRIMACY 4", text(page, R.id.tv_figure));

        // Tapping this row fills the fitting-car list waited for below.
        page.findViewById(R.id.ll_fit_cat_goods_detail).performClick();
        RecyclerView cars = (RecyclerView) page.findViewById(R.id.rcv_fit_cart_list_agd);
        waitFor(() -> cars.getAdapter() != null);
        assertEquals(2, cars.getAdapter().getItemCount()); // 大众, 丰田
        // Measuring and laying out the RecyclerView makes it create its item views, which findText
        // can then search.
        cars.measure(0, 0);
        cars.layout(0, 0, 1000, 2000);
        // Models of one brand share a row, joined by a semicolon.
        assertNotNull(findText(cars, "速腾 2019款;高尔夫 2018款"));
    }

    @Test
    public void aSellerIsPickedAndItsOfferGoesIntoTheCart() throws Exception {
        SupplyItem goods = new SupplyItem();
        goods.setGoodsId("601");
        goods.setName("博世机油滤清器");
        goods.setJfcode("JF601");
        goods.setImgURL("http://img.example/601.png");
        // The item goes in as a Serializable extra named bean.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PurchaseMerchantActivity.class).putExtra("bean", goods);
        PurchaseMerchantActivity sellers = Robolectric.buildActivity(PurchaseMerchantActivity.class, i).setup().get();
        waitFor(() -> findText(sellers, "博华二号仓") != null);
        // A ¥33 offer shows among the sellers.
        assertNotNull(findText(sellers, "¥33"));
        ((View) findText(sellers, "博华一号仓").getParent()).performClick();
        Intent detail = next(sellers);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The chosen offer arrives as item, with 601 now in its int id.
        assertEquals(601, ((SupplyItem) detail.getSerializableExtra("item")).getId());

        // the home strip's item carries its stock: it can be bought
        SupplyItem item = new SupplyItem();
        item.setId(601);
        item.setJfcode("JF601");
        // Unlike the seller's item, this one is built by hand with an int id and a stock.
        item.setStock(50);
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("item", item)).setup().get();
        waitFor(() -> "博华一号仓".equals(text(page, R.id.tv_warehouse_name_goods_detail)));
        // Warehouse, price and address come from the backend; the item extra holds none of them.
        assertEquals("35.00", text(page, R.id.tv_goods_price_detail));
        assertEquals("上海市浦东新区", text(page, R.id.tv_address_goods_detail));
        page.findViewById(R.id.iv_add_detail).performClick();
        page.findViewById(R.id.iv_add_detail).performClick();
        assertEquals("2", text(page, R.id.tv_num_detail));
        page.findViewById(R.id.tv_go_buy_detail).performClick();
        Intent cart = next(page);
        assertEquals(ShopCartActivity2.class.getName(), cart.getComponent().getClassName());
        // The cart count equals the two units added.
        assertEquals(2, ShopCart.getCartCount());
        // the cart splits it under its warehouse: a title row and the goods row
        ShopCartActivity2 cartPage = Robolectric.buildActivity(ShopCartActivity2.class, cart).setup().get();
        android.widget.ListView rows = (android.widget.ListView) cartPage.findViewById(R.id.supply_cartlist);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Row 0 is the warehouse title, whose split bean names the warehouse.
        assertEquals("博华一号仓", ((ShopCartItemAdapter.TitleModel) rows.getAdapter().getItem(0)).splitBean.getWarehouseName());
    }

    @Test
    public void anAdOpensTheGoodsByItsIdAlone() throws Exception {
        // Only supplyItemId and the ad flag are given here, no SupplyItem.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("supplyItemId", 1).putExtra("ad", true);
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        // The price 55.00 differs from the seller's 35.00, which shows the page loaded item 1.
        waitFor(() -> "55.00".equals(text(page, R.id.tv_goods_price_detail)));
    }

    @Test
    public void unknownGoodsShowsTheServersMessage() throws Exception {
        // Goods id 999 is not in the backend data, so the server's error message appears as a
        // toast.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity3.class)
                .putExtra("goodsId", "999").putExtra("warehouseId", "-1");
        Robolectric.buildActivity(GoodsDetailActivity3.class, i).setup();
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
