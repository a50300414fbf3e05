/*
 * Tests the older three-packs claim screens. A local ContentProvider serves one PNG as the picked
 * photo. Each test taps a photo slot, answers the image-source dialog with that Uri, waits for the
 * upload record in the backend and then lets the screen handle the answer. Claims are checked in
 * the backend's tp_claims list: the apply test grows it from one entry to two. The no-photo test
 * keeps it at one, and the waybill test fills img4 on the existing claim.
 */
package com.rennotia.lhq.threePacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.domain.QuestionBean;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.rennotia.lhq.threePacks.activity.ApplyThreePacksActivity;
import com.rennotia.lhq.threePacks.activity.SelectGoodsActivity;
import com.rennotia.lhq.threePacks.fragment.ThreePacksMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** 三包 (older screens): pick the goods, apply with the three tyre photos; upload the waybill photo of an accepted claim. */
public class ThreePacksClaimTest extends RennotiaTest {

    /** The gallery the picker answers from: one photo, served as a content Uri. */
    public static class Gallery extends ContentProvider {
        /**
         * Set in gallery() before each test; every Uri the provider is asked about resolves to
         * this one file.
         */
        static File photo;

        /**
         * Returning true tells the system the provider started.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers any query with a one-row cursor whose _data column holds the file path, which is
         * how a picked image's path is looked up.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{photo.getPath()});
            return c;
        }

        /**
         * Opens the same file read-only whatever Uri or mode is asked for.
         */
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not supported; these methods exist only because ContentProvider declares them
         * abstract.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Its authority must match the one registered in gallery(), or resolving it finds no provider.
     */
    private static final Uri PHOTO = Uri.parse("content://threepacks.gallery/photo/1");

    @Before
    public void gallery() throws Exception {
        // The photo is written to the app cache directory, a fresh location for each test.
        Gallery.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tyre.png");
        // A small 40x30 ARGB bitmap filled with one colour is enough to give the upload real PNG
        // bytes.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(Gallery.photo);
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Registers the provider under the authority used by PHOTO, so the picked Uri resolves to
        // the photo file.
        Robolectric.setupContentProvider(Gallery.class, "threepacks.gallery");
    }

    private JsonArray claims() {
        return backend.data.getAsJsonArray("tp_claims");
    }

    /** Album → the photo, as the user picks it in the image-source dialog. */
    private void pickPhoto(Activity host) {
        // The source dialog must already be showing; the tapped button sends the user to the
        // picker, which the test answers itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent picker = next(host);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Returns the picker result straight to the activity, as if the user had chosen PHOTO.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PHOTO));
    }

    private ListView list(ThreePacksMainFragment a, int tab) {
        // The tab index is the fragment's position in the support fragment manager; the list sits
        // inside the pull-to-refresh wrapper.
        View page = a.getSupportFragmentManager().getFragments().get(tab).getView();
        return ((MyPullToRefreshView) page.findViewById(R.id.sale_return_list)).getRefreshableView();
    }

    private int rows(ListView l) {
        // Counts data rows only; the adapter's count includes headers and footers, and with no
        // adapter yet the count is 0.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    @Test
    public void applyForAClaimWithTheThreeTyrePhotos() throws Exception {
        ThreePacksMainFragment packs = Robolectric.buildActivity(ThreePacksMainFragment.class).setup().get();
        // The backend starts with one claim, and it is listed on the first tab.
        waitFor(() -> rows(list(packs, 0)) == 1);
        packs.findViewById(R.id.tv_add).performClick();
        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class, next(packs)).setup().get();
        RecyclerView goods = (RecyclerView) select.findViewById(R.id.rv_goods);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = goods.getAdapter().createViewHolder(goods, 0);
        // Binds position 1, the second of the two goods, whose code JF004 is checked on the apply
        // screen.
        goods.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.ll_root_inquiry).performClick();

        ApplyThreePacksActivity apply = Robolectric.buildActivity(ApplyThreePacksActivity.class, next(select)).setup().get();
        assertEquals("JF004", ((android.widget.TextView) apply.findViewById(R.id.code_str)).getText().toString());
        ((EditText) apply.findViewById(R.id.edit_num)).setText("1");
        ((EditText) apply.findViewById(R.id.edit_dot_three)).setText("2419");
        apply.findViewById(R.id.ll_malfunction_description).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_dialog);
        // Item 2 of the reason dialog is picked, and its text must show in the description field.
        shadowOf(reasons).performItemClick(2);
        assertEquals("异常磨损", ((android.widget.TextView) apply.findViewById(R.id.tv_malfunction_description)).getText().toString());

