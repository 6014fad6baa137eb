package com.evredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.evredex.activity.FeedBackActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.MyAccountActivity;
import com.evredex.activity.NewBookChaptersActivity;
import com.evredex.activity.NewReadActivity;
import com.evredex.activity.NotificationActivity;
import com.evredex.activity.NotificationDetailActivity;
import com.evredex.activity.UserRecommendTicketActivity;
import com.evredex.activity.WebActivity;
import com.evredex.fragment.MineFragment;
import com.evredex.manager.CacheManager;
import com.evredex.view.PayDialog;
import com.evredex.view.ShSwitchView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import bookserver.State;
import cn.droidlover.xdroidmvp.cache.SharedPref;

public class MineTest extends JobTest {

    @Test
    public void notificationsOpenAndDelete() {
        // A reader of its own, so the deletion checked at the end is recorded against this uid
        // only.
        String uid = freshUser(0);
        MainActivity a = start(MainActivity.class);
        mineTab(a).findViewById(R.id.my_sys).performClick();
        // The tap only records the intent; starting it here stands in for the system opening the
        // screen.
        NotificationActivity n = start(NotificationActivity.class, nextStarted(a));
        assertEquals("用户信箱", text(n.getWindow().getDecorView(), R.id.top_title));
        RecyclerView list = n.findViewById(R.id.xRecycler);
        // The adapter fills only when the server's answer is posted to the main looper, which
        // waitUntil keeps running.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // row() lays the list out by hand; without a layout there is no view holder for position
        // 0.
        View row = row(list, 0);
        assertEquals("欢迎来到书城", text(row, R.id.notification_title));

        row.performClick();
        NotificationDetailActivity d = start(NotificationDetailActivity.class, nextStarted(n));
        View dv = d.getWindow().getDecorView();
        waitUntil(() -> !text(dv, R.id.text).isEmpty());
        assertEquals("欢迎来到书城", text(dv, R.id.top_title));
        assertTrue(text(dv, R.id.text).startsWith("书城上新啦"));

        // The list screen is still alive after the detail screen opened, since screens from
        // start() are closed only after the test.
        row.findViewById(R.id.notification_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // The server keeps a deleted notification and marks who deleted it, so the check looks in
        // deletedBy for the entry with id 701.
        synchronized (server.state()) {
            for (State.Notification x : server.state().notifications) {
                if (x.id.equals("701")) assertTrue(x.deletedBy.contains(uid));
            }
        }
    }

    @Test
    public void autoBuySwitchBuysWithoutTheDialogAndShelfSwitchIsKept() {
        // 100 coins; after one automatic purchase the balance is expected at 90, so the chapter
        // costs 100 − 90 = 10.
        String uid = freshUser(100);
        MainActivity a = start(MainActivity.class);
        View mine = mineTab(a);
        // A non-empty cache size is the sign the tab has finished setting itself up, so the
        // switches are tapped after it.
        waitUntil(() -> !text(mine, R.id.cache_num).isEmpty());
        SharedPref pref = SharedPref.getInstance(a);
        mine.findViewById(R.id.auto_buy).performClick();
        mine.findViewById(R.id.shSwitch).performClick();
        // add_case is read with a default of true, so false here can only come from the tap having
        // stored it.
        assertTrue(pref.getBoolean("isAutomatic", false));
        assertFalse(pref.getBoolean("add_case", true));

        NewBookChaptersActivity c = start(NewBookChaptersActivity.class, new Intent(a, NewBookChaptersActivity.class)
                .putExtra("cbid", "10001").putExtra("book_name", "青云剑歌"));
        RecyclerView list = c.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 3);
        // The asserts below tie list position 3 to chapter 1000104.
        row(list, 3).performClick();
        // The reader opens only after the purchase request has answered, so the test waits for the
        // started intent.
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(NewReadActivity.class.getName(), nextStarted(c).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
        synchronized (server.state()) {
            assertTrue(server.state().bought(uid, "1000104"));
            assertEquals(90, server.state().user(uid).book_money);
        }

        // a new visit to 我的 shows the kept settings
        View again = mineTab(start(MainActivity.class));
        waitUntil(() -> !text(again, R.id.cache_num).isEmpty());
        assertTrue(((ShSwitchView) again.findViewById(R.id.auto_buy)).isOn());
        assertFalse(((ShSwitchView) again.findViewById(R.id.shSwitch)).isOn());
    }

    @Test
    public void clearCacheEmptiesTheChapterFiles() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chapters/10001/1.txt");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 30 × 1024 bytes, which the cache line is expected to show as 0.03M with two
            // decimals.
            out.write(new byte[30 * 1024]);
        }
        View mine = mineTab(start(MainActivity.class));
        waitUntil(() -> !text(mine, R.id.cache_num).isEmpty());
        assertEquals("0.03M", text(mine, R.id.cache_num));
        mine.findViewById(R.id.clear_cache).performClick();
        // The clear button asks first; the cast fails if the latest dialog is of another kind.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clearing and the toast come from posted work, so the looper runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.00M", text(mine, R.id.cache_num));
        assertEquals("清除成功", lastToast());
        assertFalse(f.exists());
        assertNull(CacheManager.getInstance().getChapterFile("10001", 1));
    }

    @Test
    public void helpAboutAndMoreTicketPagesOpen() {
        // The shared seeded reader is enough here, as this test only opens pages and changes
        // nothing on the server.
        signIn(TEST_USER);
        MainActivity a = start(MainActivity.class);
        View mine = mineTab(a);
        mine.findViewById(R.id.help_centre).performClick();
        web(nextStarted(a), Constant.WEB_HELP, "帮助中心");
        mine.findViewById(R.id.about_read).performClick();
        web(nextStarted(a), Constant.WEB_ABOUT_US, "关于我们");

        mine.findViewById(R.id.my_account).performClick();
        // Each screen is started from the intent the previous screen fired: account, then tickets,
        // then the web page.
        MyAccountActivity m = start(MyAccountActivity.class, nextStarted(a));
        m.findViewById(R.id.ticket_linear).performClick();
        UserRecommendTicketActivity t = start(UserRecommendTicketActivity.class, nextStarted(m));
        t.findViewById(R.id.right_txt).performClick();
        web(nextStarted(t), Constant.WEB_MORE_TICKET, "获取更多推荐票");
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        String uid = freshUser(0);
        MainActivity a = start(MainActivity.class);
        mineTab(a).findViewById(R.id.feedback).performClick();
        FeedBackActivity f = start(FeedBackActivity.class, nextStarted(a));
        // With no content the screen shows a toast and sends nothing.
        f.findViewById(R.id.send).performClick();
        assertEquals("反馈内容不能为空", lastToast());
        // Runs ButterKnife's posted task; without it the second tap on send would be ignored.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) f.findViewById(R.id.edit_content)).setText("夜间模式字太暗");
        ((EditText) f.findViewById(R.id.edit_qq)).setText("  ");
        ((EditText) f.findViewById(R.id.edit_phone)).setText("13912345678");
        // The QQ field holds only spaces, and the stored value is expected to be empty.
        f.findViewById(R.id.send).performClick();
        // The feedback screen closes itself once the server has answered.
        waitUntil(f::isFinishing);
        assertEquals("提交成功，感谢您的反馈", lastToast());
        synchronized (server.state()) {
            // The newest entry in the server's feedback list is taken as this test's.
            State.Feedback last = server.state().feedback.get(server.state().feedback.size() - 1);
            assertEquals(uid, last.uid);
            assertEquals("夜间模式字太暗", last.content);
            assertEquals("", last.qq);
            assertEquals("13912345678", last.phone);
        }
    }

    /** A signed-in reader of its own, with coins, so no other test sees what this one changes. */
    private static String freshUser(int coins) {
        State.User u = new State.User();
        synchronized (server.state()) {
            // The uid is derived from the number of users, e.g. with 12 users it is 880012 and the
            // username "13788001200"; counting and adding share one lock, so two readers made at
            // once can't get the same uid.
            u.uid = String.valueOf(880000 + server.state().users.size());
            u.username = "137" + u.uid + "00";
            u.name = "读者" + u.uid;
            u.book_money = coins;
            server.state().users.add(u);
        }
        // Stores the uid and login flag where the app reads them, so screens started afterwards
        // see a signed-in reader.
        signIn(u.uid);
        return u.uid;
    }

    /** Taps 我的 and returns its screen. */
    private static View mineTab(MainActivity a) {
        a.findViewById(R.id.rb_mine).performClick();
        // Runs the fragment transaction the tab change posted, so getFragments includes
        // MineFragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("我的 not shown");
    }

    private static View row(RecyclerView list, int position) {
        // Exact 480 × 1600 pixel specs make the RecyclerView bind rows; only rows it has laid out
        // have a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page opens in WebActivity under its title. */
    private static void web(Intent i, String url, String title) {
        // The tap must target WebActivity; the page's title and the URL the WebView last loaded
        // are then checked.
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        WebActivity w = start(WebActivity.class, i);
        assertEquals(title, text(w.getWindow().getDecorView(), R.id.top_title));
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
