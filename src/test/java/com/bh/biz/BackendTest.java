package com.bh.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import s600.S600Printer;

/**
 * Base of the app's tests: the back-end stand-in runs (its data back to the seed) and the app's
 * HTTP goes to it; waitFor lets the main looper run until the answer has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected Backend backend;
    /** The S600 receipt printer, paired with the phone (Bluetooth on). */
    protected S600Printer s600;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reset();
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice base = bt.getRemoteDevice("00:01:02:03:04:05");
        shadowOf(base).setName("S600");
        shadowOf(bt).setBondedDevices(Collections.singleton(base));
        // Robolectric hands every connection one socket: the printer sits at its far end
        BluetoothSocket socket = base.createRfcommSocketToServiceRecord(UUID.randomUUID());
        s600 = new S600Printer(shadowOf(socket).getInputStreamFeeder());
        shadowOf(socket).setOutputStream(s600);
        timersBefore = timerThreads();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Screens());
    }

    /** The list's own adapter, under the header/footer wrapper if there is one. */
    protected static ListAdapter wrapped(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    protected void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder log = new StringBuilder("timed out; the last log lines:");
                List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
                for (ShadowLog.LogItem l : logs.subList(Math.max(0, logs.size() - 8), logs.size())) {
                    log.append("\n  ").append(l.tag).append(": ").append(l.msg).append(l.throwable == null ? "" : " " + l.throwable);
                }
                throw new AssertionError(log.toString());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Inside a route: waits (at most 10 s) until the test lets go; routes answer under the stand-in's lock, so others answer meanwhile. */
    protected void holdUntil(CountDownLatch release) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (release.getCount() > 0 && System.currentTimeMillis() < end) {
            backend.wait(50);
        }
    }

    /** Lets every request in flight be answered and handled (for screens that load more than once). */
    protected void answerAll() throws Exception {
        quiet();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /*
     * All tests share one JVM. The older screens start java.util.Timers they never cancel
     * (activity.BaseActivity polls every 100 s), threads and receivers that live as long as
     * their screen, and HTTP calls that may still run when the test ends; their answers would
     * reach the next test (toasts, dialogs, started screens, stand-in data after its reset).
     * So after each test: close the screens it left open, cancel the Timers it started, then
     * wait until no request or app thread is busy. Robolectric clears the main looper's queue
     * before each test. (Reading the Timers needs --add-opens java.base/java.util, see pom.)
     */
    private Set<Thread> timersBefore;
    private final Map<Activity, Integer> open = new LinkedHashMap<Activity, Integer>();
    private static final Set<Thread> STUCK = Collections.newSetFromMap(new WeakHashMap<Thread, Boolean>());
    private static final String[] BUSY = {"sun.net.www.protocol.http.", "org.apache.http.impl.", "sun.net.httpserver.ServerImpl$Exchange",
            "com.loopj.", "com.lidroid.", "backend.", "com.bh.", "com.talletia.", "com.rennotia.", "com.obrotra.", "com.ralrorio.", "com.webank."};

    @After
    public void stopLeftovers() throws Exception {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        List<Activity> screens = new ArrayList<Activity>(open.keySet());
        Collections.reverse(screens);
        for (Activity a : screens) {
            try {
                if (open.get(a) > 2) {
                    in.callActivityOnPause(a);
                }
                if (open.get(a) > 1) {
                    in.callActivityOnStop(a);
                }
                in.callActivityOnDestroy(a);
            } catch (Throwable ignored) {
                // a screen that fails to close is left as it is
            }
        }
        for (Thread t : timerThreads()) {
            if (!timersBefore.contains(t)) {
                Field f = t.getClass().getDeclaredField("queue");
                f.setAccessible(true);
                Object queue = f.get(t);
                synchronized (queue) { // as Timer.cancel()
                    Field more = t.getClass().getDeclaredField("newTasksMayBeScheduled");
                    more.setAccessible(true);
                    more.setBoolean(t, false);
                    Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
        quiet();
    }

    /** Each open screen's state: 1 created, 2 started, 3 resumed. */
    private class Screens implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { open.put(a, 1); }
        public void onActivityStarted(Activity a) { open.put(a, 2); }
        public void onActivityResumed(Activity a) { open.put(a, 3); }
        public void onActivityPaused(Activity a) { open.put(a, 2); }
        public void onActivityStopped(Activity a) { open.put(a, 1); }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { open.remove(a); }
    }

    /** Waits (at most 5 s) until no request or app thread is busy; a worker waiting for work is quiet. */
    private static void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 3; Thread.sleep(10)) {
            Thread busy = busyThread();
            quiet = busy == null ? quiet + 1 : 0;
            if (busy != null && System.currentTimeMillis() > end) {
                STUCK.add(busy);
                System.err.println("BackendTest: still busy: " + busy.getName() + " " + Arrays.toString(busy.getStackTrace()));
            }
        }
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> out = new HashSet<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("java.util.TimerThread")) {
                out.add(t);
            }
        }
        return out;
    }

    private static Thread busyThread() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread.State s = e.getKey().getState();
            boolean sleeping = e.getValue().length > 0 && e.getValue()[0].getMethodName().equals("sleep");
            if (e.getKey() == Thread.currentThread() || STUCK.contains(e.getKey()) || (s != Thread.State.RUNNABLE && s != Thread.State.BLOCKED && !sleeping)) {
                continue;
            }
            for (StackTraceElement f : e.getValue()) {
                for (String p : BUSY) {
                    if (f.getClassName().startsWith(p)) {
                        return e.getKey();
                    }
                }
            }
        }
        return null;
    }
}
