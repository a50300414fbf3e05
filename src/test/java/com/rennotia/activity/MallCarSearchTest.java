/*
 * Checks the car search in front of the mall: CatSearchActivity lists brands under a header row
 * and searches models as text is typed, CarSearchByIdActivity lists one brand's models, and
 * SupplyActivity2 shows the chosen model's goods by category and opens the sellers of one. Screens
 * hand over through intent extras: carId and carName for a brand, carBrandKey and carBrandSignal
 * for a model, and type for how the model was reached.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;
import com.rennotia.car.activity.CarSearchByIdActivity;
import com.rennotia.car.activity.CatSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 汽配商城: pick a car brand, then a model, and search the mall for it. */
public class MallCarSearchTest extends RennotiaTest {

    @Test
    public void brandThenModelOpensTheMallForThatModel() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CatSearchActivity.class).putExtra("car_type", "car_name_tv");
        CatSearchActivity search = Robolectric.buildActivity(CatSearchActivity.class, i).setup().get();
        ListView brands = (ListView) search.findViewById(R.id.country_lvcountry);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 4); // header + 3 brands
        // Position 1 is the first brand, since the header holds position 0.
        brands.performItemClick(null, 1, 0);
        Intent byBrand = next(search);
        assertEquals(CarSearchByIdActivity.class.getName(), byBrand.getComponent().getClassName());
        assertEquals(2, byBrand.getIntExtra("carId", 0)); // sorted: 奥迪 first

        // a brand's models: 大众
        byBrand.putExtra("carName", "大众");
        // The test adds carName itself, then builds the models screen from the same started
        // intent.
        CarSearchByIdActivity models = Robolectric.buildActivity(CarSearchByIdActivity.class, byBrand).setup().get();
        waitFor(() -> findText(models, "上汽大众 帕萨特") != null);
        findText(models, "上汽大众 帕萨特").performClick();
        Intent mall = next(models);
        assertEquals(SupplyActivity2.class.getName(), mall.getComponent().getClassName());
        // Reached through brand and model, the mall is opened with type 1.
        assertEquals(1, mall.getIntExtra("type", 0));
        assertEquals("VW-PASSAT", mall.getStringExtra("carBrandKey"));
        assertEquals("SVW7183", mall.getStringExtra("carBrandSignal"));
    }

    @Test
    public void mallListsTheModelsPartsByCategoryAndOpensTheSellers() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SupplyActivity2.class).putExtra("type", 1)
                .putExtra("carBrandKey", "VW-PASSAT").putExtra("carBrandSignal", "SVW7183").putExtra("logo", "").putExtra("brand", "上汽大众 帕萨特");
        SupplyActivity2 mall = Robolectric.buildActivity(SupplyActivity2.class, i).setup().get();
        // The goods rows live in the ListView inside the pull-to-refresh widget.
        ListView goods = ((com.bh.biz.widget.MyPullToRefreshView) mall.findViewById(R.id.supply_list)).getRefreshableView();
        // the first category (滤清器) is picked: its goods only
        waitFor(() -> MallShelfTest.row(goods, "博世机油滤清器") != null);
        assertEquals(null, MallShelfTest.row(goods, "NGK火花塞"));
        // The click goes to the row's root view, found through MallShelfTest.row.
        MallShelfTest.row(goods, "博世机油滤清器").findViewById(R.id.ll_root_parent_supply).performClick();
        Intent sellers = next(mall);
        assertEquals(PurchaseMerchantActivity.class.getName(), sellers.getComponent().getClassName());
        // The sellers screen receives the whole SupplyItem, whose goods id is 601.
        assertEquals("601", ((com.talletia.business.supply.bean.SupplyItem) sellers.getSerializableExtra("bean")).getGoodsId());
    }

    @Test
    public void typingAModelNameSearchesAsYouType() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CatSearchActivity.class).putExtra("car_type", "car_name_tv");
        CatSearchActivity search = Robolectric.buildActivity(CatSearchActivity.class, i).setup().get();
        ListView brands = (ListView) search.findViewById(R.id.country_lvcountry);
        waitFor(() -> brands.getAdapter() != null); // the live search is wired once the brands are in
        ((EditText) search.findViewById(R.id.et_search_model)).setText("卡罗拉");
        // The match appears without pressing search, only by changing the text.
        waitFor(() -> findText(search, "一汽丰田 卡罗拉") != null);
        findText(search, "一汽丰田 卡罗拉").performClick();
        Intent picked = next(search);
        // A typed search opens the model screen with type 2 and a key, where the brand path passes
        // carId.
        assertEquals(2, picked.getIntExtra("type", 0));
        assertEquals("TOYOTA-COROLLA", picked.getStringExtra("key"));
        // Given such an intent, CarSearchByIdActivity is already finishing once set up.
        assertTrue(Robolectric.buildActivity(CarSearchByIdActivity.class, picked).setup().get().isFinishing());
    }
}
