/*
 * Drives the add-payout-card screen. open() taps the bank name field until the bank popup is
 * showing, pickBank() filters the popup to exactly one bank and picks it, and fill() types the
 * branch, card number, holder and phone. A valid form enables save, and saving finishes the screen
 * with a toast and a new card for user "1". A ten-digit phone or a ten-character holder name keeps
 * save disabled. An already-bound card is refused: the test wraps the backend's save route to
 * capture its answer, then restores it.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add a payout bank card (AddGetMoneyCardActivity): pick the bank from the list, fill the card, save. */
public class OpenShopBankCardTest extends TalletiaTest {

    /**
     * The save endpoint path, used both to fetch the current route and to register a handler on
     * it.
     */
    private static final String SAVE = "/bankcardController.do?saveBankCard";

    private AddGetMoneyCardActivity open() throws Exception {
        AddGetMoneyCardActivity a = Robolectric.buildActivity(AddGetMoneyCardActivity.class).setup().get();
        // the bank list pops up once it has arrived
        waitFor(() -> {
            // The field is clicked on every poll, not once, because the popup shows only after the
            // bank list has arrived.
            a.findViewById(R.id.add_get_card_bank_name).performClick();
            // The application shadow returns the last popup shown, or null if none has been shown.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return a;
    }

    /** Types into the bank search box and picks the first bank left. */
    private static void pickBank(String search) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) p.getContentView().findViewById(R.id.search_bank)).setText(search);
        ListView lv = p.getContentView().findViewById(R.id.pop_bank_list_lv);
        // The search must narrow the list to exactly one bank, so position 0 is the bank that was
        // searched for.
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
    }

    private static void fill(AddGetMoneyCardActivity a, String cardNo, String person, String phone) {
        ((EditText) a.findViewById(R.id.add_get_card_branch_bank_name)).setText("深圳南山支行");
        ((EditText) a.findViewById(R.id.add_get_card_bank_nums)).setText(cardNo);
        ((EditText) a.findViewById(R.id.add_get_card_person_name)).setText(person);
        ((EditText) a.findViewById(R.id.add_get_card_phone_num)).setText(phone);
    }

    @Test
    public void addACardOfThePickedBank() throws Exception {
        AddGetMoneyCardActivity a = open();
        pickBank("招商");
        assertEquals("招商银行", ((TextView) a.findViewById(R.id.add_get_card_bank_name)).getText().toString());
        fill(a, "6225880000005678", "李四", "13800000001");
        // Save being enabled shows that the filled form passed the screen's checks.
        assertTrue(a.findViewById(R.id.add_get_card_save_bu).isEnabled());
        a.findViewById(R.id.add_get_card_save_bu).performClick();
        waitFor(a::isFinishing);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        JsonArray cards = backend.data.getAsJsonArray("biz_bankcards");
        // The new card is read as the array's last element, where the save appended it.
        JsonObject c = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals("1", c.get("userId").getAsString());
        assertEquals("6225880000005678", c.get("card_no").getAsString());
        assertEquals("招商银行", c.get("name").getAsString());
        assertEquals("李四", c.get("username").getAsString());
    }

    @Test
    public void incompleteOrAlreadyBoundCardsAreNotSaved() throws Exception {
        AddGetMoneyCardActivity a = open();
        pickBank("工商");
        // A ten-digit phone keeps save disabled.
        fill(a, "6222020000001234", "张三", "1380000000");
        assertFalse(a.findViewById(R.id.add_get_card_save_bu).isEnabled());
        // With a valid eleven-digit phone, the ten-character holder name alone keeps save
        // disabled.
        fill(a, "6222020000001234", "张三三三三三三三三三", "13800000001");
        assertFalse(a.findViewById(R.id.add_get_card_save_bu).isEnabled());

        // the card the merchant already has: the stand-in refuses it, the screen stays
        fill(a, "6222020000001234", "张三", "13800000001");
        int before = backend.data.getAsJsonArray("biz_bankcards").size();
        // The current route for SAVE is kept so it can answer inside the wrapper and be put back
        // afterwards.
        Backend.Route save = backend.route(SAVE);
        AtomicReference<Object> answer = new AtomicReference<>();
        // The wrapper answers through the saved route and records that answer, so the test can
        // wait for it and read its msg.
        backend.on(SAVE, r -> {
            Object m = save.answer(r);
            answer.set(m);
            return m;
        });
        try {
            a.findViewById(R.id.add_get_card_save_bu).performClick();
            waitFor(() -> answer.get() != null);
        } finally {
            // The original route goes back in finally, so it is restored even when the wait
            // throws.
            backend.on(SAVE, save);
        }
        assertEquals("该银行卡已绑定", ((Map<?, ?>) answer.get()).get("msg"));
        assertFalse(a.isFinishing());
        // The card count matching its value from before the click shows that the refused card was
        // not stored.
        assertEquals(before, backend.data.getAsJsonArray("biz_bankcards").size());
    }
}
