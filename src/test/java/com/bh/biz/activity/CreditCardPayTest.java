package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.domain.ItemBankBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 信用卡收款：选一张信用卡（或先添加），下银联收款单；银联替身答"取消"，单子仍未付款。 */
public class CreditCardPayTest extends OldBizTest {

    private Intent payIntent() {
        // The third entry of balance_payChannels is deserialized into the channel bean the screens
        // expect under "obj". Which channel sits at index 2 depends on the fixture's order.
        ItemBankBean credit = new Gson().fromJson(backend.data.getAsJsonArray("balance_payChannels").get(2), ItemBankBean.class);
        // The amount goes as a double extra of 32.8 yuan. The collection stores it as 3280, i.e. ×
        // 100.
        return new Intent().putExtra("obj", credit).putExtra("money", 32.8);
    }

    private JsonObject lastCollection() {
        // Reads the first collection record; each test expects exactly one, so first and last are
        // the same.
        return backend.data.getAsJsonArray("balance_collections").get(0).getAsJsonObject();
    }

    @Test
    public void pickCardAndPayByUnionPay() throws Exception {
        SelectXCardActivity a = Robolectric.buildActivity(SelectXCardActivity.class, payIntent()).setup().get();
        LinearLayout cards = a.findViewById(R.id.card_ll);
        // One card row is expected from the fixture. Its label shows the bank and "尾号" with the
        // last four digits of 6225880012345678, i.e. 5678.
        waitFor(() -> cards.getChildCount() == 1);
        assertTrue(shown(a).contains("招商银行|尾号: 5678 信用卡"));
        cards.getChildAt(0).performClick();
        waitFor(() -> backend.data.getAsJsonArray("balance_collections").size() == 1);
        assertEquals("6225880012345678", lastCollection().get("card").getAsString());
        // 32.8 × 100 = 3280 is stored as an integer amount in the smallest currency unit.
        assertEquals(3280, lastCollection().get("payMoney").getAsInt());
        waitFor(() -> true);
        // 银联替身取消：收款单未付
        assertEquals("unpay", backend.data.getAsJsonObject("biz_payOrders").get(lastCollection().get("orderId").getAsString()).getAsString());
    }

    @Test
    public void addCardThenItIsListed() throws Exception {
        SelectXCardActivity a = Robolectric.buildActivity(SelectXCardActivity.class, payIntent()).setup().get();
        a.findViewById(R.id.b_btn).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), add.getComponent().getClassName());
        AddCardActivity c = Robolectric.buildActivity(AddCardActivity.class, add).setup().get();
        ((EditText) c.findViewById(R.id.et_card_no)).setText("123");
        c.findViewById(R.id.btn_add_card).performClick();
        assertEquals("请输入正确的信用卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_card_no)).setText("6258000011112222");
        ((EditText) c.findViewById(R.id.et_card_name)).setText("张三");
        ((EditText) c.findViewById(R.id.et_bank_name)).setText("建设银行");
        c.findViewById(R.id.btn_add_card).performClick();
        waitFor(c::isFinishing);
        // The fixture's one card plus the new one gives two stored cards.
        assertEquals(2, backend.data.getAsJsonArray("balance_creditCards").size());
        Intent back = shadowOf(c).getNextStartedActivity();
        assertEquals(SelectXCardActivity.class.getName(), back.getComponent().getClassName());
        // Adding a card starts the picker again and carries the original 32.8 through, so the
        // payment can go on with the same amount.
        assertEquals(32.8, back.getDoubleExtra("money", 0), 0.001);
        SelectXCardActivity again = Robolectric.buildActivity(SelectXCardActivity.class, back).setup().get();
        waitFor(() -> ((LinearLayout) again.findViewById(R.id.card_ll)).getChildCount() == 2);
        // The new card's label ends with 2222, the last four digits of 6258000011112222.
        assertTrue(shown(again).contains("建设银行|尾号: 2222 信用卡"));
    }

    @Test
    public void typedCardNumberOnTheOlderScreen() throws Exception {
        CreditCardActivity a = Robolectric.buildActivity(CreditCardActivity.class, payIntent()).setup().get();
        a.findViewById(R.id.next_bt).performClick();
        // Pressing next with an empty card field is refused with a toast before any request is
        // made.
        assertEquals("请先输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_card_number)).setText("6225880012345678");
        a.findViewById(R.id.next_bt).performClick();
        waitFor(() -> backend.data.getAsJsonArray("balance_collections").size() == 1);
        assertEquals("6225880012345678", lastCollection().get("card").getAsString());
        // The typed number and the 32.8 amount reach the backend just as in the picker flow: card
        // as typed, payMoney 3280.
        assertEquals(3280, lastCollection().get("payMoney").getAsInt());
    }
}
