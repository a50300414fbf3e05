/*
 * Walks the bind flow across three screens, the code list, the add-code screen and the scanner,
 * each built from the intent the previous one started. Results are passed back by hand with
 * receiveResult, first from the scanner to the add screen, then from the add screen to the list,
 * which must then show two codes.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A payment code is bound by scanning it, then listed with the shop's codes. */
public class BindCodeTest extends TalletiaTest {

    @Test
    public void scannedCodeIsBoundAndListed() throws Exception {
        // The camera permission is granted before any screen starts, so the scan step meets no
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StoreAllCodeActivity all = Robolectric.buildActivity(StoreAllCodeActivity.class).setup().get();
        ListView codes = all.findViewById(R.id.listView);
        // The list starts with the one code already in shop_codes.
        waitFor(() -> codes.getAdapter() != null && codes.getAdapter().getCount() == 1);
        all.findViewById(R.id.bind_bt).performClick();
        ShadowActivity allShadow = shadowOf(all);
        Intent addIntent = allShadow.getNextStartedActivity();

        StoreAddCodeActivity add = Robolectric.buildActivity(StoreAddCodeActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("二号收银台");
        add.findViewById(R.id.bind_bt).performClick();
        Intent scanIntent = shadowOf(add).getNextStartedActivity();
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scanIntent).setup().get();
        // The scanned text is a URL, while the stored codeId is BWM0999, its last path segment, so
        // the screen must take the id out of the URL before saving.
        scanner.onScanQRCodeSuccess("http://pay.example/qr/BWM0999");
        shadowOf(add).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(add::isFinishing);
        // Index 1: the new code is stored after the existing one.
        assertEquals("BWM0999", backend.data.getAsJsonArray("shop_codes").get(1).getAsJsonObject().get("codeId").getAsString());

        // The add screen's result is fed back to the list, which must then list the new code's
        // name in its second row.
        allShadow.receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> codes.getAdapter().getCount() == 2);
        TextView name = codes.getAdapter().getView(1, null, codes).findViewById(R.id.item_name);
        assertEquals("二号收银台", name.getText().toString());
    }
}
