package com.evredex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import bookserver.BookServer;
import bookserver.State;
import com.evredex.net.Api;
import com.evredex.net.ApiService;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/** Base of the jobs' tests: the book server stand-in on a free loopback port, and ways to wait for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static BookServer server;

    static {
        // one server per Robolectric sandbox: the sandbox's net.Api reads the address once, when it loads
        server = BookServer.start(0);
        System.setProperty("evredex.server", "http://127.0.0.1:" + server.port());
    }

    /** A new process starts with an empty bus, so each test does too. */
    @Before
    public void emptyTheBus() throws Exception {
        Object bus = BusProvider.getBus();
        Field subject = bus.getClass().getDeclaredField("subject");
        subject.setAccessible(true);
        subject.set(bus, new SerializedSubject<>(PublishSubject.create()));
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * ButterKnife ignores taps until a task it posts runs: let it run before the next test. The screens started
     * are then closed, so that answers still on their way reach none of them in the next test.
     */
    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for ms with the wall clock, so that answers still under way come in. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The seeded reader of the book server stand-in (phone 13800138000, password 123456). */
    protected static final String TEST_USER = "800001";

    /** A returning, signed-in user: what LoginPresent stores after a login. */
    protected static void signIn(String uid) {
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putString("user_id", uid);
        pref.putBoolean("isLogin", true);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits with the clock moving, so that lists get laid out. */
    protected static void waitFor(BooleanSupplier c) {
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return c.getAsBoolean();
        });
    }

    /** Starts the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent i) {
        try {
            return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that from last started. */
    protected static <T extends Activity> T follow(Activity from) {
        return open(nextStarted(from));
    }

    protected static RecyclerView list(Activity a) {
        return list(a, R.id.xRecycler);
    }

    protected static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof RecyclerView ? (RecyclerView) v : ((XRecyclerContentLayout) v).getRecyclerView();
    }

    /** The row of the list showing this text, or null. */
    protected static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    protected static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The first TextView under root with this id and text, or null. */
    protected static View find(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        return null;
    }

    protected static State.User user(String uid) {
        synchronized (server.state()) {
            return server.state().user(uid);
        }
    }

    protected static boolean bought(String uid, String ccid) {
        synchronized (server.state()) {
            return server.state().bought(uid, ccid);
        }
    }

    /** The network is down: the app's book server service points at a closed port until switched back. */
    protected static void offline(boolean off) {
        try {
            Field f = Api.class.getDeclaredField("apiService");
            f.setAccessible(true);
            f.set(null, off ? XApi.getInstance().getRetrofit("http://127.0.0.1:1/swbook/index.php/api/entry/", true).create(ApiService.class) : null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
