/*
 * Robolectric tests drive the book comment screens (the comment area, the hot and elite lists, the
 * writing screen, a comment's thread and the followed-books list) against the test server, whose
 * data the tests read and edit through server.state(). Most tests sign in first. They then reach
 * the comment area the way a reader does, through the book detail's more-comments button, tap
 * views, and check both the rows on screen and what the server stored. The private helpers at the
 * end post and like through Api.getApiService(), blocking on the first answer, and every read of
 * server state holds the lock on server.state(). Texts carry a System.nanoTime() suffix so that a
 * lookup by content finds only the comment the test itself posted.
 */
package com.evredex;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.activity.BookCommentCollectActivity;
import com.evredex.activity.BookCommentsActivity;
import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.CommentDetailActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.SpecialCommentsActivity;
import com.evredex.activity.TipActivity;
import com.evredex.activity.WriteCommentActivity;
import com.evredex.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import bookserver.State;
import cn.droidlover.xdroidmvp.cache.SharedPref;

/**
 * The qualifiers give each test a screen 360dp wide and 3000dp tall;
 * aThreadLoadsAllItsRepliesPageByPage counts eleven laid-out children in one RecyclerView and
 * relies on that height.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class CommentTest extends JobTest {

    /**
     * Comment 501 of book 10001 must be in the pinned list up_xRecy and in both the hot and elite
     * lists. The all-comments list must hold the comment that newest() picks by create_date as the
     * book's latest.
     */
    @Test
    public void commentAreaShowsPinnedAllHotAndEliteLists() {
        signIn(TEST_USER);
        BookCommentsActivity a = commentArea("10001").get();
        String pinned = content("501");
        // The pinned row, the hot, elite and top buttons and the all-list row all depend on loaded
        // data, so one condition waits for all of them together rather than asserting any of them
        // early.
        waitFor(() -> row(a, R.id.up_xRecy, pinned) != null && shown(a, R.id.txt_hot) && shown(a, R.id.txt_star)
                && shown(a, R.id.txt_top) && row(all(a), newest("10001")) != null);
        assertEquals("书评区", text(a.getWindow().getDecorView(), R.id.top_title));
        assertEquals("青云剑歌", text(a.getWindow().getDecorView(), R.id.book_name));

        tap(a.findViewById(R.id.txt_hot));
        // nextStarted(a) gives the Intent the comment area just started, and open builds that
        // activity, so the hot list gets exactly the extras the tap put in.
        SpecialCommentsActivity hot = open(nextStarted(a));
        waitFor(() -> row(list(hot), pinned) != null);
        assertEquals("热门评论", text(hot.getWindow().getDecorView(), R.id.top_title));
        tap(a.findViewById(R.id.txt_star));
        SpecialCommentsActivity elite = open(nextStarted(a));
        waitFor(() -> row(list(elite), pinned) != null);
        assertEquals("精品评论", text(elite.getWindow().getDecorView(), R.id.top_title));
        // The elite list holds 501, so its empty-state view linear_sofa must stay hidden.
        assertFalse(shown(elite, R.id.linear_sofa));

        // a book with no elite comment: the sofa
        SpecialCommentsActivity none = open(new Intent(app(), SpecialCommentsActivity.class).putExtra("cbid", "10004").putExtra("from", "elite"));
        // The sofa is waited for, not read at once, because it depends on the elite request for
        // 10004 coming back empty.
        waitFor(() -> shown(none, R.id.linear_sofa));
    }

    /**
     * Twenty elite comments fill the first page; the list must keep them, and not fall back to the
     * sofa, when the request for the following page comes back empty.
     */
    @Test
    public void aFullEliteListStaysWhenTheNextPageIsEmpty() {
        signIn(TEST_USER);
        // Each pass posts one comment as reader 800002 and then sets is_elite to "1" directly in
        // server state under its lock. The index and the nanoTime keep all twenty texts distinct,
        // so commentWith inside post finds each one.
        for (int i = 0; i < 20; i++) {
            String cid = post("800002", "10002", "精品书评" + i + "号" + System.nanoTime());
            synchronized (server.state()) {
                server.state().comment(cid).is_elite = "1";
            }
        }
        SpecialCommentsActivity elite = open(new Intent(app(), SpecialCommentsActivity.class).putExtra("cbid", "10002").putExtra("from", "elite"));
        RecyclerView rv = list(elite);
        waitFor(() -> rv.getAdapter().getItemCount() == 21); // 20 and the load-more row
        settle(300); // the second first-page request (onResume) has its answer too
        // Index 20 is the load-more row, the last of the 21 items; bringing it into view is what
        // asks for page two.
        rv.scrollToPosition(20);
        waitFor(() -> rv.getAdapter().getItemCount() == 20); // the empty second page came
        // After the empty page, the twenty rows remain, xRecycler stays visible and the sofa stays
        // hidden.
        assertTrue(shown(elite, R.id.xRecycler));
        assertFalse(shown(elite, R.id.linear_sofa));
    }

    /**
     * Checks where each tappable view of the comment area leads: writing, tipping with from
     * "comments", the hot and elite lists with their from values, and the followed books. It then
     * checks the two gated actions again once logged out.
     */
    @Test
    public void theLiteralIdsOfTheCommentAreaReachTheirCases() {
        signIn(TEST_USER);
        ActivityController<BookCommentsActivity> c = commentArea("10001");
        BookCommentsActivity a = c.get();
        assertEquals(WriteCommentActivity.class.getName(), clickAndNext(a, R.id.right_txt).getComponent().getClassName());
        Intent tip = clickAndNext(a, R.id.txt_reward);
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("comments", tip.getStringExtra("from"));
        assertEquals("hot", clickAndNext(a, R.id.txt_hot).getStringExtra("from"));
        assertEquals("elite", clickAndNext(a, R.id.txt_star).getStringExtra("from"));
        assertEquals(BookCommentCollectActivity.class.getName(), clickAndNext(a, R.id.my_like).getComponent().getClassName());

        // The flag is cleared in SharedPref and the activity is then paused and resumed, so the
        // taps below run after onResume has had a chance to read the logged-out state.
        SharedPref.getInstance(app()).putBoolean("isLogin", false);
        c.pause().resume();
        // Logged out, both the write button and the reward button start LoginActivity instead of
        // their own screens, and each one shows its own toast.
        assertEquals(LoginActivity.class.getName(), clickAndNext(a, R.id.right_txt).getComponent().getClassName());
        assertEquals("请先登录后再发表评论", lastToast());
        assertEquals(LoginActivity.class.getName(), clickAndNext(a, R.id.txt_reward).getComponent().getClassName());
        assertEquals("请先登录后再进行打赏", lastToast());

        tap(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    /**
     * Only ACTION_DOWN events are sent, so the back key has to finish the activity on its down
     * event alone.
     */
    @Test
    public void onlyTheBackKeyLeavesTheCommentArea() {
        signIn(TEST_USER);
        BookCommentsActivity a = commentArea("10001").get();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /**
     * Four characters are refused on the writing screen. A longer text is sent, stored with the
     * signed-in user and book 10003, and shows in the all-list after the comment area resumes.
     */
    @Test
    public void aWrittenCommentNeedsFiveCharactersAndShowsInTheList() {
        signIn(TEST_USER);
        ActivityController<BookCommentsActivity> c = commentArea("10003");
        BookCommentsActivity a = c.get();
        tap(a.findViewById(R.id.right_txt));
        WriteCommentActivity w = open(nextStarted(a));
        EditText box = w.findViewById(R.id.edit_comment);
        String text = "星海的设定真有意思" + System.nanoTime();
        // This text is four characters, one short of the minimum, so the refusal toast is read at
        // once without a wait.
        box.setText("四个字啊");
        tap(w.findViewById(R.id.right_txt));
        assertEquals("评论内容不能少于五个字", lastToast());
        assertNull(commentWith(text));

        box.setText(text);
        tap(w.findViewById(R.id.right_txt));
        // The wait for isFinishing comes before the checks, so the toast and the stored comment
        // are read after the send has completed.
        waitFor(w::isFinishing);
        assertEquals("评论成功", lastToast());
        State.Comment sent = commentWith(text);
        assertEquals(TEST_USER, sent.u_id);
        assertEquals("10003", sent.CBID);
        // The comment area is paused and resumed so that its all-list is requested again and can
        // include the new comment.
        c.pause().resume();
        waitFor(() -> row(all(a), text) != null);
    }

    /**
     * Five spaces reach the five-character minimum, so the refusal here is awaited rather than
     * read at once. The box must keep its text and the screen must stay open.
     */
    @Test
    public void aCommentTheServerRefusesStaysInTheBox() {
        signIn(TEST_USER);
        BookCommentsActivity a = commentArea("10003").get();
        tap(a.findViewById(R.id.right_txt));
        WriteCommentActivity w = open(nextStarted(a));
        EditText box = w.findViewById(R.id.edit_comment);
        box.setText("     ");
        tap(w.findViewById(R.id.right_txt));
        waitFor(() -> "评论内容不能为空".equals(lastToast()));
        assertEquals("     ", box.getText().toString());
        assertFalse(w.isFinishing());
    }

    /**
     * A like on a row of the all-list flips up_num between "0" and "1" and adds TEST_USER to, or
     * removes it from, the server's likes. The thread's like_layout must do the same.
     */
    @Test
    public void likeTogglesInTheListAndInTheThread() {
        signIn(TEST_USER);
        String text = "拾荒者的飞船写得细致" + System.nanoTime();
        // The comment is posted as another reader, 800002, because the thread refuses likes on
        // one's own comment (see aThreadRefusesRepliesAndLikesOnMyOwnCommentAndWhenLoggedOut).
        String cid = post("800002", "10003", text);
        BookCommentsActivity a = commentArea("10003").get();
        waitFor(() -> row(all(a), text) != null);
        tap(row(all(a), text).findViewById(R.id.up_linear));
        waitFor(() -> "1".equals(upNum(row(all(a), text))));
        assertTrue(likes(cid).contains(TEST_USER));
        assertEquals("点赞成功", lastToast());
        tap(row(all(a), text).findViewById(R.id.up_linear));
        waitFor(() -> "0".equals(upNum(row(all(a), text))));
        assertFalse(likes(cid).contains(TEST_USER));

        tap(row(all(a), text));
        CommentDetailActivity d = open(nextStarted(a));
        waitFor(() -> text.equals(text(d.getWindow().getDecorView(), R.id.intro)));
        // In the thread the like count on screen changes right after the tap, so like_num is
        // asserted directly while the server side is waited for.
        tap(d.findViewById(R.id.like_layout));
        assertEquals("1", text(d.getWindow().getDecorView(), R.id.like_num));
        waitFor(() -> likes(cid).contains(TEST_USER));
        tap(d.findViewById(R.id.like_layout));
        assertEquals("0", text(d.getWindow().getDecorView(), R.id.like_num));
        waitFor(() -> !likes(cid).contains(TEST_USER));
    }

    /**
     * The comment area and the hot list of 10001 are both built while logged out. After signIn
     * each one is paused and resumed, and the likes it sends must then be recorded for TEST_USER.
     */
    @Test
    public void aLoginMadeElsewhereLikesAsTheNewAccount() {
        ActivityController<BookCommentsActivity> c = commentArea("10001"); // logged out
        BookCommentsActivity a = c.get();
        ActivityController<SpecialCommentsActivity> h = Robolectric.buildActivity(SpecialCommentsActivity.class,
                new Intent(app(), SpecialCommentsActivity.class).putExtra("cbid", "10001").putExtra("from", "hot")).setup();
        signIn(TEST_USER); // on the login screen
        c.pause().resume();
        String once = content("502"); // one like: a second makes it hot
        waitFor(() -> row(all(a), once) != null);
        tap(row(all(a), once).findViewById(R.id.up_linear));
        waitFor(() -> likes("502").contains(TEST_USER));
        // Resuming the hot list lets it pick up the login and reload, now that 502 has two likes.
        h.pause().resume();
        waitFor(() -> row(list(h.get()), once) != null);
        // This second tap on 502 comes from the hot list and removes TEST_USER's like, which shows
        // the hot list likes as the same new account.
        tap(row(list(h.get()), once).findViewById(R.id.up_linear));
        waitFor(() -> !likes("502").contains(TEST_USER));
    }

    /**
     * One comment is posted as TEST_USER and one as 800002. Only the first row shows its delete
     * view, and tapping it removes both the row and the server's comment.
     */
    @Test
    public void deleteShowsOnMyRowsOnlyAndRemovesMine() {
        signIn(TEST_USER);
        String mine = "我自己的评论，稍后删掉" + System.nanoTime();
        String theirs = "别人的评论，删不掉" + System.nanoTime();
        String myId = post(TEST_USER, "10003", mine);
        post("800002", "10003", theirs);
        BookCommentsActivity a = commentArea("10003").get();
        waitFor(() -> row(all(a), mine) != null && row(all(a), theirs) != null);
        assertFalse(shown(row(all(a), theirs).findViewById(R.id.delete)));
        View delete = row(all(a), mine).findViewById(R.id.delete);
        assertTrue(shown(delete));
        tap(delete);
        waitFor(() -> row(all(a), mine) == null);
        assertEquals("删除评论成功", lastToast());
        assertNull(comment(myId));
    }

    /**
     * Likes from 800002 and 800003 put the new comment on 10006 into the hot list. TEST_USER's
     * like there raises the count from 2 to 3, and a delete from the hot list removes the comment
     * on the server.
     */
    @Test
    public void theHotListHandsLikeAndDeleteToTheServer() {
        signIn(TEST_USER);
        String mine = "药圃里的灵草都成精了" + System.nanoTime();
        String cid = post(TEST_USER, "10006", mine);
        like("800002", cid, "10006");
        like("800003", cid, "10006");
        BookCommentsActivity a = commentArea("10006").get();
        waitFor(() -> shown(a, R.id.txt_hot));
        tap(a.findViewById(R.id.txt_hot));
        SpecialCommentsActivity hot = open(nextStarted(a));
        waitFor(() -> row(list(hot), mine) != null);
        tap(row(list(hot), mine).findViewById(R.id.up_linear));
        waitFor(() -> "3".equals(upNum(row(list(hot), mine))));
        assertTrue(likes(cid).contains(TEST_USER));
        tap(row(list(hot), mine).findViewById(R.id.delete));
        // If this was the only hot comment of 10006, the list shows the sofa; otherwise only its
        // row disappears. The wait accepts either, and in both cases the server's copy must be
        // gone.
        waitFor(() -> comment(cid) == null && (shown(hot, R.id.linear_sofa) || row(list(hot), mine) == null));
        assertEquals("删除评论成功", lastToast());
        assertNull(comment(cid));
    }

    /**
     * On a new comment with no replies the thread shows the sofa, and rob_sofa opens the reply
     * box. A blank reply is refused, a real reply appears with follow_num "1", and deleting it
     * brings the server count back to 0.
     */
    @Test
    public void aThreadShowsRepliesTakesAReplyAndDeletesMine() {
        signIn(TEST_USER);
        String text = "江南的春天写得真美" + System.nanoTime();
        String cid = post("800002", "10004", text);
        BookCommentsActivity a = commentArea("10004").get();
        waitFor(() -> row(all(a), text) != null);
        tap(row(all(a), text));
        CommentDetailActivity d = open(nextStarted(a));
        View root = d.getWindow().getDecorView();
        // A new comment has no replies, so linear_sofa is part of the wait that the thread has
        // loaded.
        waitFor(() -> text.equals(text(root, R.id.intro)) && shown(d, R.id.linear_sofa));
        assertEquals("书虫小王", text(root, R.id.name));

        tap(d.findViewById(R.id.rob_sofa));
        assertTrue(shown(d, R.id.write_linear));
        EditText box = d.findViewById(R.id.edit_comment);
        // Three spaces are refused without a request, so the toast is read with no wait.
        box.setText("   ");
        tap(d.findViewById(R.id.send_comment));
        assertEquals("评论不能为空", lastToast());
        String reply = "同意，尤其是写雨的那段" + System.nanoTime();
        box.setText(reply);
        tap(d.findViewById(R.id.send_comment));
        waitFor(() -> row(list(d, R.id.follows), reply) != null && "1".equals(text(root, R.id.follow_num)));
        assertEquals("回复成功", lastToast());
        assertEquals(1, replies(cid));

        // reply_delete is shown on this reply because TEST_USER wrote it.
        View del = row(list(d, R.id.follows), reply).findViewById(R.id.reply_delete);
        assertTrue(shown(del));
        tap(del);
        waitFor(() -> shown(d, R.id.linear_sofa));
        assertEquals(0, replies(cid));
    }

    /**
     * Eleven replies span two pages: rows up to the tenth come first, and scrolling to the last
     * item brings in the eleventh.
     */
    @Test
    public void aThreadLoadsAllItsRepliesPageByPage() {
        CommentDetailActivity d = threadOfReplies(11);
        RecyclerView rv = list(d, R.id.follows);
        waitFor(() -> row(rv, "第10条回复") != null);
        // The last item is the load-more row; scrolling it into view asks for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> row(rv, "第11条回复") != null);
        int shown = 0;
        // Counts how many of the eleven reply texts have a row, and all of them must. A
        // getChildCount of 11 also shows that no load-more row is left among the children.
        for (int i = 1; i <= 11; i++) shown += row(rv, "第" + i + "条回复") != null ? 1 : 0;
        assertEquals(11, shown);
        assertEquals(11, rv.getChildCount());
    }

    /**
     * With exactly ten replies the second page is empty. An item count of 10 means the load-more
     * row was removed while the ten rows stayed.
     */
    @Test
    public void aThreadOfTenRepliesKeepsThemWhenTheNextPageIsEmpty() {
        CommentDetailActivity d = threadOfReplies(10);
        RecyclerView rv = list(d, R.id.follows);
        waitFor(() -> row(rv, "第10条回复") != null);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 10); // the empty second page came: no load-more row
        assertTrue(shown(d, R.id.follows));
        assertFalse(shown(d, R.id.linear_sofa));
    }

    /** A signed-in reader opens another reader's new comment on 10004 that has n replies 第1条回复 … 第n条回复. */
    private CommentDetailActivity threadOfReplies(int n) {
        signIn(TEST_USER);
        // The comment is posted as 800002 and the replies come from 800003, so TEST_USER is
        // neither the author nor a replier.
        String cid = post("800002", "10004", n + "条回复" + System.nanoTime());
        for (int i = 1; i <= n; i++) {
            // Each call blocks for its first answer, so reply i is sent only after reply i-1 has
            // been answered.
            Api.getApiService().replyComment("800003", cid, "10004", "第" + i + "条回复").toBlocking().first();
        }
        // u_id names the comment's author, 800002, and c_id the comment to open.
        return open(new Intent(app(), CommentDetailActivity.class).putExtra("cbid", "10004").putExtra("u_id", "800002").putExtra("c_id", cid));
    }

    /**
     * On one's own comment, replying and liking are refused with toasts and like_layout is
     * disabled. Once logged out, a reply attempt goes to LoginActivity instead.
     */
    @Test
    public void aThreadRefusesRepliesAndLikesOnMyOwnCommentAndWhenLoggedOut() {
        signIn(TEST_USER);
        String text = "自己的评论不能回复也不能点赞" + System.nanoTime();
        String cid = post(TEST_USER, "10004", text);
        Intent i = new Intent(app(), CommentDetailActivity.class).putExtra("cbid", "10004").putExtra("u_id", TEST_USER).putExtra("c_id", cid);
        // A controller is kept here, since open() hands back only the activity, so the test can
        // pause and resume the thread later.
        ActivityController<CommentDetailActivity> c = Robolectric.buildActivity(CommentDetailActivity.class, i).setup();
        CommentDetailActivity d = c.get();
        waitFor(() -> text.equals(text(d.getWindow().getDecorView(), R.id.intro)));
        tap(d.findViewById(R.id.rob_sofa));
        assertEquals("不能回复自己的评论", lastToast());
        tap(d.findViewById(R.id.like_layout));
        assertEquals("不能点赞自己的评论", lastToast());
        assertFalse(d.findViewById(R.id.like_layout).isEnabled());
        assertTrue(likes(cid).isEmpty());

        SharedPref.getInstance(app()).putBoolean("isLogin", false);
        // user_id becomes 800003, who is not the comment's author, so the tap is blocked for the
        // logged-out state and not for the own-comment rule.
        SharedPref.getInstance(app()).putString("user_id", "800003");
        c.pause().resume();
        tap(d.findViewById(R.id.rob_sofa));
        assertEquals("请先登录再进行回复", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());
    }

    /**
     * Sharing a comment from its thread and sharing from the hot list must both end in the
     * share-failure toast. idle(100) lets the main looper run the work posted after the tap before
     * the toast is read.
     */
    @Test
    public void aCommentAndAHotListShareThroughTheShareStandIn() {
        signIn(TEST_USER);
        Intent i = new Intent(app(), CommentDetailActivity.class).putExtra("cbid", "10001").putExtra("u_id", "800002").putExtra("c_id", "501");
        CommentDetailActivity d = open(i);
        tap(d.findViewById(R.id.search));
        // getLatestPopupWindow returns the popup that the search view opened; the taps go to its
        // weixin and qq entries.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_weixin_share));
        idle(100);
        assertEquals(" 分享评论失败啦", lastToast());

        SpecialCommentsActivity s = open(new Intent(app(), SpecialCommentsActivity.class).putExtra("cbid", "10001").putExtra("from", "hot"));
        tap(s.findViewById(R.id.search));
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_qq_share));
        idle(100);
        assertEquals(" 分享评论失败啦", lastToast());
    }

    /**
     * Runs as 800002. Whether 10006 is followed before the test is read from the server, so the
     * expected labels and toast are chosen from it.
     */
    @Test
    public void followABookInItsCommentAreaAndListMyFollows() {
        signIn("800002");
        BookCommentsActivity a = commentArea("10006").get();
        boolean before = follows("800002", "10006");
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.txt_like).equals(before ? "已关注" : "关注"));
        tap(a.findViewById(R.id.txt_like));
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.txt_like).equals(before ? "关注" : "已关注"));
        assertEquals(before ? "取消关注成功" : "关注书籍成功", lastToast());
        assertEquals(!before, follows("800002", "10006"));
        // If the book was followed before, a second tap follows it again, so 10006 is in the
        // followed list below either way.
        if (before) {
            tap(a.findViewById(R.id.txt_like));
            waitFor(() -> follows("800002", "10006"));
        }

        tap(a.findViewById(R.id.my_like));
        BookCommentCollectActivity mine = open(nextStarted(a));
        // The row in the followed list is found by book title. Tapping it opens that book's
        // comment area with the follow label already set.
        waitFor(() -> row(list(mine), "灵山药圃记") != null);
        assertEquals("我的关注", text(mine.getWindow().getDecorView(), R.id.top_title));
        tap(row(list(mine), "灵山药圃记"));
        BookCommentsActivity again = open(nextStarted(mine));
        assertEquals("灵山药圃记", text(again.getWindow().getDecorView(), R.id.book_name));
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.txt_like).equals("已关注"));
    }

    // ---- helpers ----

    /** The book's detail, then its more-comments: the comment area as a user reaches it. */
    private static ActivityController<BookCommentsActivity> commentArea(String cbid) {
        // book_name is filled only once the detail's data is in, so the wait keeps the tap off an
        // unloaded screen. The intent the detail started is then built with setup(), and the
        // controller is returned so tests can pause and resume it.
        BookDetailActivity d = start(BookDetailActivity.class, new Intent(app(), BookDetailActivity.class).putExtra("cbid", cbid));
        waitFor(() -> !text(d.getWindow().getDecorView(), R.id.book_name).isEmpty());
        tap(d.findViewById(R.id.more_comments));
        return Robolectric.buildActivity(BookCommentsActivity.class, nextStarted(d)).setup();
    }

    /**
     * Returns the Intent the tap started without building the target activity, so callers check
     * only its class and extras.
     */
    private static Intent clickAndNext(Activity a, int id) {
        tap(a.findViewById(id));
        return nextStarted(a);
    }

    /** A tap; then the main looper runs, as ButterKnife's click listeners wait for it before taking the next tap. */
    private static void idle(long ms) {
        // idleMainLooper advances the looper clock by ms and runs what has come due, so posted
        // callbacks and toasts are in place afterwards.
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    private static boolean shown(Activity a, int id) {
        return shown(a.findViewById(id));
    }

    /**
     * Only VISIBLE counts: INVISIBLE and GONE both give false, and the parents' visibility is not
     * checked.
     */
    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private static RecyclerView all(BookCommentsActivity a) {
        return list(a, R.id.all_xrecy);
    }

    private static View row(Activity a, int id, String text) {
        return row(list(a, id), text);
    }

    /**
     * A missing row gives null rather than an exception, so a wait condition such as
     * "1".equals(upNum(...)) stays false until the row is there.
     */
    private static String upNum(View row) {
        return row == null ? null : ((TextView) row.findViewById(R.id.up_num)).getText().toString();
    }

    /** Sends a comment the way WriteCommentActivity does; returns its id. */
    private static String post(String uid, String cbid, String text) {
        // The server must answer "success". The new comment is then found by its exact text, so
        // the text must be unique, or an earlier comment with the same text is returned.
        assertEquals("success", Api.getApiService().WriteComment(uid, "", cbid, text).toBlocking().first().getResult());
        return commentWith(text).c_id;
    }

    private static void like(String uid, String cid, String cbid) {
        // Only the first emission is awaited; the answer is not checked.
        Api.getApiService().likeCommment(uid, cid, cbid).toBlocking().first();
    }

    private static State.Comment commentWith(String text) {
        synchronized (server.state()) {
            // Linear scan under the lock: the first comment whose content equals text wins, and
            // null means none.
            for (State.Comment c : server.state().comments) if (c.content.equals(text)) return c;
        }
        return null;
    }

    private static State.Comment comment(String cid) {
        synchronized (server.state()) {
            // Null once the comment has been deleted, which the delete tests assert.
            return server.state().comment(cid);
        }
    }

    private static String content(String cid) {
        // A missing cid makes comment() return null, and this then throws NullPointerException.
        return comment(cid).content;
    }

    private static java.util.List<String> likes(String cid) {
        synchronized (server.state()) {
            // The likes are copied inside the lock, so callers can call contains on a list that
            // later server changes do not touch.
            return new java.util.ArrayList<>(server.state().comment(cid).likes);
        }
    }

    private static int replies(String cid) {
        synchronized (server.state()) {
            return server.state().replyCount(cid);
        }
    }

    private static boolean follows(String uid, String cbid) {
        synchronized (server.state()) {
            return server.state().follows(uid, cbid);
        }
    }

    /** The content of the book's newest comment. */
    private static String newest(String cbid) {
        synchronized (server.state()) {
            State.Comment n = null;
            for (State.Comment c : server.state().comments) {
                // With >=, a later entry in comments wins a tie on create_date. If the book has no
                // comments, n stays null and the return throws NullPointerException.
                if (c.CBID.equals(cbid) && (n == null || c.create_date.compareTo(n.create_date) >= 0)) n = c;
            }
            return n.content;
        }
    }
}
