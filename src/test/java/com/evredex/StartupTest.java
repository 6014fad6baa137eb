/*
 * Robolectric tests that drive the app's first screens against the book server. They cover the
 * splash screen, device registration, the sex and gene choices, the new-user gift dialog, the main
 * tabs with back-to-exit, the event bus after the main screen closes, and a start of every
 * manifest activity. Each test starts activities through the helpers of JobTest, then idles or
 * polls until a started intent, a toast or a saved preference shows the app has moved on. Every
 * read or change of server.state() happens inside synchronized (server.state()), because the
 * server's request threads share that state. Each test that edits the catalogue puts the old value
 * back in a finally block.
 */
package com.evredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.evredex.activity.ChooseGeneActivity;
import com.evredex.activity.ChooseSexActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.WelcomeActivity;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.fragment.BookCaseFragment;
import com.evredex.fragment.HomeFragment;
import com.evredex.fragment.MineFragment;
import com.evredex.fragment.PanBookFragment;
import com.evredex.view.FreeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bookserver.Catalogue;
import bookserver.State;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import rx.subjects.Subject;

public class StartupTest extends JobTest {

    @Test
    public void splashOpensChooseSexAfterTheLaunchImage() {
        // launcher() makes the activity see a start from the home screen.
        WelcomeActivity a = start(WelcomeActivity.class, launcher());
        ImageView img = a.findViewById(R.id.img);
        // Each check moves the main looper's clock 100 ms so a delayed move off the splash can
        // fire. peekNextStartedActivity leaves the intent in place for nextStarted below.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // The drawable shows the launch image was loaded before the splash moved on.
        assertNotNull(img.getDrawable());
        assertEquals(ChooseSexActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void splashWithNoLaunchImageStillGoesOn() {
        String was;
        synchronized (server.state()) {
            // The old setting is kept so the finally block can restore it.
            was = server.state().catalogue.config.launch_img;
            // With the launch image setting cleared there is nothing to load, and the splash must
            // still hand over.
            server.state().catalogue.config.launch_img = "";
        }
        try {
            WelcomeActivity a = start(WelcomeActivity.class, launcher());
            waitUntil(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return shadowOf(a).peekNextStartedActivity() != null;
            });
            assertEquals(ChooseSexActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        } finally {
            // The restore takes the same lock as the change and runs even when an assertion above
            // fails.
            synchronized (server.state()) {
                server.state().catalogue.config.launch_img = was;
            }
        }
    }

    @Test
    public void skipOpensChooseSexAtOnceAndOnlyOnce() {
        WelcomeActivity a = start(WelcomeActivity.class, launcher());
        // The skip must start the next screen at once: nothing idles the looper before this
        // assertion.
        a.findViewById(R.id.jump).performClick();
        assertEquals(ChooseSexActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The test idles for three seconds of real time, moving the looper 200 ms per pass, so any
        // timer the splash posted gets to fire. nextStarted already took the first intent, so null
        // here means no second start.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertNull(nextStarted(a));
    }

    @Test
    public void firstLaunchRegistersTheDeviceAndSendsTheChoice() {
        // firstLaunch returns only after a uid has been saved, so the server lookups below find
        // this device.
        ChooseSexActivity a = firstLaunch("860000000000002");
        SharedPref pref = SharedPref.getInstance(a);
        String uid = pref.getString("uid", "");
        synchronized (server.state()) {
            State.Device d = server.state().device(uid);
            assertEquals("860000000000002", d.imei);
            // The registration carries an sn besides the device id, and the server must hold it as
            // shown.
            assertEquals("evredex", d.sn);
        }
        assertEquals("860000000000002", pref.getString("imei", ""));

        // The man image sends choice "1", stored on the server under this device's uid.
        a.findViewById(R.id.man_img).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        synchronized (server.state()) {
            assertEquals("1", server.state().sexChoice.get(uid));
        }
        // a later launch goes straight on
        ChooseSexActivity again = start(ChooseSexActivity.class);
        // With a choice already stored, the screen starts MainActivity and finishes with no tap at
        // all.
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstLaunchWithoutTheDeviceIdStillRegistersAndSendsTheChoice() {
        // Refusing the phone-state permission covers registration without a device id. A uid must
        // still appear, and the woman image sends "2".
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        ChooseSexActivity a = start(ChooseSexActivity.class);
        // The tap waits for the uid, because the choice is stored under it.
        waitUntil(() -> !SharedPref.getInstance(a).getString("uid", "").isEmpty());
        a.findViewById(R.id.woman_img).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        synchronized (server.state()) {
            assertEquals("2", server.state().sexChoice.get(SharedPref.getInstance(a).getString("uid", "")));
        }
    }

    @Test
    public void chooseGenesSendsThePickedOnes() {
        firstLaunch("860000000000003");
        // The uid saved by firstLaunch is the key under which the server files the genes.
        String uid = SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("uid", "");
        ChooseGeneActivity a = start(ChooseGeneActivity.class);
        CheckBox man2 = a.findViewById(R.id.man2), woman1 = a.findViewById(R.id.woman1);
        // The box labels come from the server's gene list, so waiting for man2's text waits for
        // that answer.
        waitUntil(() -> man2.getText().length() > 0);
        assertEquals("修仙", man2.getText().toString());
        assertEquals("甜宠", woman1.getText().toString());
        // Of the ticks below, man9 is undone, which leaves man2 and woman1. The server must hold
        // their ids 2 and 11 in that order.
        man2.performClick();
        a.findViewById(R.id.man9).performClick();
        woman1.performClick();
        a.findViewById(R.id.man9).performClick(); // unticked again: not sent
        a.findViewById(R.id.sure).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("基因修改成功", lastToast());
        synchronized (server.state()) {
            assertEquals(Arrays.asList("2", "11"), server.state().genes.get(uid));
        }
    }

    @Test
    public void boxesWithNoGeneAreNotOffered() {
        Catalogue.Gene tenth;
        synchronized (server.state()) {
            // With the tenth gene removed, the man10 box has no gene and must be hidden, while
            // man9 keeps its own.
            tenth = server.state().catalogue.genes.remove(9);
        }
        try {
            ChooseGeneActivity a = start(ChooseGeneActivity.class);
            CheckBox man9 = a.findViewById(R.id.man9);
            // Waiting for man9's label makes sure the gene list has arrived before visibility is
            // checked.
            waitUntil(() -> man9.getText().length() > 0);
            assertFalse(a.findViewById(R.id.man10).isShown());
            assertTrue(man9.isShown());
        } finally {
            synchronized (server.state()) {
                // The gene goes back at the same index, so the order, and with it the labels
                // checked in chooseGenesSendsThePickedOnes, is as before.
                server.state().catalogue.genes.add(9, tenth);
            }
        }
    }

    @Test
    public void moreThanTwelveGenesAreRefused() {
        ChooseGeneActivity a = start(ChooseGeneActivity.class);
        CheckBox man1 = a.findViewById(R.id.man1);
        waitUntil(() -> man1.getText().length() > 0);
        // Thirteen boxes, one more than the limit of twelve named in the toast.
        int[] ids = {R.id.man1, R.id.man2, R.id.man3, R.id.man4, R.id.man5, R.id.man6, R.id.man7, R.id.man8,
                R.id.man9, R.id.man10, R.id.woman1, R.id.woman2, R.id.woman3};
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
        a.findViewById(R.id.sure).performClick();
        assertEquals("最多选择12个基因", lastToast());
        // The refusal is read with no waiting, and no screen follows it.
        assertNull(nextStarted(a));
    }

    @Test
    public void newUserGiftLeadsToLogin() {
        ChooseSexActivity c = firstLaunch("860000000000004");
        c.findViewById(R.id.choose_all).performClick();
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        // MainActivity is started with the very intent the choice screen sent, as the system
        // would.
        MainActivity a = start(MainActivity.class, nextStarted(c));
        // The gift dialog appears only after a server answer, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FreeDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // isPoped is saved once the dialog shows. leavingBeforeTheGiftAnswerShowsNoGift checks
        // that it stays false when the dialog never shows.
        assertTrue(SharedPref.getInstance(a).getBoolean("isPoped", false));
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheGiftAnswerShowsNoGift() {
        synchronized (server.state()) {
            // The server answers API requests only while holding this same lock. Holding it here
            // keeps the gift answer back until MainActivity has been created, paused, stopped and
            // destroyed.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Two real seconds of idling let the held-back answer arrive after destruction. Neither
        // the dialog nor isPoped may follow from it.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof FreeDialog);
        assertFalse(SharedPref.getInstance(app()).getBoolean("isPoped", false));
    }

    @Test
    public void manualUpdateCheckFindsNoUpdate() {
        MainActivity a = start(MainActivity.class);
        a.findViewById(R.id.rb_mine).performClick();
        // The update button is on the mine tab. Idling lets the tab's fragment transaction run so
        // that button exists before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.check_update).performClick();
        assertEquals("已是最新版本", lastToast());
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity a = start(MainActivity.class);
        assertEquals(HomeFragment.class, shownFragment(a));
        // The last tab leads back to home, so the back presses below start from the home screen.
        int[] tabs = {R.id.rb_bookcase, R.id.rb_panbook, R.id.rb_mine, R.id.rb_homepage};
        Class<?>[] screens = {BookCaseFragment.class, PanBookFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(screens[i], shownFragment(a));
        }
        // The same event is sent twice with no time passing in between: the first press only warns
        // with a toast, the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出应用", lastToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aClosedMainScreenLeavesTheBus() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening these tabs creates their fragments before the screen is destroyed.
        for (int tab : new int[]{R.id.rb_bookcase, R.id.rb_mine}) {
            c.get().findViewById(tab).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        c.pause().stop().destroy();
        // Reflection reads the bus's private Rx subject, so renaming that field makes this test
        // fail with NoSuchFieldException.
        Field subject = BusProvider.getBus().getClass().getDeclaredField("subject");
        subject.setAccessible(true);
        // No observers left means that everything subscribed during the screen's life was
        // unsubscribed on destroy.
        assertFalse(((Subject<?, ?>) subject.get(BusProvider.getBus())).hasObservers());
    }

    /** Every activity of the manifest starts, with the extras its callers pass, without a resource error. */
    @Test
    public void everyActivityStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookDetailBean.DataBean book = new BookDetailBean.DataBean();
        book.setCBID("10001");
        book.setTitle("青云剑歌");
        List<String> failed = new ArrayList<>();
        // With GET_ACTIVITIES the package info lists the manifest's activities, and info.name is a
        // full class name.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            // One intent carries every extra the callers pass, so each activity finds the keys it
            // reads.
            Intent i = new Intent(app, cls).putExtra("cbid", "10001").putExtra("book_name", "青云剑歌").putExtra("from", "detail")
                    .putExtra("data", book).putExtra("g_id", "1").putExtra("name", "热血").putExtra("category_id", "1")
                    .putExtra("subjectId", "1").putExtra("author_id", "1").putExtra("c_id", "1").putExtra("u_id", TEST_USER)
                    .putExtra("noticfId", "701").putExtra("type", "1").putExtra("sex", "1").putExtra("title", "标题")
                    .putExtra("word", "剑").putExtra("url", Constant.WEB_HELP);
            try {
                start(cls, i);
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // An empty failure list joins to an empty string. The assertion therefore passes only when
        // every activity started, and otherwise prints each failure on its own line.
        assertEquals("", String.join("\n", failed));
    }

    private static Intent launcher() {
        // An ACTION_MAIN intent in the LAUNCHER category, aimed at WelcomeActivity, as a
        // home-screen start sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return launcher.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    /** Launcher → 跳过 → ChooseSexActivity on a device that allows reading its id; returns once the device is registered. */
    private static ChooseSexActivity firstLaunch(String imei) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and device id are set before the splash starts, so the registration reads
        // this id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        WelcomeActivity w = start(WelcomeActivity.class, launcher());
        w.findViewById(R.id.jump).performClick();
        // The intent that the skip sent starts the choice screen.
        ChooseSexActivity a = start(ChooseSexActivity.class, nextStarted(w));
        waitUntil(() -> !SharedPref.getInstance(app).getString("uid", "").isEmpty());
        return a;
    }

    private static Class<?> shownFragment(MainActivity a) {
        Class<?> shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A tab counts as shown when its fragment sits in container_main and is not hidden. A
            // second such fragment fails with "two tabs shown", and none gives null.
            if (f.getId() == R.id.container_main && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
