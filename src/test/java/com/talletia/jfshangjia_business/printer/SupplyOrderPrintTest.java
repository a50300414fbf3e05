/*
 * Runs the supplier main screen's start-up printing against the backend. startHost stores a print
 * code on the user, initialises the printer manager and asks for the unprinted order ids. The
 * LePos tests read the receipt text from ExtendFunction's paper and wait for the stored order's
 * printed flag; the Sunmi test registers a SunmiPrinter as the bound service and reads what it
 * printed. Each test starts from merchant user 1, cleared paper and a closed manager, since
 * App.user, the paper and PrintDeviceManager.mger are all static and would otherwise carry over.
 */
package com.talletia.jfshangjia_business.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrotra.utils.ExtendFunction;
import com.talletia.jfshangjia_business.printer.task.SupplyOrderPrintTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import woyou.aidlservice.jiuiv5.SunmiPrinter;

/**
 * When the supplier's main screen starts, the unprinted supply orders are fetched and
 * printed on the chosen receipt printer, then written back as printed.
 */
public class SupplyOrderPrintTest extends BackendTest {

    /**
     * A bare activity, set up fresh before each test, used as the context for the printer manager
     * and for the order-id request.
     */
    private Activity host;

    @Before
    public void merchant() {
        App.logout();// 旧版会话可能还跟着上一个测试保存的商家
        User u = new User();
        u.setUserId(1);
        u.setMerchantId(1);
        App.user = u;
        ExtendFunction.clearPaper();
        // Closing the shared manager first keeps a printer chosen in an earlier test from printing
        // into this one.
        PrintDeviceManager.mger.close();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What SuplierMainActivity does when it starts: the printer choice, then the unprinted orders. */
    private void startHost(String printCode) {
        // The print code is stored on the user before initManager runs, and the order ids are
        // fetched only after the manager is initialised, so the orders go to the chosen printer.
        App.user.setPrintCode(printCode);
        PrintDeviceManager.initManager(host);
        SupplyPrinterHandler.getPrinterIds(host);
    }

    /** True when done; else the clock moves on a second (the first order prints 10 s after the start). */
    private static boolean later(boolean done) {
        // Each false check moves the main looper on one second, so ten failed polls reach the 10 s
        // mark at which the first order prints; a true check leaves the clock alone.
        if (!done) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return done;
    }

    private JsonObject order() {
        return backend.data.getAsJsonArray("opening_supplyPrintOrders").get(0).getAsJsonObject();
    }

    @Test
    public void lePosPrintsTheSupplyOrderAndWritesItBack() throws Exception {
        startHost("lepos_true");
        assertTrue(PrintDeviceManager.mger.isLePos());
        // The printed flag is wrapped in later() so the clock keeps moving while the flag is false
        // and the delayed print gets to run.
        waitFor(() -> later(order().get("printed").getAsBoolean()));
        String paper = ExtendFunction.printed();
        assertTrue(paper, paper.contains("订单号：GH202401050001\n"));
        assertTrue(paper, paper.contains("收货地址：重庆市渝北区汽博中心 8 号\n"));
        assertTrue(paper, paper.contains("嘉实多机油 4L"));
        assertTrue(paper, paper.contains("总计:356.00\n"));
    }

    /** A receipt that fails on the LePos (a goods line came without its price) does not stop the printer: the next one comes out. */
    @Test
    public void lePosGoesOnAfterAReceiptFails() throws Exception {
        startHost("lepos_true");
        JsonObject detail = order().getAsJsonObject("orderDetail");
        JsonObject broken = detail.deepCopy();
        // The price is removed only from a copy, so the untouched detail can still make a complete
        // second receipt.
        broken.getAsJsonArray("menu").get(0).getAsJsonObject().remove("price");
        // The broken task is queued before the intact one, so the intact receipt can only print if
        // the printer carries on past the failure.
        PrintDeviceManager.addPrintTask(new Gson().fromJson(broken, SupplyOrderPrintTask.class));
        PrintDeviceManager.addPrintTask(new Gson().fromJson(detail, SupplyOrderPrintTask.class));
        waitFor(() -> order().get("printed").getAsBoolean());
        // The intact receipt's total on the paper shows that the second task printed.
        assertTrue(ExtendFunction.printed(), ExtendFunction.printed().contains("总计:356.00\n"));
    }

    @Test
    public void sunmiPrintsTheSupplyOrder() throws Exception {
        SunmiPrinter sunmi = new SunmiPrinter();
        Intent service = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        // Registers the SunmiPrinter object as the service returned for the printer's service
        // intent, so a bindService call with that intent connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service, new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), sunmi);
        startHost("mi_true");
        // Waits for the hotline text to appear in the Sunmi output, then checks the buyer and
        // seller lines.
        waitFor(() -> later(sunmi.printed().contains("客服热线")));
        assertTrue(sunmi.printed(), sunmi.printed().contains("买家：博华汽配城店\n"));
        assertTrue(sunmi.printed(), sunmi.printed().contains("卖家:渝北中心仓\n"));
    }

    @Test
    public void noAutoPrintOrACloudPrinterPrintsNothingHere() throws Exception {
        // Setting merchant 1's opening_autoPrint entry to 0 turns auto-print off before the host
        // starts.
        backend.data.getAsJsonObject("opening_autoPrint").addProperty("1", 0);
        startHost("lepos_true");
        waitFor(() -> later(!PrintDeviceManager.mger.isAuto()));
        // The short sleep gives any stray print time to land before the paper is checked to be
        // empty.
        Thread.sleep(300);
        assertEquals("", ExtendFunction.printed());
        assertFalse(order().get("printed").getAsBoolean());

        // From here on only the print-code handling is checked: yun_true_A12 is a cloud printer
        // whose label carries the id A12, and inputToSave turns the choice xp into xp_true.
        PrintDeviceManager.mger.loadPrintCode("yun_true_A12");
        assertTrue(PrintDeviceManager.mger.isYun());
        assertEquals("云打印机(A12)", PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
        assertEquals("xp_true", PrintDeviceManager.inputToSave("xp"));
    }
}
