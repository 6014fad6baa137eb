/*
 * Robolectric tests of recommendation tickets against the book server. They cover tipping a book
 * through TipActivity's amount popup, the checks on the amount, the back key, the ticket records
 * screen and fragments, a failed refresh, and the ranking leading to a voter's detail. Balances
 * and vote totals are read straight from the server's state under its lock, so each screen is
 * checked against exact server numbers. The tall screen qualifier gives lists room to lay out more
 * rows at once, since a RecyclerView creates views only for rows that fit.
 */
package com.evredex;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evredex.activity.BookCommentVoteDetailActivity;
import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.MyAccountActivity;
import com.evredex.activity.TipActivity;
import com.evredex.activity.UserRecommendTicketActivity;
import com.evredex.activity.WebActivity;
import com.evredex.fragment.GetRecTicketFragment;
import com.evredex.fragment.UseRecTicketFragment;
import com.evredex.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import bookserver.State;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

@Config(qualifiers = "w360dp-h3000dp")
public class TicketTest extends JobTest {

    @Test
    public void tipFromTheDetailVotesAndTheRankingShowsIt() {
        signIn(TEST_USER);
        BookDetailActivity d = start(BookDetailActivity.class, new Intent(app(), BookDetailActivity.class).putExtra("cbid", "10005"));
        // The detail screen has loaded once the book name is filled in, and only then is the
        // reward button tapped.
        waitFor(() -> !text(d.getWindow().getDecorView(), R.id.book_name).isEmpty());
        tap(d.findViewById(R.id.a_reward));
        TipActivity t = start(TipActivity.class, nextStarted(d));
        int before = tickets(TEST_USER);
        int given = given(TEST_USER, "10005");
        // The shown balance equals the server's only after TipActivity's own request has been
        // answered.
        waitFor(() -> text(root(t), R.id.ticket_num).equals(String.valueOf(before)));
        assertEquals("打赏", text(root(t), R.id.top_title));

        EditText amount = vote(t);
        // Two tickets: for example a balance of 12 must show 10 afterwards, both on screen and on
        // the server.
        amount.setText("2");
        tap(popup().findViewById(R.id.sure));
        waitFor(() -> text(root(t), R.id.ticket_num).equals(String.valueOf(before - 2)));
        assertEquals("打赏成功", lastToast());
        assertEquals(before - 2, tickets(TEST_USER));
        // The ranking row must show the old total plus two; if 3 were given before, it shows "5票".
        waitFor(() -> row(list(t), "测试书友") != null && has(row(list(t), "测试书友"), (given + 2) + "票"));

        tap(t.findViewById(R.id.textView));
        Intent web = nextStarted(t);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // textView opens WebActivity on the WEB_MORE_TICKET page.
        assertEquals(Constant.WEB_MORE_TICKET, web.getStringExtra("url"));
    }

    @Test
    public void theAmountIsCheckedAgainstTheBalance() {
        signIn("800003");
        TipActivity none = tip("10002");
        // Waiting for the loaded balance ensures the refusal below uses the server's count, not a
        // default.
        waitFor(() -> text(root(none), R.id.ticket_num).equals(String.valueOf(tickets("800003"))));
        tap(none.findViewById(R.id.vote_ticket));
        assertEquals("当前推荐票数量为0", lastToast());

        signIn("800002");
        int before = tickets("800002");
        TipActivity t = tip("10002");
        waitFor(() -> text(root(t), R.id.ticket_num).equals(String.valueOf(before)));
        EditText amount = vote(t);
        tap(popup().findViewById(R.id.sure));
        assertEquals("推荐票不足", lastToast()); // empty: the hint's 10, more than 5
        amount.setText("0");
        tap(popup().findViewById(R.id.sure));
        assertEquals("推荐票数量不能小于1", lastToast());
        amount.setText("99999999999"); // more than an int holds
        tap(popup().findViewById(R.id.sure));
        assertEquals("推荐票不足", lastToast());
        // One over the balance is the smallest amount too large.
        amount.setText(String.valueOf(before + 1));
        tap(popup().findViewById(R.id.sure));
        assertEquals("推荐票不足", lastToast());
        // After half a second of looper time the server balance must be unchanged, so none of the
        // refused amounts was spent.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(before, tickets("800002"));
    }

    @Test
    public void onlyTheBackKeyClosesTheTipScreen() {
        signIn(TEST_USER);
        TipActivity t = tip("10001");
        // A key other than back leaves the screen open.
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(t.isFinishing());
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(t.isFinishing());
    }

