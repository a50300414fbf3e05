/*
 * Drives the store warehouse screens against seeded stock, shipments, merchant orders and
 * transfers in backend.data, then checks the stock held per bin. A typical path opens a list,
 * follows a row to its detail screen through next(), chooses a bin by the search screen, a scanned
 * code or a result Intent built in the test, and answers the quantity dialog with enter(). Stock
 * lives in wh_stock as one entry per goodsId with a bins object mapping bin id to count, which
 * stockBins() reads. Results from a chooser screen are delivered by hand with receiveResult, since
 * each activity is built on its own.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The store warehouse (stock, receiving into a bin, picking orders, transfers out). */
public class StoreWarehouseTest extends WarehouseServiceTest {

    /**
     * Both list helpers rely on the shared rcv_data_list id.
     */
    private RecyclerView list(Activity a) {
        return a.findViewById(R.id.rcv_data_list);
    }

    private RecyclerView tabList(FragmentActivity a, int tab) {
        // tab indexes getFragments(), in the order the fragments were added.
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.rcv_data_list);
    }

    private JsonObject stockBins(String goodsId) {
        // Scans stock entries in order and returns the bins of the first with this goodsId, or
        // null when none matches.
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("wh_stock")) {
            if (goodsId.equals(e.getAsJsonObject().get("goodsId").getAsString())) {
                return e.getAsJsonObject().getAsJsonObject("bins");
            }
        }
        return null;
    }

    /** Types a number into the input dialog on top and confirms it. */
    private void enter(String number) {
        // Only the newest dialog is filled, so a second call answers the dialog that the first
        // confirmation opened.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.editTextInput)).setText(number);
        d.findViewById(R.id.txt_yes).performClick();
    }

    @Test
    public void stockOnHandListsTheStoreGoods() throws Exception {
        StoreRepertoryActivity a = Robolectric.buildActivity(StoreRepertoryActivity.class).setup().get();
        waitFor(() -> count(list(a)) == 2);
        // The two rows are joined so the checks do not depend on their order.
        String shown = text(rows(list(a)).get(0)) + text(rows(list(a)).get(1));
        assertTrue(shown, shown.contains("博世机油滤清器|10|"));
        assertTrue(shown, shown.contains("米其林轮胎 205/55R16|4|"));
    }

    /** Replenishment list → shipment → pick a bin → quantity and week → stock raised. */
    @Test
    public void receiveGoodsIntoAPickedBin() throws Exception {
        InWarehouseActivity in = Robolectric.buildActivity(InWarehouseActivity.class,
                new Intent().putExtra("identify", "1")).setup().get();
        waitFor(() -> count(tabList(in, 0)) == 1);
        rows(tabList(in, 0)).get(0).findViewById(R.id.ll_root_parent_out).performClick();
        Intent open = next(in);
        // The single pending shipment is SH1001.
        assertEquals("SH1001", open.getStringExtra("shipmentId"));

        WarehouseOrderDetailsActivity detail = Robolectric.buildActivity(WarehouseOrderDetailsActivity.class, open).setup().get();
        waitFor(() -> count(list(detail)) == 2);
        // jog_to_warehouse on row 0 starts the bin search for goods G1.
        rows(list(detail)).get(0).findViewById(R.id.jog_to_warehouse).performClick();
        Intent pick = next(detail);
        assertEquals("G1", pick.getStringExtra("goodsId"));

        SearchWarehouseAreaActivity area = Robolectric.buildActivity(SearchWarehouseAreaActivity.class, pick).setup().get();
        waitFor(() -> count(list(area)) == 2);
        List<View> bins = rows(list(area));
        // Bin A-01 holds 10 units before receiving.
        assertTrue(text(bins.get(0)).contains("A-01|可用数量：10"));
        bins.get(0).findViewById(R.id.ll_root_fsrpli).performClick();
        // Clicking a bin sets the result and finishes the search screen.
        assertTrue(area.isFinishing());
        // The search's result is delivered to the detail screen against the Intent that started
        // it.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());

        // The quantity dialog caps the line at 5, the amount still to receive.
        assertTrue(text(dialog().getWindow().getDecorView()).contains("最大数量为：5"));
        enter("5");
        // A second dialog asks for a number, the week per the method comment, answered with 2447.
        enter("2447");
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("该商品已完全入库"));
        // 10 already in B1 plus the 5 received gives 15.
        assertEquals(15, stockBins("G1").get("B1").getAsInt());
        // After this line is received the shipment's state is 5.
        assertEquals(5, backend.data.getAsJsonArray("wh_shipments").get(0).getAsJsonObject().get("state").getAsInt());
    }

    /** The bin can be scanned instead: the QR code holds {id, number}. */
    @Test
    public void scannedBinReceivesTheRestAndClosesTheShipment() throws Exception {
        // The detail screen is opened directly with shipment SH1002 and orderType "2".
        Intent open = new Intent().putExtra("shipmentId", "SH1002").putExtra("orderType", "2");
        WarehouseOrderDetailsActivity detail = Robolectric.buildActivity(WarehouseOrderDetailsActivity.class, open).setup().get();
        waitFor(() -> count(list(detail)) == 1);
        // ok_to_warehouse starts the scanner instead of the bin search.
        rows(list(detail)).get(0).findViewById(R.id.ok_to_warehouse).performClick();
        Intent scan = next(detail);
        ZBarActivity zbar = Robolectric.buildActivity(ZBarActivity.class, scan).setup().get();
        // The scan is simulated by passing the code's text; B2 becomes the bin id and A-02 its
        // number.
        zbar.onScanQRCodeSuccess("{\"id\":\"B2\",\"number\":\"A-02\"}");
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, shadowOf(zbar).getResultIntent());
        enter("1");
        enter("2447");
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("该货单商品已完全入库"));
        // Receiving 1 into B2 gives 5, so B2 held 4 of G2 before.
        assertEquals(5, stockBins("G2").get("B2").getAsInt());
        // With the whole shipment received its state is 4, unlike the 5 left after a single line
        // above.
        assertEquals(4, backend.data.getAsJsonArray("wh_shipments").get(1).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void receivingMoreThanShippedIsRefused() throws Exception {
        Intent open = new Intent().putExtra("shipmentId", "SH1001").putExtra("orderType", "1");
        WarehouseOrderDetailsActivity detail = Robolectric.buildActivity(WarehouseOrderDetailsActivity.class, open).setup().get();
        waitFor(() -> count(list(detail)) == 2);
        rows(list(detail)).get(0).findViewById(R.id.jog_to_warehouse).performClick();
        Intent pick = next(detail);
        // The bin result is built here with areaId and areaName, skipping the search screen.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("areaId", "B1").putExtra("areaName", "A-01"));
        enter("6");
        // 6 exceeds the cap of 5 and is refused at once, and the dialog stays open for another
        // try.
        assertEquals("入库数量不能大于5|", toast());
        assertTrue(dialog().isShowing());
        // Nothing was added to B1.
        assertEquals(10, stockBins("G1").get("B1").getAsInt());
    }

    /** Merchant order → goods line → bin → quantity: the order is picked and leaves the list. */
    @Test
    public void pickAndShipACustomerOrder() throws Exception {
        OutMerchantWarehouseActivity out = Robolectric.buildActivity(OutMerchantWarehouseActivity.class).setup().get();
        waitFor(() -> count(tabList(out, 0)) == 1);
        rows(tabList(out, 0)).get(0).findViewById(R.id.ll_root_parent_out).performClick();
        Intent open = next(out);
        assertEquals("MO2001", open.getStringExtra("shipmentId"));

        OutMerchantWarehouseOrderDetailsActivity detail = Robolectric.buildActivity(OutMerchantWarehouseOrderDetailsActivity.class, open).setup().get();
        waitFor(() -> count(list(detail)) == 1);
        rows(list(detail)).get(0).findViewById(R.id.jog_to_warehouse).performClick();
        Intent pick = next(detail);
        // Bin B1 is given as the source of the picked goods.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("areaId", "B1").putExtra("areaName", "A-01"));
        // Only a quantity is asked here, with no second dialog.
        enter("3");
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("该货单商品已完全入库"));
        // Picking 3 from B1's 10 leaves 7.
        assertEquals(7, stockBins("G1").get("B1").getAsInt());
        JsonObject order = backend.data.getAsJsonArray("wh_merchantOrders").get(0).getAsJsonObject();
        assertEquals(3, order.get("merchantOrderState").getAsInt());
        // The picked order moves from tab 0 to tab 1.
        waitFor(() -> count(tabList(out, 0)) == 0 && count(tabList(out, 1)) == 1);
    }

    /** Transfer order → position → quantity: stock leaves the bin; the rest stays to pick. */
    @Test
    public void transferStockOut() throws Exception {
        TransferLibraryActivity t = Robolectric.buildActivity(TransferLibraryActivity.class).setup().get();
        waitFor(() -> count(tabList(t, 0)) == 1);
        rows(tabList(t, 0)).get(0).findViewById(R.id.ll_root_parent_out).performClick();
        Intent open = next(t);
        // The row passes outOrderType "1" to the detail screen.
        assertEquals("1", open.getStringExtra("outOrderType"));

        OutWarehouseOrderDetailsActivity detail = Robolectric.buildActivity(OutWarehouseOrderDetailsActivity.class, open).setup().get();
        waitFor(() -> count(list(detail)) == 1);
        rows(list(detail)).get(0).findViewById(R.id.jog_to_warehouse).performClick();
        // No bin is chosen; the dialog opens at once with a cap of 3.
        assertTrue(text(dialog().getWindow().getDecorView()).contains("最大数量为：3"));
        enter("2");
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("出库成功，该出货单还没发完"));
        // B2 held 4 of G2, so 2 out leaves 2.
        assertEquals(2, stockBins("G2").get("B2").getAsInt());
        // One unit is still to pick, and the transfer's state is 5.
        assertEquals(5, backend.data.getAsJsonArray("wh_transfers").get(0).getAsJsonObject().get("state").getAsInt());
        // The partly picked transfer shows in tab 1.
        waitFor(() -> count(tabList(t, 1)) == 1);
    }

    @Test
    public void transferMoreThanTheBinHoldsFails() throws Exception {
        // The second stock entry, read below as G2, is set to 1 in B2, below the 2 requested.
        backend.data.getAsJsonArray("wh_stock").get(1).getAsJsonObject().getAsJsonObject("bins").addProperty("B2", 1);
        Intent open = new Intent().putExtra("shipmentId", "TO3001").putExtra("outOrderType", "1");
        OutWarehouseOrderDetailsActivity detail = Robolectric.buildActivity(OutWarehouseOrderDetailsActivity.class, open).setup().get();
        waitFor(() -> count(list(detail)) == 1);
        rows(list(detail)).get(0).findViewById(R.id.jog_to_warehouse).performClick();
        // 2 is within the order's cap of 3, so the refusal comes from the service and is awaited.
        enter("2");
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("出库失败"));
        assertFalse(detail.isFinishing());
        // The failed transfer leaves B2 at 1.
        assertEquals(1, stockBins("G2").get("B2").getAsInt());
    }
}
