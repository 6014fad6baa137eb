/*
 * Checks topping up coins, paying with the Alipay or WeChat choice, the account balances and the
 * recharge and spending records, measuring each against orders and users held in the server's
 * shared state. Tests count a reader's orders before tapping pay and wait for the count to grow by
 * one, reading the newest order through orders() and last(). PaidPayTask replaces PayTask.payV2
 * only in the test whose @Config names it, so the others run the SDK's own pay call. The helpers
 * at the end open screens as a user would (openTopUp, mine), lay out lists so rows have view
 * holders (layout, row), and register fresh readers through the app's own ApiService (newUser).
 */
package com.evredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.evredex.activity.BuyBookTicketActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.MyAccountActivity;
import com.evredex.fragment.MineFragment;
import com.evredex.net.Api;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bookserver.State;
import cn.droidlover.xdroidmvp.kit.Codec;

// com.umeng is instrumented so that its classes (Java 7 bytecode without stack maps) pass the verifier
public class MoneyTest extends JobTest {

    /** Test-only: makes the Alipay stand-in answer paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static so the test can read the pay data after the app's call returns; it keeps the last
         * value handed to payV2.
         */
        static String orderInfo;

        @Implementation
        protected Map<String, String> payV2(String info, boolean showPayLoading) {
            // Records what the app sent, then returns a map holding only resultStatus, the value
            // the test relies on for the paid path.
            orderInfo = info;
            Map<String, String> m = new HashMap<>();
            m.put("resultStatus", "9000");
            return m;
        }
    }

    @Test
    public void topUpCreatesAnUnpaidAlipayOrderAndTheBalanceStays() throws Exception {
        signIn(TEST_USER);
        BuyBookTicketActivity a = openTopUp();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Lays the grid out so position 0 has a view holder whose amount text can be read.
        layout(grid);
        assertEquals("6元", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.pay_ticket_money));
        // Balance and order count are taken before the tap, so only this tap's effects are
        // measured.
        int coins = user(TEST_USER).book_money;
        int n = orders(TEST_USER).size();
        tap(a.findViewById(R.id.pay));
        // Waits for one new order whose pay_type is 1; the WeChat test expects 2 for its order.
        waitUntil(() -> orders(TEST_USER).size() == n + 1 && "1".equals(last(orders(TEST_USER)).pay_type));
        // Something logging under the tag msp is the sign this test uses that the pay call has
        // run.
        waitUntil(() -> !ShadowLog.getLogsForTag("msp").isEmpty());
        Thread.sleep(100);
        // After the pause, one more looper pass handles any answer posted meanwhile, before the
        // order and balance are checked.
        waitUntil(() -> true);
        State.Order o = last(orders(TEST_USER));
        assertEquals("6", o.money);
        // Status 0 marks the order unpaid; the balance below must not move.
        assertEquals("0", o.status);
        assertEquals(coins, user(TEST_USER).book_money);
        assertNotEquals("支付成功", lastToast());
        assertTrue(a.findViewById(R.id.pay).isEnabled());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidAlipayAnswerShowsPaymentSuccessForTheChosenAmount() {
        signIn(TEST_USER);
        BuyBookTicketActivity a = openTopUp();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        layout(grid);
        // Picks the second amount; the order info is then expected to carry total_amount=30.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        tap(a.findViewById(R.id.pay));
        waitUntil(() -> "支付成功".equals(lastToast()));
        // this test runs in a sandbox of its own, so the order is seen in the pay data it was handed
        assertTrue(PaidPayTask.orderInfo, PaidPayTask.orderInfo.contains("&total_amount=30&"));
    }

    @Test
    public void weChatPayIsChosenInsteadOfAlipayAndFetchesTheWeChatPayData() {
        signIn(TEST_USER);
        BuyBookTicketActivity a = openTopUp();
        CheckBox ali = a.findViewById(R.id.checkbox_aliPay);
        CheckBox wx = a.findViewById(R.id.checkbox_weChat);
        // Ticking WeChat must untick Alipay, and at the end ticking Alipay unticks WeChat: only
        // one way is chosen at a time.
        tap(wx);
        assertTrue(wx.isChecked() && !ali.isChecked());
        int n = orders(TEST_USER).size();
        tap(a.findViewById(R.id.pay));
        waitUntil(() -> orders(TEST_USER).size() == n + 1 && "2".equals(last(orders(TEST_USER)).pay_type));
        assertEquals("0", last(orders(TEST_USER)).status);
        tap(ali);
        assertTrue(ali.isChecked() && !wx.isChecked());
    }

    @Test
    public void topUpNeedsALoginAndAnAmount() {
        // No signIn yet in this test, so top-up must send the reader to LoginActivity.
        MyAccountActivity acc = start(MyAccountActivity.class);
        tap(acc.findViewById(R.id.buyTicket));
        assertEquals(LoginActivity.class.getName(), nextStarted(acc).getComponent().getClassName());

        signIn(TEST_USER);
        int n = orders(TEST_USER).size();
        // the amounts are held back by the server, so pay is tapped before any amount is chosen
        synchronized (server.state()) {
            // Holding the server state's lock while the screen starts and pay is tapped keeps the
            // amounts from arriving first; the lock is released once the tap is done.
            tap(start(BuyBookTicketActivity.class).findViewById(R.id.pay));
        }
        assertEquals("所选金额为空", lastToast());
        // The empty choice must not create an order.
        assertEquals(n, orders(TEST_USER).size());
    }

    @Test
    public void myAccountShowsTheBalancesFromTheServer() {
        signIn(TEST_USER);
        // user() returns the server's own object, so the change below is what the next account
        // request reads.
        State.User u = user(TEST_USER);
        synchronized (server.state()) {
            u.book_money = 7;
        }
        MainActivity m = mine();
        tap(m.findViewById(R.id.my_account));
        MyAccountActivity a = follow(m);
        View v = a.getWindow().getDecorView();
        // Waits until the screen shows the 7 coins set above.
        waitUntil(() -> text(v, R.id.book_token_num).equals(String.valueOf(u.book_money)));
        assertEquals(String.valueOf(u.ticket), text(v, R.id.balance_num));
        assertEquals(String.valueOf(u.book_money), text(v, R.id.book_token_num));
        assertEquals(String.valueOf(u.book_bonus), text(v, R.id.give_gold));
    }

    @Test
    public void myAccountNeedsALogin() {
        // No signIn in this test, so the account button shows a toast and starts nothing.
        MainActivity m = mine();
        tap(m.findViewById(R.id.my_account));
        assertEquals("您还未登录", lastToast());
        assertNull(nextStarted(m));
    }

    @Test
    public void rechargeRecordsListMyOrdersNewestFirstAndPageOn() {
        String uid = newUser();
        // 21 orders for the new reader: one of 30 first, then twenty of 6, so newest first puts a
        // 6 at the top.
        Api.getApiService().createOrder(uid, "30").toBlocking().first();
        for (int i = 0; i < 20; i++) Api.getApiService().createOrder(uid, "6").toBlocking().first();
        signIn(uid);
        MyAccountActivity acc = start(MyAccountActivity.class);
        tap(acc.findViewById(R.id.recharge));
        Activity a = follow(acc);
        RecyclerView rv = recycler(a.findViewById(R.id.xRecycler));
        waitUntil(() -> rv.getAdapter().getItemCount() == 21); // 20 records and the load-more row
        // the screen asks for page 0 twice (initData and onRefresh): both answers are in before paging on
        settle(1000);
        assertEquals("充值6元", row(rv, 0, R.id.recharge_money));
        // Scrolling far past the end makes the list ask for page 1.
        rv.scrollBy(0, 100000);
        // Page 1 brings the one remaining record: position 20 becomes a record row (type 0) and
        // the list then holds 21 records.
        waitUntil(() -> rv.getAdapter().getItemViewType(20) == 0 && rv.getAdapter().getItemCount() == 21); // page 1: one record
        // The last row is the oldest order, the 30 one.
        assertEquals("充值30元", row(rv, 20, R.id.recharge_money));
    }

    @Test
    public void aChapterBoughtWhileReadingShowsInTheSpendingRecords() {
        String uid = "800002", ccid = "1000105", cbid = "10001";
        synchronized (server.state()) {
            // 10 coins, enough for the one chapter bought below, which the record is expected to
            // show as -10.
            user(uid).book_money = 10;
        }
        // Buys through the app's own service; the signature is the MD5 of cbid, ccid, uid and the
        // literal joined in that order, here "10001" + "1000105" + "800002" + "SWBOOK".
        Api.getApiService().ReadChapter(ccid, cbid, uid, Codec.MD5.getStringMD5(cbid + ccid + uid + "SWBOOK")).toBlocking().first();
        assertTrue(bought(uid, ccid));
        signIn(uid);
        MyAccountActivity acc = start(MyAccountActivity.class);
        tap(acc.findViewById(R.id.my_buy));
        Activity a = follow(acc);
        RecyclerView rv = recycler(a.findViewById(R.id.xRecycler));
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Only view type 0 rows are records; the others, such as the load-more row, are
            // skipped.
            if (rv.getAdapter().getItemViewType(i) == 0) {
                rows.add(row(rv, i, R.id.buy_chapter_title) + "/" + row(rv, i, R.id.buy_chapter_name) + "/" + row(rv, i, R.id.buy_chapter_price));
            }
        }
        String title;
        synchronized (server.state()) {
            // The expected chapter name is taken from the server, so the test doesn't repeat
            // catalogue text.
            title = server.state().chapter(ccid).chaptertitle;
        }
        assertTrue(rows.toString(), rows.contains("青云剑歌/" + title + "/-10书币"));
    }

    // ---- helpers ----

    /** A user's tap: the click, then the main looper runs what it posted. */
    static BuyBookTicketActivity openTopUp() {
        MyAccountActivity acc = start(MyAccountActivity.class);
        tap(acc.findViewById(R.id.buyTicket));
        BuyBookTicketActivity a = follow(acc);
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // The amounts come from the server, so the grid is empty until its answer is handled.
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        return a;
    }

    /** The main screen on its 我的 tab. */
    static MainActivity mine() {
        MainActivity m = start(MainActivity.class);
        tap(m.findViewById(R.id.rb_mine));
        // The fragment exists only after the tab tap is handled, and its view later still, so both
        // are waited for.
        waitUntil(() -> fragment(m) != null && fragment(m).getView() != null);
        return m;
    }

    static MineFragment fragment(MainActivity m) {
        for (android.support.v4.app.Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        return null;
    }

    static RecyclerView recycler(View content) {
        // The xRecycler view is an XRecyclerContentLayout here; the list sits inside it.
        return ((cn.droidlover.xrecyclerview.XRecyclerContentLayout) content).getRecyclerView();
    }

    static void layout(View v) {
        // Exact 720 × 1200 pixel specs give every list the same size, so the rows that get view
        // holders don't change between runs.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1200);
    }

    static String row(RecyclerView rv, int pos, int id) {
        // Scrolls first so the asked position is among the rows the following layout binds.
        rv.scrollToPosition(pos);
        layout(rv);
        return text(rv.findViewHolderForAdapterPosition(pos).itemView, id);
    }

    /** A freshly registered reader on the server. */
    static String newUser() {
        // 10000000 plus the microsecond count modulo 90000000 is always 8 digits, e.g.
        // 123456789012 µs gives 66789012 + 10000000 = 76789012 and the phone 13676789012.
        String phone = "136" + (10000000 + (System.nanoTime() / 1000) % 90000000);
        Api.getCodeService().signUpCode(phone).toBlocking().first();
        // Registers with the code AccountTest.lastCode reads for that phone, after asking the
        // server for one.
        Api.getApiService().register(phone, "111111", "", "ANDROID", "test", AccountTest.lastCode(phone)).toBlocking().first();
        synchronized (server.state()) {
            return server.state().userByPhone(phone).uid;
        }
    }

    private static List<State.Order> orders(String uid) {
        // The matching orders are copied under the lock, so callers can read the list without
        // holding it.
        List<State.Order> out = new ArrayList<>();
        synchronized (server.state()) {
            for (State.Order o : server.state().orders) if (o.uid.equals(uid)) out.add(o);
        }
        return out;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
