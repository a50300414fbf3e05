package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Part B: delivery addresses (B6) and my coupons (B9), through the app's screens.
 */
public class PartBAddressCouponTest extends BackendTest {

    @Before
    public void logIn() {
        Context c = RuntimeEnvironment.getApplication();
        UserUtil.clearUserData(c);
        UserUtil.saveData(c, "userId", "1");
        CartUtil.setAddress(new SupplyAddress());
        ShadowToast.reset();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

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
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void addAddressPickedOnMapThenListAndSelectIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.user_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13900000002");
        edit.findViewById(R.id.linearlayout_editAddress).performClick();
        Intent map = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(SelectAddressActivity.class.getName(), map.getComponent().getClassName());
        Intent picked = new Intent().putExtra("latitude", "31.1").putExtra("longitude", "121.5")
                .putExtra("address", "上海市闵行区").putExtra("name", "莘庄地铁站");
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK, picked);
        edit.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> addresses("receiverName", "李四") == 1);
        assertEquals(1, addresses("receiverAddress", "上海市闵行区"));

        Intent select = new Intent().putExtra("isNeedSelect", "1");
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class, select.setClass(RuntimeEnvironment.getApplication(), AddressManagerActivity.class)).setup().get();
        waitFor(() -> rows(list) == 2);
        RecyclerView rv = list.findViewById(R.id.rcv_data_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_root_parent_address).performClick();
        assertTrue(list.isFinishing());
        assertEquals("李四", CartUtil.getAddress().getReceiverName());
        SupplyAddress result = shadowOf(list).getResultIntent().getParcelableExtra("address");
        assertEquals("莘庄地铁站", result.getReceiverDetailAddress());
    }

    @Test
    public void editAddressUpdatesTheSameAddress() throws Exception {
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        waitFor(() -> rows(list) == 1);
        RecyclerView rv = list.findViewById(R.id.rcv_data_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_edit).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, toEdit).setup().get();
        assertEquals("张三", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13800000009");
        edit.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> addresses("receiverMobile", "13800000009") == 1);
        assertEquals(1, backend.data.getAsJsonArray("b_addresses").size());
    }

    @Test
    public void addressNeedsNamePhoneAndPlace() {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.user_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.user_phone)).setText("13900000002");
        edit.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.data.getAsJsonArray("b_addresses").size());
    }

    @Test
    public void myCouponsShowUsableOnes() throws Exception {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitFor(() -> text(a.getWindow().getDecorView()).contains("博世品牌券"));
        assertTrue(!text(a.getWindow().getDecorView()).contains("通用券"));
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
