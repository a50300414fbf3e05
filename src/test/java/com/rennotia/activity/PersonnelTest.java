/*
 * Opens the staff screen and passes once the cashier row from the backend data is shown; the wait
 * is the only check.
 */
package com.rennotia.activity;

import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 员工管理: the merchant's cashiers. */
public class PersonnelTest extends RennotiaTest {

    @Test
    public void listsTheMerchantsCashiers() throws Exception {
        PersonnelManagementActivity staff = Robolectric.buildActivity(PersonnelManagementActivity.class).setup().get();
        waitFor(() -> findText(staff, "李收银") != null);
    }
}
