/*
 * Checks how goods are found and bought. Tests move from the category screen into a goods list,
 * narrow lists by brand or by warehouse, and select a group with no subtypes. They also cover
 * keyword search whose last keyword is saved and offered as history, the goods detail adding to
 * the cart, the two promotion lists opening their detail, and MichelinActivity, whose detail hides
 * the bottom bar. Each screen is built by Robolectric, mostly from the intent the previous screen
 * sent, and backend-fed lists are awaited before rows are read.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.BuyingTest;
import com.bh.biz.R;
import com.bh.biz.base.App;
import com.bh.biz.utils.CartUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Buying, finding goods: categories and filters, search with history, goods detail into
 * the cart, the promotion zones and the Michelin warehouse.
 */
public class GoodsTest extends BuyingTest {

    /**
     * Builds the intent SupplyActivity gets for a brand list, with both type ids 0 and type 1.
     * With brandId "br3" the test expects 1 item; with null it expects all 4.
     */
    private static Intent supply(String brandId) {
        return new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class).putExtra("firstItemTypeId", 0L)
                .putExtra("secondItemTypeId", 0L).putExtra("brandId", brandId).putExtra("type", 1);
    }

    @Test
    public void browseCategoryBrandAndWarehouse() throws Exception {
        ClassActivity c = Robolectric.buildActivity(ClassActivity.class).setup().get();
        RecyclerView types = c.findViewById(R.id.rcv_right_type_supply);
        waitFor(() -> count(types) == 2);
        // Tapping the second right-hand type opens SupplyActivity for that type, which must hold a
        // single item.
        row(types, 1).findViewById(R.id.re_head_channel).performClick();
        SupplyActivity s = Robolectric.buildActivity(SupplyActivity.class, next(c)).setup().get();
        RecyclerView list = s.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list) == 1);
        assertTrue(text(row(list, 0)).contains("博世点火线圈"));

        SupplyActivity byBrand = Robolectric.buildActivity(SupplyActivity.class, supply("br3")).setup().get();
        RecyclerView brandList = byBrand.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(brandList) == 1);
        assertTrue(text(row(brandList, 0)).contains("曼牌机油滤"));

        SupplyActivity all = Robolectric.buildActivity(SupplyActivity.class, supply(null)).setup().get();
        RecyclerView allList = all.findViewById(R.id.rcv_data_list);
        RecyclerView warehouses = all.findViewById(R.id.rcv_warehouse_supply);
        // Both the goods list and the warehouse row must load. Picking the third warehouse then
        // narrows the 4 goods to 1.
        waitFor(() -> count(allList) == 4 && count(warehouses) == 3);
        row(warehouses, 2).findViewById(R.id.tv_warehouse_name).performClick(); // 米其林上海仓
        waitFor(() -> count(allList) == 1);
        assertTrue(text(row(allList, 0)).contains("米其林浩悦轮胎"));
    }

    @Test
    public void categoryWithoutSubtypesEmptiesTheGrid() throws Exception {
        // A third group with id 3 and no subtypes is added to the backend data. Selecting it must
        // empty the type grid and show the no-data toast rather than keep the previous two types.
        com.google.gson.JsonObject tools = new com.google.gson.JsonObject();
        tools.addProperty("id", 3);
        tools.addProperty("name", "工具");
        backend.data.getAsJsonArray("b_groups").add(tools);
        ClassActivity c = Robolectric.buildActivity(ClassActivity.class).setup().get();
        RecyclerView groups = c.findViewById(R.id.rcv_good_type_stf);
        RecyclerView types = c.findViewById(R.id.rcv_right_type_supply);
        waitFor(() -> count(types) == 2 && count(groups) == 3);
        row(groups, 2).findViewById(R.id.tv_type_value_igtl).performClick();
        waitFor(() -> toast().contains("该分类暂无数据"));
        assertEquals(0, count(types));
    }

    @Test
    public void searchKeepsHistory() throws Exception {
        // Saved history is reset first, so the later screen shows exactly the one keyword this
        // search stores.
        App.saveData("search_key", "");
        SupplyItemSearchActivity a = Robolectric.buildActivity(SupplyItemSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("博世");
        a.findViewById(R.id.tv_search).performClick();
        RecyclerView list = a.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list) == 2);
        assertEquals("博世", App.getData("search_key"));

        SupplyItemSearchActivity again = Robolectric.buildActivity(SupplyItemSearchActivity.class).setup().get();
        android.view.ViewGroup history = again.findViewById(R.id.image_layout);
        waitFor(() -> history.getChildCount() == 1);
        ((EditText) again.findViewById(R.id.et_search)).setText("");
        history.getChildAt(0).performClick();
        RecyclerView list2 = again.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list2) == 2);
        assertEquals("博世", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void resetBeforeAnySearchLeavesTheScreenWorking() throws Exception {
        SupplyItemSearchActivity a = Robolectric.buildActivity(SupplyItemSearchActivity.class).setup().get();
        // Reset is pressed before any search; the search that follows must still list both
        // matches.
        a.findViewById(R.id.tv_reset_sf).performClick();
        ((EditText) a.findViewById(R.id.et_search)).setText("博世");
        a.findViewById(R.id.tv_search).performClick();
        RecyclerView list = a.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list) == 2);
    }

    @Test
    public void goodsDetailAddsToCart() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("type", 1)
                .putExtra("warehouseGoodId", 2).putExtra("goodsId", "g2").putExtra("jfcode", "JF002");
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        TextView name = d.findViewById(R.id.tv_goods_name_detail);
        waitFor(() -> name.getText().toString().equals("博世点火线圈"));
        assertTrue(text(d).contains("博世华东仓"));
        // The first tap is awaited until the counter shows 1. After the second tap, the cart holds
        // 2 of g2 under w1.
        d.findViewById(R.id.iv_add_detail).performClick();
        TextView num = d.findViewById(R.id.tv_num_detail);
        waitFor(() -> "1".equals(num.getText().toString()));
        d.findViewById(R.id.iv_add_detail).performClick();
        assertEquals(2, CartUtil.getCount("w1", "g2"));
        d.findViewById(R.id.tv_go_buy_detail).performClick();
        assertEquals(CartActivity.class.getName(), next(d).getComponent().getClassName());
    }

    @Test
    public void promotionZonesOpenTheirGoods() throws Exception {
        // SupplyActivity3 and SupplyActivity4 each list one item, and tapping it must open
        // GoodsDetailActivity for it. The first detail is checked by name, the second by a price
        // containing 199.
        SupplyActivity3 handle = Robolectric.buildActivity(SupplyActivity3.class).setup().get();
        RecyclerView list = handle.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.ll_root_parent).performClick();
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, next(handle)).setup().get();
        TextView name = d.findViewById(R.id.tv_goods_name_detail);
        waitFor(() -> name.getText().toString().equals("博世火花塞（处理）"));

        SupplyActivity4 special = Robolectric.buildActivity(SupplyActivity4.class).setup().get();
        RecyclerView tj = special.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(tj) == 1);
        row(tj, 0).findViewById(R.id.ll_root_parent).performClick();
        GoodsDetailActivity d2 = Robolectric.buildActivity(GoodsDetailActivity.class, next(special)).setup().get();
        TextView price = d2.findViewById(R.id.tv_goods_price_detail);
        waitFor(() -> price.getText().toString().contains("199"));
    }

    @Test
    public void michelinGoodsShowWithoutPrice() throws Exception {
        MichelinActivity m = Robolectric.buildActivity(MichelinActivity.class).setup().get();
        RecyclerView list = m.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list) == 1);
        assertTrue(text(row(list, 0)).contains("MQL2055516"));
        row(list, 0).findViewById(R.id.ll_root_parent_michelin).performClick();
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, next(m)).setup().get();
        TextView name = d.findViewById(R.id.tv_goods_name_detail);
        waitFor(() -> name.getText().toString().startsWith("米其林浩悦轮胎"));
        // The detail loads the item, but its bottom bar stays hidden.
        assertFalse(d.findViewById(R.id.ll_bottom_bar_detail).isShown());
    }
}
