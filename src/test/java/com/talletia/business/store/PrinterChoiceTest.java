package com.talletia.business.store;

import static com.talletia.jfshangjia_business.printer.PrintDeviceManager.cutStr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.activity.order.HandleOrderDetailListActivity;
import com.bh.biz.domain.User;
import com.ralrorio.s600.common.print.BluetoothService;
import com.ralrorio.s600.common.print.DeviceListActivity;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;

import org.join.image.util.JoinImage;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** Choose the shop's receipt printer by its code (SetDeviceActivity); the choice is saved on the merchant. The S600 prints. */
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
    public void theSunmiPrinterIsChosenAndSaved() throws Exception {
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

    @Test
    public void autoPrintIsSwitchedOffFromItsRow() throws Exception {
        SetDeviceActivity a = Robolectric.buildActivity(SetDeviceActivity.class, new Intent().putExtra("printCode", "lepos")).setup().get();
        a.findViewById(R.id.printset).performClick();
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lepos_false", saved());
        assertFalse(PrintDeviceManager.mger.isAuto());
    }

    /** With the S600 chosen, each restaurant order printed from its detail comes out as its own receipt. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the receipt is drawn
    public void theS600PrintsEachOrdersReceipt() throws Exception {
        BluetoothService.stop(); // not left connected by another test
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrintDeviceManager.initManager(host); // 主页起来时
        choose("lf");
        print(7001, "S20261217001");
        // not connected yet: the app asks for the printer, the paired S600 is picked
        DeviceListActivity pick = Robolectric.buildActivity(DeviceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView devices = pick.findViewById(R.id.paired_devices);
        devices.performItemClick(null, 0, 0);
        waitFor(BluetoothService::isConnected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // it prints 2 s after connecting
        waitFor(() -> s600.receipts().size() == 1);
        print(7003, "S20261217003");
        waitFor(() -> s600.receipts().size() == 2);
        byte[] first = s600.receipts().get(0), second = s600.receipts().get(1);
        assertTrue(holds(first, cutStr("宫保鸡丁") + "    x2\t¥28.0", true) && holds(first, cutStr("米饭") + "    x2\t¥2.5", true));
        assertTrue(holds(first, "总计:                ¥63.00", false));
        assertTrue(holds(second, cutStr("水煮牛肉") + "    x1\t¥42.0", true) && holds(second, "总计:                ¥42.00", false));
        assertFalse(holds(second, cutStr("宫保鸡丁") + "    x2\t¥28.0", true));
    }

    /** Rows wider than the paper (the dashed rules) wrap, and the receipt grows with them: its last line is still printed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theS600ReceiptEndsWithItsLastLine() throws Exception {
        BluetoothService.stop(); // not left connected by another test
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrintDeviceManager.initManager(host);
        choose("lf");
        print(7001, "S20261217001");
        DeviceListActivity pick = Robolectric.buildActivity(DeviceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ListView) pick.findViewById(R.id.paired_devices)).performItemClick(null, 0, 0);
        waitFor(BluetoothService::isConnected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> s600.receipts().size() == 1);
        assertTrue(holds(s600.receipts().get(0), "客服热线:000-00000000", true));
    }

    /** Once the S600 reports its last receipt done, the app goes on (it waited on the main thread for one more); a receipt printed
     *  after the printer is set up again on the open connection comes out (it crashed with no waiting dialog yet). */
    @Test(timeout = 60000) // a hung main thread is interrupted then
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theS600GoesOnAfterItsLastReceipt() throws Exception {
        BluetoothService.stop();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrintDeviceManager.initManager(host);
        choose("lf");
        print(7001, "S20261217001");
        DeviceListActivity pick = Robolectric.buildActivity(DeviceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ListView) pick.findViewById(R.id.paired_devices)).performItemClick(null, 0, 0);
        waitFor(BluetoothService::isConnected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shadowOf(host.getApplication()).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("state", 0) == -1));
        long start = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the app acts on "done" 2 s later
        assertTrue("the main thread hung", System.currentTimeMillis() - start < 10000);
        PrintDeviceManager.initManager(host); // the supplier's main screen opened again
        print(7003, "S20261217003");
        waitFor(() -> s600.receipts().size() == 2);
    }

    /** The screen that sets the printer up (SuplierMainActivity's part); as on a phone, its receivers get it as their context (Robolectric gives its base). */
    public static class Host extends Activity {
        @Override
        public Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
            return super.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receiver.onReceive(Host.this, intent);
                }
            }, filter);
        }
    }

    /** 处理中订单的详情（处理中列表带来的参数），打印小票 */
    private void print(int id, String payId) throws Exception {
        HandleOrderDetailListActivity d = Robolectric.buildActivity(HandleOrderDetailListActivity.class, new Intent()
                .putExtra("orderId", id).putExtra("payId", payId).putExtra("orderState", "accept")
                .putExtra("state", "accept").putExtra("rstate", "").putExtra("payState", "pay")).setup().get();
        TextView total = d.findViewById(R.id.tv_origin);
        waitFor(() -> total.getText().length() > 0);
        d.findViewById(R.id.tv_print).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
    }

    /** Whether the receipt (rows of 48 bytes) holds the line as the S600 tasks draw it (size 30, centred or at the left). */
    private static boolean holds(byte[] receipt, String line, boolean centre) {
        Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
        byte[] rows = JoinImage.binarization(new ReceiptPrintDataManager(Arrays.asList(
                ReceiptPrintDataManager.createPrintLine(" ", tf, 30, 0, 10, false, false, false), // so that the line is drawn whole
                ReceiptPrintDataManager.createPrintLine(line, tf, 30, 0, 10, false, centre, false))).getBitmap(), 180);
        String ink = new String(rows, StandardCharsets.ISO_8859_1).replaceAll("^\0+|\0+$", "");
        return new String(receipt, StandardCharsets.ISO_8859_1).contains(ink);
    }
}
