/*
 * Tests the older parts directory screen, searching by VIN, by model and by OE code. The open
 * helper builds the screen from key/value extras and waits until either goods or the empty message
 * appear. The tests then read the goods names in adapter order. They use the category panel's left
 * and right lists to narrow the results, and the price button to reorder them. One test makes the
 * VIN search route throw, then restores it, to check that a sort tap after a failed load reloads
 * everything.
 */
package com.rennotia.vin.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 配件目录 (older): parts found by VIN / model, their category panel, the mall goods of their codes. */
public class DirectorySearchTest extends RennotiaTest {

    /**
     * This VIN finds two goods across two categories that have subcategories.
     */
    static final String VIN = "LSVAA4182E2123456";

    /**
     * Waits for either outcome, so a search with no goods returns too, with the empty message
     * showing.
     */
    private SuperDirectoryActivity open(String... extras) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SuperDirectoryActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        SuperDirectoryActivity a = Robolectric.buildActivity(SuperDirectoryActivity.class, i).setup().get();
        waitFor(() -> a.adapter.getCount() > 0 || a.findViewById(R.id.empty_txtmsg).isShown());
        return a;
    }

    /**
     * Joins the names in adapter order, each followed by ';', for example "A;B;", so the order is
     * part of the comparison.
     */
    private static String names(SuperDirectoryActivity a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            s.append(a.adapter.getItem(i).getName()).append(';');
        }
        return s.toString();
    }

    @Test
    public void vinSearchListsTheGoodsThenOneSubcategory() throws Exception {
        // searchType names the search mode; the VIN goes under the VIN_OE_FMSI key.
        SuperDirectoryActivity a = open("searchType", "car_vin_tv", "VIN_OE_FMSI", VIN);
        assertEquals("博世机油滤清器;NGK火花塞;", names(a));
        // The type label starts on the first category of the results.
        assertEquals("滤清器", text(a, R.id.supply_type_txt));
        ListView left = (ListView) a.findViewById(R.id.as_left), right = (ListView) a.findViewById(R.id.as_right);
        assertEquals(2, left.getAdapter().getCount()); // 车身附件 has no subcategory

        // Opens the category panel; the items below are clicked in its left and right lists by
        // position.
        a.findViewById(R.id.supply_type_btn).performClick();
        left.performItemClick(null, 1, 1);                // 点火系统
        assertEquals(2, right.getAdapter().getCount());              // 全部, 火花塞
        // Position 1 on the right is the first real subcategory, because position 0 stands for
        // all.
        right.performItemClick(null, 1, 1);
        waitFor(() -> a.adapter.getCount() == 1);
        assertEquals("NGK火花塞;", names(a));
        // The label follows the chosen subcategory.
        assertEquals("火花塞", text(a, R.id.supply_type_txt));
    }

    @Test
    public void modelSearchAndPriceOrder() throws Exception {
        // A model search takes the brand key and model signal instead of a VIN.
        SuperDirectoryActivity a = open("searchType", "car_name_tv", "carBrandKey", "VW-PASSAT", "carBrandSignal", "SVW7183");
        assertEquals("博世机油滤清器;NGK火花塞;", names(a));
        View list = a.findViewById(R.id.supply_list);
        a.findViewById(R.id.supply_price_btn).performClick(); // 价格升序, then descending
        // The list is hidden while it reloads, so its showing again marks the new order.
        waitFor(list::isShown);
        assertEquals("博世机油滤清器;NGK火花塞;", names(a));
        a.findViewById(R.id.supply_price_btn).performClick();
        waitFor(list::isShown);
        // The second tap reverses the order, so the two names swap places.
        assertEquals("NGK火花塞;博世机油滤清器;", names(a));
    }

    @Test
    public void aSortTapAfterAFailedLoadFetchesTheCategoriesFirst() throws Exception {
        String byVin = "/intelligentDirectory/getSearchPartItemsByVin";
        // Keeps the real route so it can be put back after the failure.
        Backend.Route search = backend.route(byVin);
        backend.on(byVin, r -> {
            throw new IllegalStateException("the server is down");
        });
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SuperDirectoryActivity.class)
                .putExtra("searchType", "car_vin_tv").putExtra("VIN_OE_FMSI", VIN);
        SuperDirectoryActivity a = Robolectric.buildActivity(SuperDirectoryActivity.class, i).setup().get();
        // The error button shows when the load fails.
        waitFor(() -> a.findViewById(R.id.buttonError).isShown());

        backend.on(byVin, search);
        // A price tap after the failure must fetch the categories before the goods, so the list
        // fills with both items again.
        a.findViewById(R.id.supply_price_btn).performClick();
        waitFor(() -> a.adapter.getCount() == 2);
        assertEquals("博世机油滤清器;NGK火花塞;", names(a));
    }

    @Test
    public void aSubcategoryWithoutPartsShowsNoGoods() throws Exception {
        // An OE code search finds a single item.
        SuperDirectoryActivity a = open("searchType", "car_oe_tv", "VIN_OE_FMSI", "06J115403Q");
        assertEquals("博世机油滤清器;", names(a));
        ListView left = (ListView) a.findViewById(R.id.as_left), right = (ListView) a.findViewById(R.id.as_right);
        left.performItemClick(null, 0, 0);                // 滤清器
        right.performItemClick(null, 2, 2);               // 空气滤清器
        waitFor(() -> a.findViewById(R.id.empty_txtmsg).isShown());
        // The chosen subcategory has no parts, so the empty message shows this text.
        assertEquals("抱歉，还没有可供购买的商品", text(a, R.id.empty_txtmsg));
    }
}
