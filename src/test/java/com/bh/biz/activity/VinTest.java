/*
 * Tests the two ways of starting a VIN search: a typed VIN reached from ModelFragment, hosted in a
 * plain FragmentActivity, goes through InputVinActivity to BoschGoodsActivity, and a blank photo
 * cropped in SmartCropActivity yields no VIN.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.BuyingTest;
import com.bh.biz.R;
import com.bh.biz.fragment.ModelFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Buying parts by VIN: typed on the model tab, or read from a cropped photo.
 */
public class VinTest extends BuyingTest {

    @Test
    public void typedVinListsMatchingGoods() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its manual-input button can be found on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ModelFragment()).commitNow();
        host.findViewById(R.id.tv_manual_input_model).performClick();
        InputVinActivity input = Robolectric.buildActivity(InputVinActivity.class, next(host)).setup().get();
        ((EditText) input.findViewById(R.id.et_vin_input)).setText("LSVAA4182E212345");
        input.findViewById(R.id.tv_query_vin).performClick();
        assertEquals("请输入17位车架号|", toast());
        ((EditText) input.findViewById(R.id.et_vin_input)).setText("lsvaa4182e2123456");
        input.findViewById(R.id.tv_query_vin).performClick();
        Intent bosch = next(input);
        assertEquals("LSVAA4182E2123456", bosch.getStringExtra("vin"));
        BoschGoodsActivity b = Robolectric.buildActivity(BoschGoodsActivity.class, bosch).setup().get();
        RecyclerView list = b.findViewById(R.id.rcv_data_list);
        // The goods list loads asynchronously; two rows are expected for this VIN.
        waitFor(() -> count(list) == 2);
        assertTrue(text(row(list, 0)).contains("博世"));
    }

    @Test
    public void photoWithoutReadableVinAsksToTypeIt() throws Exception {
        // A blank 200 by 100 bitmap written as a JPEG at quality 90 gives a real image file with
        // no text to read.
        File photo = File.createTempFile("vin", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SmartCropActivity.class).putExtra("imgPath", photo.getPath());
        SmartCropActivity crop = Robolectric.buildActivity(SmartCropActivity.class, i).setup().get();
        // ok is called directly with the crop view, as its click would.
        crop.ok(crop.findViewById(R.id.iv_crop));
        waitFor(() -> toast().contains("未识别到VIN码"));
    }
}
