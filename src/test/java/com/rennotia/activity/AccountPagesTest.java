/*
 * Opens the disclaimer page and checks that its back icon finishes it.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertTrue;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 免责声明. */
public class AccountPagesTest extends RennotiaTest {

    @Test
    public void disclaimerShowsAndGoesBack() {
        DisclaimerActivity page = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // The back click alone finishes the page; no result or next screen is checked.
        page.findViewById(R.id.iv_back_disclaimer).performClick();
        assertTrue(page.isFinishing());
    }
}
