/*
 * Covers the buying-side address book and coupons against the backend's JSON tables. Address tests
 * fill the edit screen, feed it a place as if returned by the map picker, and count matching rows
 * in b_addresses with addresses. They then open the list in picking mode and check that the chosen
 * address lands in CartUtil and in the result intent. Coupon tests read the usable-coupon
 * fragment, the brand dialog and the buy flow, which stops at payment because WeChat is absent and
 * leaves the coupon order unpaid.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.BuyingTest;
import com.bh.biz.R;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.utils.CartUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying: delivery addresses, buying coupons and their brands, my coupons.
 */
public class AddressCouponTest extends BuyingTest {

    /**
     * Counts the address rows of user "1" whose given field equals value exactly. The tests wait
     * on this count because saving goes through the backend rather than completing at once.
     */
    private int addresses(String field, String value) {
        int n = 0;
        for (JsonElement e : backend.data.getAsJsonArray("b_addresses")) {
            JsonObject a = e.getAsJsonObject();
            if ("1".equals(a.get("userId").getAsString()) && value.equals(a.get(field).getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rcv_data_list);
        // Reports 0 until the list has an adapter, so waits on a row count can start before data
        // arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void addAddressPickedOnMapThenListAndSelectIt() throws Exception {
        // Location permissions are granted before the screen is built, so the test runs with
        // location access already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.user_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13900000002");
        edit.findViewById(R.id.linearlayout_editAddress).performClick();
        // The place row opens the map picker for a result. The intent is taken from the shadow so
        // the picked place can be returned to the edit screen.
        Intent map = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(SelectAddressActivity.class.getName(), map.getComponent().getClassName());
        Intent picked = new Intent().putExtra("latitude", "31.1").putExtra("longitude", "121.5")
                .putExtra("address", "上海市闵行区").putExtra("name", "莘庄地铁站");
        // Delivers the picked place as an OK result, as the map picker would. Its "name" extra
        // later becomes the detail address.
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK, picked);
        edit.findViewById(R.id.btn_commit).performClick();
        // The new row is found by receiver name; exactly one must exist, and it must carry the
        // picked address text.
        waitFor(() -> addresses("receiverName", "李四") == 1);
        assertEquals(1, addresses("receiverAddress", "上海市闵行区"));

        // isNeedSelect "1" opens the list in picking mode, where tapping a row returns that
        // address instead of editing it.
        Intent select = new Intent().putExtra("isNeedSelect", "1");
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class, select.setClass(RuntimeEnvironment.getApplication(), AddressManagerActivity.class)).setup().get();
        // Two rows are expected: the fixture's existing address plus the one just added, which
        // sits at position 1.
        waitFor(() -> rows(list) == 2);
        RecyclerView rv = list.findViewById(R.id.rcv_data_list);
        // A RecyclerView creates view holders only after measure and layout, so without these the
        // lookup below returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_root_parent_address).performClick();
        assertTrue(list.isFinishing());
        assertEquals("李四", CartUtil.getAddress().getReceiverName());
        // The returned address must carry the map place name as its detail address, showing the
        // picker's name extra reached the saved record.
        SupplyAddress result = shadowOf(list).getResultIntent().getParcelableExtra("address");
        assertEquals("莘庄地铁站", result.getReceiverDetailAddress());
    }

    @Test
    public void editAddressUpdatesTheSameAddress() throws Exception {
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // The fixture holds one address for this user, so the wait ends at one row.
        waitFor(() -> rows(list) == 1);
        RecyclerView rv = list.findViewById(R.id.rcv_data_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_edit).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, toEdit).setup().get();
        // The edit screen opens with the existing receiver name, showing it is editing rather than
        // adding.
        assertEquals("张三", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13800000009");
        edit.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> addresses("receiverMobile", "13800000009") == 1);
        // After the save the table still has one row, so the edit updated the address in place.
        assertEquals(1, backend.data.getAsJsonArray("b_addresses").size());
    }

    @Test
    public void addressNeedsNamePhoneAndPlace() {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.user_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13900000002");
        // No place was picked from the map, so committing is refused with a "please select a
        // delivery address" toast and nothing is stored.
        edit.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择收货地址|", toast());
        assertEquals(1, backend.data.getAsJsonArray("b_addresses").size());
    }

    @Test
    public void myCouponsShowUsableOnesAndTheirBrands() throws Exception {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView[] usable = new RecyclerView[1];
        // The screen holds one fragment per coupon type; the one whose "type" argument is 1 lists
        // the usable coupons. The array carries its list into the lambda below.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == 1) {
                usable[0] = f.getView().findViewById(R.id.rcv_data_list);
            }
        }
        waitFor(() -> count(usable[0]) == 1);
        assertTrue(text(row(usable[0], 0)).contains("博世品牌券"));
        // The brand link opens a dialog; the wait ends once the latest dialog's text names the
        // coupon's brand.
        row(usable[0], 0).findViewById(R.id.tv_brand_detail_coupon).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("博世"));
    }

    @Test
    public void buyCouponSeesBrandsAndOrderStaysUnpaidWithoutWeChat() throws Exception {
        BuyCouponActivity a = Robolectric.buildActivity(BuyCouponActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.tv_applicable_brand_buy).performClick();
        // The brand link starts the applicable-brand screen, which is built from the intent the
        // coupon list started.
        ApplicableBrandActivity brands = Robolectric.buildActivity(ApplicableBrandActivity.class, next(a)).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(brandList) == 2);
        assertTrue(text(row(brandList, 1)).contains("曼牌"));

        // Buying with nothing ticked is refused with a toast asking to choose a coupon first.
        a.findViewById(R.id.tv_right_menu_bar).performClick();
        assertEquals("请选择需要购买的优惠券|", toast());
        row(list, 0).findViewById(R.id.iv_choose_buy).performClick();
        a.findViewById(R.id.tv_right_menu_bar).performClick();
        // The pay dialog is a dialog fragment and is added asynchronously, so the test waits for
        // its tag before reaching its dialog.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("buyCouponFragment") != null);
        Dialog pay = ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("buyCouponFragment")).getDialog();
        pay.findViewById(R.id.ll_weixin_method).performClick();
        pay.findViewById(R.id.tv_pay_method).performClick();
        // With WeChat chosen the app reports that WeChat is not installed. The coupon order
        // already exists at that point and is left "unpay".
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该设备未安装微信"));
        JsonObject order = backend.data.getAsJsonArray("b_couponOrders").get(0).getAsJsonObject();
        assertEquals("sc1", order.get("salesId").getAsString());
        assertEquals("unpay", order.get("state").getAsString());
    }
}
