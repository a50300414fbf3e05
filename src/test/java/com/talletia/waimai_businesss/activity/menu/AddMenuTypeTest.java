package com.talletia.waimai_businesss.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add and rename a dish category of the take-away menu (AddMenuTypeActivity). */
public class AddMenuTypeTest extends BackendTest {

    /** 旧版页面跟随当前版本保存的登录商家（stand-in 的商家 1） */
    @Before
    public void merchant() {
        App.logout();
        UserUtil.saveData(RuntimeEnvironment.getApplication(), "userId", "1");
        UserUtil.saveData(RuntimeEnvironment.getApplication(), "merchantId", "1");
    }

    private AddMenuTypeActivity save(Intent intent, String name, String box) {
        AddMenuTypeActivity a = Robolectric.buildActivity(AddMenuTypeActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_menuTypeName)).setText(name);
        ((TextView) a.findViewById(R.id.et_packingCharges)).setText(box);
        a.findViewById(R.id.title_select_tv).performClick();
        return a;
    }

    private JsonArray types() {
        return backend.data.getAsJsonArray("purchase_menuTypes");
    }

    @Test
    public void addThenRenameADishCategory() throws Exception {
        AddMenuTypeActivity a = save(new Intent(), "凉菜", "1.5");
        waitFor(a::isFinishing);
        JsonObject added = types().get(4).getAsJsonObject();
        assertEquals("凉菜", added.get("name").getAsString());
        assertEquals("1.5", added.get("costLunchBox").getAsString());

        Intent edit = new Intent().putExtra("menuName", "凉菜").putExtra("money", "1.5").putExtra("typeId", added.get("id").getAsString());
        AddMenuTypeActivity b = save(edit, "特色凉菜", "2");
        waitFor(b::isFinishing);
        assertEquals(5, types().size());
        assertEquals("特色凉菜", types().get(4).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aMissingNameOrABadBoxFeeIsRefused() {
        AddMenuTypeActivity a = save(new Intent(), "", "1");
        assertEquals("请填写商品分类名称", ShadowToast.getTextOfLatestToast());
        save(new Intent(), "凉菜", "1.555");
        assertEquals("金额输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(4, types().size());
    }
}
