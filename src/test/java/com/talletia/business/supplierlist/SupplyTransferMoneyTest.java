package com.talletia.business.supplierlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bh.biz.App;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The supplier's withdrawal screen shows the way it will take the money out. */
public class SupplyTransferMoneyTest extends TalletiaTest {

    @Test
    public void theWholeBalanceIsShownAsTakenUntilAnAmountIsChosen() {
        App.syncUser(ctx);
        SupplyTransferMoneyActivity screen = Robolectric.buildActivity(SupplyTransferMoneyActivity.class,
                new Intent().putExtra("money", "300.00")).setup().get();
        // the bank rows repeat the page's ids, so the page's own views are taken from the screen
        CheckBox whole = ReflectionHelpers.getField(screen, "get_method_cb");
        View amount = ReflectionHelpers.getField(screen, "part_get_et");
        assertTrue(whole.isChecked());
        assertEquals(View.GONE, amount.getVisibility());
        assertEquals("300.00", ((TextView) ReflectionHelpers.getField(screen, "all_get_tv")).getText().toString());
        whole.performClick();
        assertEquals(View.VISIBLE, amount.getVisibility());
    }
}
