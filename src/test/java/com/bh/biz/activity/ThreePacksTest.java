/*
 * Walks the warranty-claim screens against the backend's tp_claims array: the claim list, choosing
 * goods, applying with a quantity, a fault reason and a photo, and uploading a return waybill
 * photo. Screens are chained by passing the intent one activity starts, read with next(), to the
 * next built activity. claims() reads the array on every call, so waits see records the app adds,
 * and tab() reaches a tab's list by its fragment's position in the fragment manager.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Warranty (three packs) claims: list, pick goods, apply with photos, upload a waybill photo. */
public class ThreePacksTest extends WarehouseServiceTest {

    /**
     * The array holds one claim at the start of each test, which is why counts below start from
     * one.
     */
    private JsonArray claims() {
        return backend.data.getAsJsonArray("tp_claims");
    }

    /**
     * Fragment i in the order the fragment manager holds them; throws if that fragment has no view
     * yet.
     */
    private RecyclerView tab(ThreePacksActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.rcv_data_list);
    }

    @Test
    public void applyForAClaimWithAPhotoThenItIsListed() throws Exception {
        ThreePacksActivity packs = Robolectric.buildActivity(ThreePacksActivity.class).setup().get();
        waitFor(() -> count(tab(packs, 0)) == 1);
        // The right menu button starts goods selection, handed on to SelectGoodsActivity.
        packs.findViewById(R.id.tv_right_menu_bar).performClick();
        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class, next(packs)).setup().get();
        RecyclerView goods = select.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(goods) == 2);
        // The first goods row is tapped; the claim saved below records it as G2.
        rows(goods).get(0).findViewById(R.id.ll_root_parent_goods).performClick();

        ApplyThreePacksActivity apply = Robolectric.buildActivity(ApplyThreePacksActivity.class, next(select)).setup().get();
        ((EditText) apply.findViewById(R.id.edit_num)).setText("2");
        ((EditText) apply.findViewById(R.id.edit_dot_three)).setText("2419");
        // The click is repeated on every poll because the reasons popup appears only once its data
        // is ready.
        waitFor(() -> {
            apply.findViewById(R.id.ll_malfunction_description).performClick();
            return popup() != null;
        });
        PopupWindow pop = popup();
        ListView reasons = pop.getContentView().findViewById(R.id.pop_list_lv);
        // Reason 0 is the one the saved claim records as its description.
        shadowOf(reasons).performItemClick(0);
        RecyclerView pictures = apply.findViewById(R.id.rcv_pic_apply);
        // Adding one photo takes the picture list from its initial item to two.
        ProblemReportTest.addPhoto(apply, pictures);
        waitFor(() -> count(pictures) == 2);
        apply.findViewById(R.id.tv_right_menu_bar).performClick();
        // Submitting adds a second claim to the backend array.
        waitFor(() -> claims().size() == 2);

        JsonObject c = claims().get(1).getAsJsonObject();
        assertEquals("G2", c.get("goodsId").getAsString());
        assertEquals(2, c.get("num").getAsInt());
        assertEquals("胎侧鼓包", c.get("description").getAsString());
        // The img field holds an uploaded image URL, not a local path.
        assertTrue(c.get("img").getAsString().startsWith("http://images.oss.example/biz/"));
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("已提交报修"));
        // A successful claim also finishes the goods selection screen.
        assertTrue(select.isFinishing());
        waitFor(() -> count(tab(packs, 0)) == 2);
        // The list reloads with the new claim as its first row.
        assertTrue(text(rows(tab(packs, 0)).get(0)).contains("故障描述：胎侧鼓包"));
    }

    @Test
    public void uploadTheReturnWaybillPhotoOfAnAcceptedClaim() throws Exception {
        ThreePacksActivity packs = Robolectric.buildActivity(ThreePacksActivity.class).setup().get();
        waitFor(() -> count(tab(packs, 0)) == 1);
        // The preloaded claim's row offers the waybill upload button.
        View row = rows(tab(packs, 0)).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_upfile).getVisibility());
        row.findViewById(R.id.tv_upfile).performClick();
        String photo = ProblemReportTest.photo();
        java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
        picked.add(photo);
        // Answers the picker started by the tap with RESULT_OK and a one-path result list, as a
        // picker would return.
        shadowOf(packs).receiveResult(next(packs), android.app.Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("result", picked));
        waitFor(() -> !claims().get(0).getAsJsonObject().get("img4").getAsString().isEmpty());
        String key = backend.data.getAsJsonArray("w_oss").get(0).getAsJsonObject().get("key").getAsString();
        // img4 is built from the bucket address and the key the upload recorded in w_oss.
        assertEquals("http://oss-bucket.example/" + key, claims().get(0).getAsJsonObject().get("img4").getAsString());
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("运单已上传成功"));
        // After the upload the list reloads; the same single row now shows the check-waybill
        // button.
        waitFor(() -> count(tab(packs, 0)) == 1
                && rows(tab(packs, 0)).get(0).findViewById(R.id.tv_check_waybill).getVisibility() == View.VISIBLE);
    }

    @Test
    public void claimWithoutAPhotoIsRefused() throws Exception {
        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        RecyclerView goods = select.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(goods) == 2);
        rows(goods).get(1).findViewById(R.id.ll_root_parent_goods).performClick();
        ApplyThreePacksActivity apply = Robolectric.buildActivity(ApplyThreePacksActivity.class, next(select)).setup().get();
        apply.findViewById(R.id.tv_right_menu_bar).performClick();
        // With no quantity entered, the quantity check is the first to refuse.
        assertEquals("请输入报修数量|", toast());
        ((EditText) apply.findViewById(R.id.edit_num)).setText("1");
        ((EditText) apply.findViewById(R.id.edit_dot_three)).setText("2419");
        waitFor(() -> {
            apply.findViewById(R.id.ll_malfunction_description).performClick();
            return popup() != null;
        });
        shadowOf((ListView) popup().getContentView()
                .findViewById(R.id.pop_list_lv)).performItemClick(1);
        apply.findViewById(R.id.tv_right_menu_bar).performClick();
        // Quantity and reason are now set, so the missing photo is what stops it and no claim is
        // added.
        assertEquals("请至少上传一张故障图片|", toast());
        assertEquals(1, claims().size());
    }
}
