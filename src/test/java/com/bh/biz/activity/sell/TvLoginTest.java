package com.bh.biz.activity.sell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.L1Test;
import com.bh.biz.R;
import com.bh.biz.activity.OperatingActivity;
import com.bh.biz.widget.MyPullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** N24/B10 电视扫码登录：电视出码，手机选设备确认，电视登录并进入所选的显示屏。 */
public class TvLoginTest extends L1Test {

    @Test
    public void tvLogsInWithTheCodeThePhoneConfirmed() throws Exception {
        App.logout();
        ActivityController<Min_EnCodeActivity> tv = Robolectric.buildActivity(Min_EnCodeActivity.class).setup();
        waitFor(() -> backend.data.getAsJsonObject("l1_tvCodes").size() == 1);
        String code = backend.data.getAsJsonObject("l1_tvCodes").keySet().iterator().next();

        login();
        OperatingActivity phone = Robolectric.buildActivity(OperatingActivity.class,
                new Intent().putExtra("encodeId", code)).setup().get();
        waitFor(() -> shown(phone).contains("菜单电视"));
        ListView list = ((MyPullToRefreshView) phone.findViewById(R.id.lv_deceiver)).getRefreshableView();
        list.performItemClick(null, 2, 0);

        waitFor(() -> shadowOf(tv.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(tv.get()).getNextStartedActivity();
        assertEquals(MenuTvActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", App.user.getUsername());
        tv.pause().stop().destroy();
    }
}
