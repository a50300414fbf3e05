/*
 * Builds the code detail, rename and shop-code screens from intents carrying a CodeBean or a shop
 * name, and checks their text views and what the rename stores in shop_codes. code() deserialises
 * the first stored code with Gson each time it is called, so each screen gets its own object built
 * from the same record.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;
import com.talletia.business.store.bean.CodeBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A payment QR code of the shop is shown, renamed, and the shop's own QR code is shown. */
public class PaymentCodesTest extends TalletiaTest {

    private CodeBean code() {
        return new com.google.gson.Gson().fromJson(backend.data.getAsJsonArray("shop_codes").get(0), CodeBean.class);
    }

    @Test
    public void codeIsShownAndRenamed() throws Exception {
        ShopDetailCoderActivity detail = Robolectric.buildActivity(ShopDetailCoderActivity.class,
                new Intent().putExtra("CodeBean", code())).setup().get();
        // The shown name and code come from the CodeBean extra, here 前台收款码 and BWM077552 from the
        // first stored record.
        assertEquals("前台收款码", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("BWM077552", ((TextView) detail.findViewById(R.id.code_tv)).getText().toString());

        ShopAlertCoderActivity rename = Robolectric.buildActivity(ShopAlertCoderActivity.class,
                new Intent().putExtra("CodeBean", code())).setup().get();
        ((EditText) rename.findViewById(R.id.name_et)).setText("二楼收款码");
        rename.findViewById(R.id.title_right).performClick();
        // The rename screen finishes once the save has answered; the stored codeName must then
        // read the new name.
        waitFor(rename::isFinishing);
        JsonObject saved = backend.data.getAsJsonArray("shop_codes").get(0).getAsJsonObject();
        assertEquals("二楼收款码", saved.get("codeName").getAsString());
    }

    /**
     * A name of a single space counts as empty: checked right after the click, with no wait, the
     * screen is still open.
     */
    @Test
    public void emptyNameIsNotSent() {
        ShopAlertCoderActivity rename = Robolectric.buildActivity(ShopAlertCoderActivity.class,
                new Intent().putExtra("CodeBean", code())).setup().get();
        ((EditText) rename.findViewById(R.id.name_et)).setText(" ");
        rename.findViewById(R.id.title_right).performClick();
        assertFalse(rename.isFinishing());
    }

    @Test
    public void shopCodeShowsTheShopName() {
        ShopEncoderActivity shop = Robolectric.buildActivity(ShopEncoderActivity.class,
                new Intent().putExtra("shopname", "博华汽配城店")).setup().get();
        // The screen shows the shopname extra unchanged.
        assertEquals("博华汽配城店", ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());
    }
}
