package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.domain.User;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J9: choose the shop's receipt printer by its code (SetDeviceActivity); the choice is saved on the merchant. */
public class PrinterChoiceTest extends BackendTest {

    @Before
    public void merchant() {
        App.logout();// 旧版会话可能还跟着上一个测试保存的商家
        User u = new User();
        u.setUserId(1);
        u.setMerchantId(1);
        u.setPrintCode("lepos_true");
        App.user = u;
        PrintDeviceManager.mger.loadPrintCode("lepos_true");
    }

    private SetDeviceActivity choose(String code) throws Exception {
        SetDeviceActivity a = Robolectric.buildActivity(SetDeviceActivity.class, new Intent().putExtra("printCode", "lepos")).setup().get();
        ((EditText) a.findViewById(R.id.editText)).setText(code);
        a.findViewById(R.id.announcement_confirm).performClick();
        waitFor(a::isFinishing);
        return a;
    }

    private String saved() {
        return backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject().get("printCode").getAsString();
    }

    @Test
    public void j9TheSunmiPrinterIsChosenAndSaved() throws Exception {
        choose("mi");
        assertEquals("mi_true", saved());
        assertEquals("mi_true", App.user.getPrintCode());
        assertTrue(PrintDeviceManager.mger.isSunmi());
        assertEquals("商米", PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
    }

    @Test
    public void anyOtherCodeIsACloudPrinterAndTheXprinterKeepsItsName() throws Exception {
        choose("A12");
        assertEquals("yun_true_A12", saved());
        assertEquals("云打印机(A12)", PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
        choose("xp");
        assertEquals("xp_true", saved());
        assertTrue(PrintDeviceManager.mger.isXprinter());
    }
}
