/*
 * Tests YaoyiyaoActivity, the shake screen. Accelerometer events are fed through Robolectric's
 * shadow SensorManager, and the main looper is advanced by the two-second round. A round ends
 * either with the "nothing" panel visible or with a red-packet dialog. The tests check which
 * movements start a round at all: weak movement, movement while paused, a second event during a
 * round, and leaving before the round ends must each show neither outcome.
 */
package com.bh.biz.yaoyiyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

/** Shake for a red packet: shaking the phone runs one round; a red packet opens the loan page. */
public class YaoyiyaoShakeTest extends BackendTest {

    private ActivityController<YaoyiyaoActivity> controller;
    private YaoyiyaoActivity screen;
    private SensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void openScreen() {
        // Dialogs left over from earlier tests are cleared, so the null checks on getLatestDialog
        // mean this test's screen showed nothing.
        ShadowDialog.reset();
        // The activity is only created here, so its SensorManager can be fetched and the
        // accelerometer added before it starts and resumes.
        controller = Robolectric.buildActivity(YaoyiyaoActivity.class).create();
        screen = controller.get();
        sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        controller.start().resume().visible();
    }

    /** The phone moves with the given acceleration (m/s²), then the 2-second round runs out. */
    private void move(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
        // Idling two seconds runs the delayed end of the round that the event may have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private boolean nothingShown() {
        return screen.findViewById(R.id.shake_nothing_l).getVisibility() == View.VISIBLE;
    }

    @Test
    public void shakeUntilARedPacketAndOpenIt() {
        assertEquals("摇一摇", ((TextView) screen.findViewById(R.id.title_center)).getText().toString());
        Dialog packet = null;
        // A round can end with nothing, so up to 40 rounds are allowed before the test fails for
        // lack of a red packet.
        for (int round = 0; round < 40 && packet == null; round++) {
            // The magnitude is √(12² + 15² + 9.8²) = √465.04 ≈ 21.6 m/s², more than twice gravity,
            // so this counts as a shake.
            move(12f, 15f, 9.8f);
            if (nothingShown()) {
                // "什么都没摇到": the button hides the panel and lets the phone be shaken again
                screen.findViewById(R.id.shake_bt).performClick();
                assertFalse(nothingShown());
            } else {
                packet = ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull(packet);
        assertTrue(packet.isShowing());
        packet.findViewById(R.id.shake_money_open).performClick();
        // Opening the packet dismisses the dialog and starts WebViewActivity with the screen's
        // title.
        assertFalse(packet.isShowing());
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://union.rong360.com/c.php?id=989", web.getStringExtra("url"));
        assertEquals("摇一摇", web.getStringExtra("title"));
        // the phone can be shaken again
        ShadowDialog.reset();
        move(20f, 0f, 9.8f);
        // Either outcome is accepted; the check is only that a new round ran after the packet was
        // opened.
        assertTrue(nothingShown() || ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void onlyARealShakeCountsAndOnlyWhileTheScreenIsInFront() {
        // √(0.5² + 0.3² + 9.8²) ≈ 9.82 m/s², about gravity alone, so no round may start.
        move(0.5f, 0.3f, 9.8f); // the phone lies on the table
        assertFalse(nothingShown());
        assertNull(ShadowDialog.getLatestDialog());

        // While the screen is paused the same strong movement must be ignored.
        controller.pause();
        move(20f, 18f, 9.8f);
        assertFalse(nothingShown());
        assertNull(ShadowDialog.getLatestDialog());

        controller.resume();
        move(20f, 18f, 9.8f);
        assertTrue(nothingShown() || ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void leavingDuringTheRoundShowsNoResult() {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        // The screen is closed and destroyed before its round ends. Idling afterwards must not
        // bring up a result.
        screen.findViewById(R.id.title_back).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(nothingShown());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSecondShakeDuringTheRoundIsIgnored() {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        // the round has started: nobody listens to the sensor until it is over
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The XOR requires exactly one outcome, so the ignored second shake cannot add a second
        // result.
        assertTrue(nothingShown() ^ ShadowDialog.getLatestDialog() != null);
    }
}