        int[] slots = {R.id.iv_tread_three, R.id.iv_damaged_three, R.id.iv_panorama_three};
        for (int i = 0; i < slots.length; i++) {
            // Each photo adds one upload record, so the wait expects i + 1 records, for example 3
            // after the third slot.
            final int uploaded = i + 1;
            apply.findViewById(slots[i]).performClick();
            pickPhoto(apply);
            // w_oss is absent until the first upload, so has() is checked before the array is
            // read.
            waitFor(() -> backend.data.has("w_oss") && backend.data.getAsJsonArray("w_oss").size() == uploaded);
            answerAll(); // the screen files the photo under its slot once it has handled the upload's answer
        }
        // The right title button submits the claim once the count, DOT, reason and all three
        // photos are filled in.
        apply.findViewById(R.id.title_right).performClick();
        // Submitting adds a second claim; the first is the one the backend started with.
        waitFor(() -> claims().size() == 2);
        JsonObject c = claims().get(1).getAsJsonObject();
        assertEquals("G4", c.get("goodsId").getAsString());
        assertEquals("2419", c.get("dot").getAsString());
        assertEquals("异常磨损", c.get("description").getAsString());
        for (String img : new String[]{"img", "img2", "img3"}) {
            // All three image fields must hold URLs under the upload image prefix, one per slot.
            assertTrue(c.get(img).getAsString().startsWith("http://images.example/biz/"));
        }
        // A successful submit closes the apply screen.
        waitFor(apply::isFinishing);
    }

    @Test
    public void aPhotoAddedInTheGridShowsThere() throws Exception {
        // An empty bean is enough to open the screen, because this test only uses the photo grid.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ApplyThreePacksActivity.class)
                .putExtra("mPlatformProductInquiryBean", new PlatformProductInquiryBean());
        ApplyThreePacksActivity apply = Robolectric.buildActivity(ApplyThreePacksActivity.class, i).setup().get();
        GridView grid = (GridView) apply.findViewById(R.id.gride_view);
        // Position 0 is the add cell while the grid holds no photos.
        grid.performItemClick(null, 0, 0); // the add cell
        pickPhoto(apply);
        waitFor(() -> backend.data.has("w_oss") && backend.data.getAsJsonArray("w_oss").size() == 1);
        answerAll();
        // After one upload the grid holds two cells, and the first now carries the uploaded
        // photo's URL.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(((QuestionBean) grid.getAdapter().getItem(0)).getUrl().startsWith("http://images.example/biz/"));
    }

    @Test
    public void claimWithoutPhotosIsNotSent() throws Exception {
        // Opened with no intent, so the goods list comes from the search below.
        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        RecyclerView goods = (RecyclerView) select.findViewById(R.id.rv_goods);
        ((EditText) select.findViewById(R.id.et_search_goods)).setText("225/45");
        // Calls the search listener directly with a null view and event, just as the keyboard's
        // search action would.
        select.onEditorAction(null, android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH, null);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = goods.getAdapter().createViewHolder(goods, 0);
        goods.getAdapter().bindViewHolder(row, 0);
        // This row type is tapped through ll_click, not ll_root_inquiry as in the first test.
        row.itemView.findViewById(R.id.ll_click).performClick();
        ApplyThreePacksActivity apply = Robolectric.buildActivity(ApplyThreePacksActivity.class, next(select)).setup().get();
        ((EditText) apply.findViewById(R.id.edit_num)).setText("1");
        ((EditText) apply.findViewById(R.id.edit_dot_three)).setText("2419");
        apply.findViewById(R.id.title_right).performClick();
        // With no reason chosen, the check stops the submit at the description and shows this
        // toast.
        assertEquals("请选择故障描述", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Sleeping and idling the main looper gives a stray request time to arrive before checking
        // that the claim count is still 1.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, claims().size());
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void uploadTheWaybillPhotoOfAnAcceptedClaim() throws Exception {
        ThreePacksMainFragment packs = Robolectric.buildActivity(ThreePacksMainFragment.class).setup().get();
        ListView pending = list(packs, 0);
        waitFor(() -> rows(pending) == 1);
        // Position getHeaderViewsCount() is the first data row, past any header views.
        View row = pending.getAdapter().getView(pending.getHeaderViewsCount(), null, pending);
        // "待上传" marks a claim that still needs its waybill photo, so it shows the upload action.
        assertEquals("待上传", ((android.widget.TextView) row.findViewById(R.id.tv_time2)).getText().toString());
        row.findViewById(R.id.tv_upfile).performClick();
        pickPhoto(packs);
        // img4 is empty until the upload finishes and the claim is updated.
        waitFor(() -> !claims().get(0).getAsJsonObject().get("img4").getAsString().isEmpty());
        String key = backend.data.getAsJsonArray("w_oss").get(0).getAsJsonObject().get("key").getAsString();
        // The stored URL is the bucket prefix joined to the key of the first upload record.
        assertEquals("http://bucket.example/" + key, claims().get(0).getAsJsonObject().get("img4").getAsString());
        // After the upload the row's status text changes, with the list still holding one row.
        waitFor(() -> rows(pending) == 1 && "待收获".equals(((android.widget.TextView) pending.getAdapter()
                .getView(pending.getHeaderViewsCount(), null, pending).findViewById(R.id.tv_time2)).getText().toString()));
    }
}
