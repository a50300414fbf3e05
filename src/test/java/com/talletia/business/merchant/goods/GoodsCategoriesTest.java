/*
 * Builds the goods tab inside a bare FragmentActivity host and checks its category list against
 * the purchase_menuTypes array in backend.data. The @Before step adds one more category, which
 * brings the data to the five rows that categories() waits for, so every test that reads the tab
 * depends on that count. delete() presses a row's delete control and confirms the dialog, after
 * which the test compares both the backend array and the adapter count. The ordering test saves a
 * new order on SortGoodsTypeActivity first and only then opens the tab, so the list it reads comes
 * from the saved data.
 */
package com.talletia.business.merchant.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonArray;
import com.talletia.business.TalletiaTest;
import com.talletia.jfshangjia_business.widget.DragListAdapter2;
import com.talletia.jfshangjia_business.widget.DragListView2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The goods tab lists the shop's categories; an empty one is deleted, one with goods is kept; a scanned barcode finds the goods; the order is saved. */
public class GoodsCategoriesTest extends TalletiaTest {

    @Before
    public void signedIn() {
        UserUtil.saveData(ctx, "merchantSource", "1");
        App.syncUser(ctx);
        // A category with no goods under it, with merchantId 1 like the logged-in merchant, giving
        // the tab its fifth row.
        com.google.gson.JsonObject empty = new com.google.gson.JsonObject();
        empty.addProperty("id", "5");
        empty.addProperty("merchantId", "1");
        empty.addProperty("name", "轮胎");
        types().add(empty);
    }

    /**
     * Gson hands back the array held inside backend.data itself, so an entry added through it
     * stays in the data, and a later read sees any deletes.
     */
    private JsonArray types() {
        return backend.data.getAsJsonArray("purchase_menuTypes");
    }

    /**
     * Hosts a fresh GoodsFragment and returns the list's wrapped adapter once it holds five rows;
     * with any other count the wait does not end.
     */
    private ListAdapter categories() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when findViewById runs
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsFragment()).commitNow();
        // lv_menu is a pull-to-refresh wrapper; the rows live in its inner ListView.
        ListView list = ((com.bh.biz.widget.MyPullToRefreshView) host.findViewById(R.id.lv_menu)).getRefreshableView();
        // wrapped(list) is checked for null before getCount is called on it.
        waitFor(() -> wrapped(list) != null && wrapped(list).getCount() == 5);
        return wrapped(list);
    }

    /**
     * Builds the row's view straight from the adapter, presses its delete control, then confirms
     * with button2 of the latest dialog; the click must have shown that dialog for the last step
     * to find it.
     */
    private void delete(ListAdapter adapter, int row) {
        View view = adapter.getView(row, null, null);
        view.findViewById(R.id.tv_deleteMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
    }

    /**
     * Row 4 is the last of the five; after it goes, both backend.data and the adapter drop to
     * four, and the entry at index 1 is still 滤清器, so no other category was removed.
     */
    @Test
    public void anEmptyCategoryIsDeleted() throws Exception {
        ListAdapter adapter = categories();
        delete(adapter, 4);
        waitFor(() -> types().size() == 4);
        waitFor(() -> adapter.getCount() == 4);
        assertEquals("滤清器", types().get(1).getAsJsonObject().get("name").getAsString());
    }

    /**
     * The count is already 5 before the delete, so the wait alone would pass at once; the 300 ms
     * sleep gives a wrongly sent delete time to land before both counts are checked at five.
     */
    @Test
    public void aCategoryWithGoodsIsKept() throws Exception {
        ListAdapter adapter = categories();
        delete(adapter, 1);
        Thread.sleep(300);
        waitFor(() -> adapter.getCount() == 5);
        assertEquals(5, types().size());
    }

    @Test
    public void aScannedBarcodeOpensTheShopsGoods() throws Exception {
        merchant().addProperty("waimai", 1); // the take-away shop is open
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsFragment tab = new GoodsFragment();
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        answerAll();
        host.findViewById(R.id.add_or_edit_tv).performClick();
        // The scanner is built from the intent the add button started; its success callback sets a
        // result, which is handed back to the host as if the scanner had finished.
        Intent scan = shadowOf(host).getNextStartedActivity();
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        scanner.onScanQRCodeSuccess("6901234567890");
        shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The edit screen starts only once the barcode lookup has answered, so the test waits for
        // a started activity before taking it.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(AddOrEditGoodsActivity.class.getName(), edit.getComponent().getClassName());
        // The scanned code 6901234567890 must lead to the goods named 博世机油滤清器, passed whole in the
        // editPb extra.
        assertEquals("博世机油滤清器", ((ProductBean) edit.getSerializableExtra("editPb")).getName());
    }

    @Test
    public void theNewOrderOfCategoriesIsSaved() throws Exception {
        // The sort screen must finish before the tab is opened, so the tab loads the order that
        // was saved.
        SortGoodsTypeActivity sort = Robolectric.buildActivity(SortGoodsTypeActivity.class).setup().get();
        DragListView2 drag = sort.findViewById(R.id.other_drag_list);
        waitFor(() -> drag.getAdapter().getCount() == 5);
        DragListAdapter2 adapter = (DragListAdapter2) drag.getAdapter();
        adapter.copyList();
        // Swaps positions 0 and 1 through the adapter's copy methods before the title button
        // saves.
        adapter.exchangeCopy(0, 1);
        sort.findViewById(R.id.title_select_tv).performClick();
        waitFor(sort::isFinishing);
        ListAdapter listed = categories();
        // Ids 2, 1, 3 now lead the tab: the first two are swapped and the third is unchanged,
        // which shows that the stored order changed and not only the shown one.
        assertEquals("2", ((ProductTypeBean) listed.getItem(0)).getId());
        assertEquals("1", ((ProductTypeBean) listed.getItem(1)).getId());
        assertEquals("3", ((ProductTypeBean) listed.getItem(2)).getId());
    }
}
