package com.talletia.waimai_businesss.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.talletia.business.TalletiaTest;
import com.talletia.jfshangjia_business.register_and_openshop.OpenOnLineOutSaleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The goods tab of the take-away menu (BaseMenuFragment) sends a self-created merchant without a take-away shop to open one. */
public class OpenShopMenuEntryTest extends TalletiaTest {

    /** The tab as a ViewPager shows it: made visible, then added to its activity. */
    private FragmentActivity show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        App.user.setIsCreator("Y");
        BaseMenuFragment f = new BaseMenuFragment();
        f.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    @Test
    public void withoutATakeAwayShopTheTabOffersToOpenOne() throws Exception {
        FragmentActivity host = show();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("申请开通线上外卖可以增加每日订单量哦", ((TextView) d.findViewById(R.id.public_dialog_content)).getText().toString());
        d.findViewById(R.id.public_dialog_true).performClick();
        assertEquals(OpenOnLineOutSaleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
