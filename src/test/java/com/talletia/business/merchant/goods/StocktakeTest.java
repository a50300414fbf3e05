/*
 * Exercises InventoryActivity, the scanner and InventoryGoodsActivity, and checks the stock
 * written to purchase_menus in backend.data. The scan test goes from the list to the scanner and
 * back by handing the scanner's result to the list screen, then opens the counting screen from the
 * intent the list started and saves a count. The other tests check that the lists fill again after
 * the activity is recreated, that a fractional stock is refused with a toast, and that an unknown
 * code starts nothing.
 */
package com.talletia.business.merchant.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Count a goods' stock by scanning its barcode; it moves to the counted list. */
public class StocktakeTest extends TalletiaTest {

    /**
     * Reads a goods record straight from backend.data, so the assertions see what the screens
     * stored.
     */
    private JsonObject menu(int i) {
        return backend.data.getAsJsonArray("purchase_menus").get(i).getAsJsonObject();
    }

    @Test
    public void scannedGoodsIsCountedAndItsStockSet() throws Exception {
        InventoryActivity screen = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        // The not-counted list sits in the screen's first fragment, so its view is taken from that
        // fragment.
        ListView notCounted = ((MyPullToRefreshView) screen.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.lv_inventory)).getRefreshableView();
        waitFor(() -> notCounted.getAdapter().getCount() > 1);

        screen.findViewById(R.id.ll_bomtton_scan).performClick();
        // The scan button starts the scanner for a result, so the intent is read from the
        // started-for-result list; the same intent is later passed to receiveResult.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        scanner.onScanQRCodeSuccess("6901234567890");
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // the scanner's intent may still head the started list: wait for the goods screen's
        Intent[] goods = new Intent[1];
        // Assigns into a one-element array because a lambda can only capture effectively final
        // locals; each pass pops the next started intent, so a scanner intent at the head is
        // consumed and passed over.
        waitFor(() -> (goods[0] = shadowOf(screen).getNextStartedActivity()) != null
                && InventoryGoodsActivity.class.getName().equals(goods[0].getComponent().getClassName()));
        InventoryGoodsActivity count = Robolectric.buildActivity(InventoryGoodsActivity.class, goods[0]).setup().get();
        ((EditText) count.findViewById(R.id.et_now_stock)).setText("10");
        count.findViewById(R.id.btn_svae).performClick();
        waitFor(count::isFinishing);
        // The scanned code belongs to the first record of purchase_menus: saving 10 sets its
        // repertory to 10 and marks it stocktaken.
        assertEquals(10, menu(0).get("repertory").getAsInt());
        assertTrue(menu(0).get("stocktaken").getAsBoolean());
    }

    @Test
    public void theListsComeBackAfterTheScreenTurns() throws Exception {
        // recreate() destroys and rebuilds the activity as a screen rotation would; the list is
        // looked up on the new instance and must fill again.
        ActivityController<InventoryActivity> controller = Robolectric.buildActivity(InventoryActivity.class).setup();
        controller.recreate();
        ListView notCounted = ((MyPullToRefreshView) controller.get().findViewById(R.id.lv_inventory)).getRefreshableView();
        waitFor(() -> notCounted.getAdapter().getCount() > 1);
    }

    @Test
    public void aStockThatIsNoWholeNumberIsRefused() throws Exception {
        // Opens the counting screen directly, with the first record turned by Gson into a
        // ProductBean as its bean extra, so no scan is needed.
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), InventoryGoodsActivity.class)
                .putExtra("bean", new Gson().fromJson(menu(0), ProductBean.class));
        InventoryGoodsActivity count = Robolectric.buildActivity(InventoryGoodsActivity.class, goods).setup().get();
        ((EditText) count.findViewById(R.id.et_now_stock)).setText("10.5");
        count.findViewById(R.id.btn_svae).performClick();
        // 10.5 is not a whole number, so saving shows this toast and the screen stays open.
        waitFor(() -> "库存格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!count.isFinishing());
    }

    @Test
    public void unknownBarcodeOpensNothing() throws Exception {
        InventoryActivity screen = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        // Called directly with a code that matches no goods; the toast appears once the lookup
        // answers, and no screen is started.
        screen.searchGoodsByCode("0000");
        waitFor(() -> "搜索不到该条码，试试搜索商品名称吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
