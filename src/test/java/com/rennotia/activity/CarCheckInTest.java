/*
 * Walks the car-type drawer of AddCarServiceActivity. Once the backend's three brands load, a
 * brand row opens the model panel with only that brand's models, and picking one writes its name
 * to the car type field and empties the panel.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;
import com.rennotia.car.view.CarSortModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 接车开单: the car type is picked in the drawer, brand first, then one of its models. */
public class CarCheckInTest extends RennotiaTest {

    @Test
    public void brandThenModelSetsTheCarType() throws Exception {
        AddCarServiceActivity page = Robolectric.buildActivity(AddCarServiceActivity.class).setup().get();
        ListView brands = (ListView) page.findViewById(R.id.lv_drable_right);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 3);
        page.findViewById(R.id.ll_select_car_type).performClick();

        // Stays -1 if no brand is named 大众; the loop has no break, so the last match wins.
        int vw = -1;
        for (int i = 0; i < brands.getAdapter().getCount(); i++) {
            if ("大众".equals(((CarSortModel) brands.getAdapter().getItem(i)).getName())) {
                vw = i;
            }
        }
        brands.performItemClick(null, vw, 0);
        // The model panel is shown as soon as the brand is clicked, before its models arrive.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_car_type2).getVisibility());
        LinearLayout models = (LinearLayout) page.findViewById(R.id.rlayout_car_ll);
        waitFor(() -> findText(models, "上汽大众 帕萨特") != null);
        assertEquals(null, findText(models, "一汽丰田 卡罗拉")); // 只有这个品牌的车型
        findText(models, "上汽大众 帕萨特").performClick();
        assertEquals("上汽大众 帕萨特", ((TextView) page.findViewById(R.id.tv_car_type_name)).getText().toString());
        // Picking a model removes every model view from the panel.
        assertEquals(0, models.getChildCount());
    }
}
