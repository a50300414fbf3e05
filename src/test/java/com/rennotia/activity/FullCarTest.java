package com.rennotia.activity;

import static org.junit.Assert.assertNotNull;

import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J06 全车件查询: the brands, grouped under the first letter of their pinyin. */
public class FullCarTest extends RennotiaTest {

    @Test
    public void brandsAreGroupedByPinyinInitial() throws Exception {
        FullCarInquiryActivity full = Robolectric.buildActivity(FullCarInquiryActivity.class).setup().get();
        waitFor(() -> findText(full, "大众") != null);
        assertNotNull(findText(full, "奥迪"));
        assertNotNull(findText(full, "宝马"));
        assertNotNull(findText(full, "A"));
        assertNotNull(findText(full, "B"));
        assertNotNull(findText(full, "D"));
    }
}
