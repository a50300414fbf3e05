package com.talletia.jfshangjia_business.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talletia.business.TalletiaTest;
import com.talletia.jfshangjia_business.webview.PublicWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The H5 supply mall opens for the merchant's network point; an order made in it is paid from the balance. */
public class H5MallTest extends TalletiaTest {

    /** What the mall page sends the app to pay order H5001 (88.00) from the balance. */
    private static final String PAY = "http://203.0.113.10:8606/static/page/pay.html?APPKEY=MERCHAN&orderId=H5001&origin=88.00&userId=1"
            + "&merchantMoney=5000.00&payType=balanceConfirmPay";
    private JsonObject order;

    @Before
    public void anUnpaidMallOrder() {
        App.syncUser(ctx);
        order = JsonParser.parseString("{id: 'h5', payId: 'H5001', userId: '1', orderState: 'unpay', actualCost: '88.00',"
                + " orderDetail: [{warehouseGoodsId: '1', goodsNum: 2}]}").getAsJsonObject();
        backend.data.getAsJsonArray("orders").add(order);
    }

    private void pay(WebView web, String password) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAY);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.balance_pay_pass_et)).setText(password);
        d.findViewById(R.id.balance_pay_btn).performClick();
    }

    @Test
    public void theMallTabOpensForTheNetworkPointAndPaysFromTheBalance() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupplyFragment tab = new SupplyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        WebView web = host.findViewById(R.id.supply_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&orgId=ORG0101"));

        pay(web, "123456");
        waitFor(() -> "pay".equals(order.get("orderState").getAsString()));
        assertEquals("4912.00", merchant().get("money").getAsString());
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("/static/page/order.html"));
    }

    @Test
    public void theMallScreenPaysOnlyWithTheRightPassword() throws Exception {
        PublicWebView screen = Robolectric.buildActivity(PublicWebView.class,
                new Intent().putExtra("merchantName", "博华汽配城店").putExtra("orgId", "ORG0101")).setup().get();
        WebView web = screen.findViewById(R.id.public_webview);
        pay(web, "654321");
        waitFor(() -> "付款失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("unpay", order.get("orderState").getAsString());
        pay(web, "123456");
        waitFor(() -> "pay".equals(order.get("orderState").getAsString()));
        assertEquals("4912.00", merchant().get("money").getAsString());
    }
}