    @Test
    public void myTicketRecordsListMyVotes() {
        signIn(TEST_USER);
        // A vote sent straight through the API, blocking until it is answered, gives the records a
        // known row before the screen opens.
        Api.getApiService().userVote("10006", TEST_USER, 1).toBlocking().first();
        MyAccountActivity account = start(MyAccountActivity.class);
        tap(account.findViewById(R.id.ticket_linear));
        UserRecommendTicketActivity records = start(UserRecommendTicketActivity.class, nextStarted(account));
        waitFor(() -> row(list(records, R.id.xrecy_rec_ticket), "投给《灵山药圃记》") != null);
        tap(records.findViewById(R.id.right_txt));
        assertEquals(Constant.WEB_MORE_TICKET, nextStarted(records).getStringExtra("url"));

        // attached to a screen, the two fragments show tickets received and used
        RecyclerView got = attach(new GetRecTicketFragment());
        waitFor(() -> row(got, "新人礼包") != null);
        // The received list includes the new-user gift row of 20 tickets.
        assertNotNull(row(got, "+20张"));
        RecyclerView used = attach(new UseRecTicketFragment());
        waitFor(() -> row(used, "投给《灵山药圃记》") != null);
    }

    @Test
    public void myUsedTicketsStopRefreshingWhenTheRefreshFails() {
        signIn(TEST_USER);
        Api.getApiService().userVote("10006", TEST_USER, 1).toBlocking().first();
        RecyclerView used = attach(new UseRecTicketFragment());
        waitFor(() -> row(used, "投给《灵山药圃记》") != null);
        // The casts rely on this nesting: RecyclerView inside a SwipeRefreshLayout inside the
        // XRecyclerContentLayout.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) used.getParent();
        offline(true);
        try {
            // what a pull does: the spinner shows and the list is asked again
            pull.setRefreshing(true);
            ((XRecyclerContentLayout) pull.getParent()).onRefresh();
            waitUntil(() -> !pull.isRefreshing() && lastToast() != null);
        } finally {
            // Going back online in finally lets later tests reach the server.
            offline(false);
        }
        // The rows loaded before the failed refresh stay in the list.
        assertNotNull(row(used, "投给《灵山药圃记》"));
    }

    @Test
    public void theRankingLeadsToWhoVotedForTheBook() {
        signIn(TEST_USER);
        TipActivity t = tip("10001");
        waitFor(() -> row(list(t), "书虫小王") != null);
        tap(row(list(t), "书虫小王"));
        // Tapping a ranking row opens that voter's detail for the same book.
        BookCommentVoteDetailActivity v = start(BookCommentVoteDetailActivity.class, nextStarted(t));
        assertEquals("10001", v.getIntent().getStringExtra("cbid"));
        assertEquals("最近获取的推荐票", text(root(v), R.id.top_title));
        waitFor(() -> row(list(v), "书虫小王") != null);
        assertNotNull(row(list(v), "投了5张推荐票"));
    }

    // ---- helpers ----

    private static TipActivity tip(String cbid) {
        // Starts TipActivity directly with a book id and a "from" of comments, skipping the detail
        // screen.
        return start(TipActivity.class, new Intent(app(), TipActivity.class).putExtra("cbid", cbid).putExtra("from", "comments"));
    }

    /** 投票: opens the amount popup and returns its box. */
    private static EditText vote(TipActivity t) {
        tap(t.findViewById(R.id.vote_ticket));
        // The amount box shares the ticket_num id with the activity's balance text, so it is
        // looked up in the popup's view only.
        return popup().findViewById(R.id.ticket_num);
    }

    private static View popup() {
        // The app's most recent popup window; its content view holds the amount box and the sure
        // button.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static RecyclerView attach(Fragment f) {
        // A plain AppCompatActivity set up by Robolectric hosts the fragment outside its usual
        // screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return ((cn.droidlover.xrecyclerview.XRecyclerContentLayout) f.getView().findViewById(R.id.xRecycler)).getRecyclerView();
    }

    private static int tickets(String uid) {
        synchronized (server.state()) {
            // Reads the balance under the same lock the request threads take.
            return server.state().user(uid).ticket;
        }
    }

    private static int given(String uid, String cbid) {
        int n = 0;
        synchronized (server.state()) {
            // Sums this user's votes for the book; votes of 3 and 2 give 5.
            for (State.Vote v : server.state().votes) if (v.uid.equals(uid) && v.cbid.equals(cbid)) n += v.amount;
        }
        return n;
    }
}
