/*
 * Robolectric tests cover the book detail screen and what it opens: the book's data, comments,
 * price and status, shelf adds from the detail and from both readers, sharing, related books, the
 * author search and the two chapter lists. Where the expected values can change, they are read
 * from the server's data under the lock on server.state(), as with ticket counts, word totals and
 * update times. Shelf tests start from freshDevice(), whose returned id is the account the
 * server's shelf is checked under when nobody signs in. The detail helper waits for both the
 * detail body and the related-books list, and stops at once with the last toast if the retry view
 * appears.
 */
package com.evredex;

import static com.evredex.ShelfTest.click;
import static com.evredex.ShelfTest.freshDevice;
import static com.evredex.ShelfTest.nextStartedOf;
import static com.evredex.ShelfTest.texts;
import static com.evredex.ShelfTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evredex.activity.BookChaptersActivity;
import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.NewBookChaptersActivity;
import com.evredex.activity.NewReadActivity;
import com.evredex.activity.ReadActivity;
import com.evredex.activity.SearchResultActivity;
import com.evredex.activity.WebActivity;
import com.evredex.net.Api;
import com.evredex.view.LoginDialog;
import com.evredex.view.ReChargeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import bookserver.Catalogue;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

public class DetailTest extends JobTest {

    /**
     * Every shown field is compared with what the server holds for 10001, and the intro is checked
     * to toggle between 3 and 20 lines.
     */
    @Test
    public void detailShowsTheBookFromTheServer() throws Exception {
        BookDetailActivity d = detail("10001");
        View root = d.getWindow().getDecorView();
        Catalogue.Book b;
        int tickets;
        // The book and its ticket count are read under one lock, so both come from the same state.
        synchronized (server.state()) {
            b = server.state().book("10001");
            tickets = server.state().tickets("10001");
        }
        assertEquals("青云剑歌", text(root, R.id.book_name));
        assertEquals("墨行舟", text(root, R.id.writer));
        assertEquals(Arrays.asList("玄幻", "热血", "修仙"), Arrays.asList(text(root, R.id.tag1), text(root, R.id.tag2), text(root, R.id.tag3)));
        assertEquals("推荐票:" + tickets + "票", text(root, R.id.ticket_num));
        assertTrue(text(root, R.id.read_num).endsWith("人正在阅读"));
        assertEquals("10书币/章", text(root, R.id.unitprice));
        assertEquals(View.GONE, d.findViewById(R.id.total_linear).getVisibility());
        // The word count is divided by 10000 and shown with two decimals: 123456 words give
        // 12.3456, which shows as "12.35万字" after the status text and three spaces.
        assertEquals("连载中   " + new java.text.DecimalFormat("0.00").format(b.words() / 10000.0) + "万字", text(root, R.id.status));
        // Whole days since updatetime, rounded down by integer division: an update 36 hours ago
        // gives 1.
        long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(b.updatetime).getTime()) / 86400000L;
        assertEquals("更新于" + days + "天前", text(root, R.id.update_time));
        // update_chapter must show the title of the last chapter in the book's list.
        assertEquals(b.chapters.get(b.chapters.size() - 1).chaptertitle, text(root, R.id.update_chapter));
        assertEquals(Arrays.asList(title("10006")), texts(list(d, R.id.like_hot_xRecycler), R.id.home_gene_title));
        assertEquals(View.VISIBLE, d.findViewById(R.id.linear_comments).getVisibility());
        assertEquals("木剑扫雪那一段写得太燃了，杂役逆袭永远看不腻！", texts(list(d, R.id.book_comments), R.id.discuss_comment).get(0));
        List<String> also = texts(list(d, R.id.reader_read_xRecycler), R.id.singleBookName);
        // Four related books are listed, none of them the book being shown.
        assertEquals(4, also.size());
        assertFalse(also.contains("青云剑歌"));

        // Tapping book_intro raises the intro's maxLines from 3 to 20 and shows introduction_up; a
        // second tap sets it back to 3.
        TextView intro = d.findViewById(R.id.book_introduction);
        assertEquals(3, intro.getMaxLines());
        click(d.findViewById(R.id.book_intro));
        assertEquals(20, intro.getMaxLines());
        assertEquals(View.VISIBLE, d.findViewById(R.id.introduction_up).getVisibility());
        click(d.findViewById(R.id.book_intro));
        assertEquals(3, intro.getMaxLines());
    }

    /**
     * With only one comment, deleting it from the detail turns linear_sofa on and linear_comments
     * off.
     */
    @Test
    public void deletingTheOnlyCommentBringsBackTheSofa() {
        signIn(TEST_USER);
        String mine = "只有这一条评论" + System.nanoTime();
        // Posted straight through the API as TEST_USER, so its row carries a delete view.
        Api.getApiService().WriteComment(TEST_USER, "", "10006", mine).toBlocking().first();
        BookDetailActivity d = detail("10006");
        assertEquals(View.GONE, d.findViewById(R.id.linear_sofa).getVisibility());
        click(row(list(d, R.id.book_comments), mine).findViewById(R.id.delete));
        waitUntil(() -> d.findViewById(R.id.linear_sofa).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.linear_comments).getVisibility());
    }

    /**
     * 10006 has a discount: the regular price keeps its text but gets STRIKE_THRU_TEXT_FLAG, and
     * the total reads "限时免费". 10002 must show a finished status.
     */
    @Test
    public void aDiscountIsStruckThroughAndAFinishedBookSaysSo() {
        BookDetailActivity d = detail("10006");
        TextView org = d.findViewById(R.id.unitprice);
        assertEquals("10书币/章", org.getText().toString());
        // The mask test passes as long as that one bit is set, whatever other paint flags the view
        // has.
        assertTrue((org.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("限时免费", text(d.getWindow().getDecorView(), R.id.totalPrice));
        assertTrue(text(detail("10002").getWindow().getDecorView(), R.id.status).startsWith("已完结"));
    }

    /**
     * There is no book 99999, so the detail must end with the timeout toast and the retry view,
     * with its body not shown.
     */
    @Test
    public void anUnknownBookShowsTimeoutAndTheRetryView() {
        BookDetailActivity d = start(BookDetailActivity.class, detailIntent("99999"));
        waitUntil(() -> "网络超时".equals(lastToast()) && d.findViewById(R.id.status_retry).isShown());
        // isShown is false if the view or any of its ancestors is not visible.
        assertFalse(d.findViewById(R.id.detail_contain).isShown());
    }

    /**
     * Starting from an empty shelf on a fresh device, adding 10003 on its detail must reach the
     * server and the shelf grid that was opened first. A second tap is refused on the spot.
     */
    @Test
    public void addToShelfFromTheDetailShowsOnTheShelf() {
        String uid = freshDevice();
        MainActivity main = start(MainActivity.class);
        // The shelf grid is opened first, so it already exists to receive the update while the
        // detail is on top.
        RecyclerView grid = ShelfTest.grid(ShelfTest.openShelf(main));
        BookDetailActivity d = detail("10003");
        TextView add = d.findViewById(R.id.add_case);
        click(add);
        waitUntil(() -> "加入书架成功".equals(lastToast()) && add.getText().toString().equals("已加入书架"));
        synchronized (server.state()) {
            assertTrue(server.state().onShelf(uid, "10003"));
        }
        // equals rather than contains: a fresh device's shelf must hold exactly the one book
        // afterwards.
        waitUntil(() -> ShelfTest.titles(grid).equals(Arrays.asList(title("10003"))));
        click(add);
        // The refusal is read with no wait, so it has to come at the tap itself.
        assertEquals("已经加入书架，请勿重复加入", lastToast());
        // a book on the shelf says so when its detail opens
        assertEquals("已加入书架", text(detail("10003").getWindow().getDecorView(), R.id.add_case));
    }

    /**
     * The detail is already open when signIn runs. After its resume, the add must go to 800003's
     * shelf and not to the device id.
     */
    @Test
    public void aLoginMadeElsewhereAddsToTheNewAccountsShelf() {
        String device = freshDevice();
        ActivityController<BookDetailActivity> c = Robolectric.buildActivity(BookDetailActivity.class, detailIntent("10003")).setup();
        BookDetailActivity d = c.get();
        waitUntil(() -> d.findViewById(R.id.detail_contain).isShown());
        signIn("800003"); // on the login screen
        c.pause().resume();
        TextView add = d.findViewById(R.id.add_case);
        click(add);
        waitUntil(() -> add.getText().toString().equals("已加入书架"));
        synchronized (server.state()) {
            assertTrue(server.state().onShelf("800003", "10003"));
            assertFalse(server.state().onShelf(device, "10003"));
        }
    }

    /**
     * ReadActivity adds with its join button and also on leaving: ivBack asks with an AlertDialog
     * whose positive button adds 10005 and finishes the reader.
     */
    @Test
    public void theLegacyReaderAddsToTheShelfByItsButtonAndOnLeaving() {
        String uid = freshDevice();
        ReadActivity r = legacy("10004");
        click(r.findViewById(R.id.join));
        waitUntil(() -> "加入书架成功".equals(lastToast()));
        click(r.findViewById(R.id.join));
        assertEquals("该书已经在书架中", lastToast());

        ReadActivity leaving = legacy("10005");
        click(leaving.findViewById(R.id.ivBack));
        AlertDialog ask = (AlertDialog) latestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(leaving::isFinishing);
        synchronized (server.state()) {
            assertTrue(server.state().onShelf(uid, "10004"));
            assertTrue(server.state().onShelf(uid, "10005"));
        }
    }

    /**
     * With the network off, confirming the add on leaving must still finish the reader and show
     * the failure toast.
     */
    @Test
    public void theLegacyReaderSaysAFailedAddAndStillLeaves() {
        freshDevice();
        ReadActivity leaving = legacy("10005");
        // The finally block turns the network back on even when the wait fails, so later steps are
        // not left offline.
        offline(true);
        try {
            click(leaving.findViewById(R.id.ivBack));
            ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(leaving::isFinishing);
        } finally {
            offline(false);
        }
        assertEquals("加入书架失败, 请检查您的网络连接", lastToast());
    }

    /**
     * NewReadActivity is reached through free_read on the detail. Both its menu's add button and
     * the confirm on back must add to the server's shelf.
     */
    @Test
    public void theNewReaderAddsToTheShelfByItsMenuAndOnLeaving() {
        String uid = freshDevice();
        BookDetailActivity d = detail("10004");
        click(d.findViewById(R.id.free_read));
        NewReadActivity r = start(NewReadActivity.class, nextStartedOf(d));
        waitUntil(() -> "江南春信".equals(text(r.getWindow().getDecorView(), R.id.tv_read_book_name)));
        click(r.findViewById(R.id.tv_read_add_shelf));
        waitUntil(() -> "加入书架成功".equals(lastToast()));
        click(r.findViewById(R.id.tv_read_add_shelf));
        assertEquals("该书已经在书架中", lastToast());

        NewReadActivity leaving = start(NewReadActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewReadActivity.class).putExtra("cbid", "10005"));
        waitUntil(() -> "听见你的心跳".equals(text(leaving.getWindow().getDecorView(), R.id.tv_read_book_name)));
        leaving.onBackPressed();
        AlertDialog ask = (AlertDialog) latestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(leaving::isFinishing);
        // The server side is waited for, because the add confirmed on leaving may land after the
        // activity is already finishing.
        waitUntil(() -> {
            synchronized (server.state()) {
                return server.state().onShelf(uid, "10004") && server.state().onShelf(uid, "10005");
            }
        });
    }

    /**
     * redUrl fills after loading, so the wait comes before redDialogShow is called directly. The
     * dialog's image must then open WebActivity on the server's red-packet page.
     */
    @Test
    public void theLegacyReaderOpensTheRedPacketPage() {
        freshDevice();
        ReadActivity r = legacy("10004");
        waitUntil(() -> !r.redUrl.isEmpty());
        r.redDialogShow();
        click(latestDialog().findViewById(R.id.img_redPacket));
        Intent web = nextStartedOf(r);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/web/redpacket.html", web.getStringExtra("url"));
        assertEquals("抢红包", web.getStringExtra("title"));
    }

    /**
     * The share popup dims the detail window to alpha 0.3. Picking weixin must end in the failure
     * toast, close the popup and restore alpha 1, and share_url must point at the server's share
     * page for 10001.
     */
    @Test
    public void shareHandsTheShareAddressToTheShareStandIn() {
        BookDetailActivity d = detail("10001");
        click(d.findViewById(R.id.search));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(0.3f, d.getWindow().getAttributes().alpha, 0.001f);
        click(pop.getContentView().findViewById(R.id.dialog_weixin_share));
        waitUntil(() -> " 分享书籍失败啦".equals(lastToast()));
        assertFalse(pop.isShowing());
        assertEquals(1f, d.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(server.url() + "/web/share.html?cbid=10001", d.share_url);
    }

    /**
     * change must replace the four related books with a different set that still leaves out the
     * book itself.
     */
    @Test
    public void changeShowsOtherRelatedBooksOfThisBook() {
        BookDetailActivity d = detail("10001");
        RecyclerView also = list(d, R.id.reader_read_xRecycler);
        List<String> first = texts(also, R.id.singleBookName);
        click(d.findViewById(R.id.change));
        // The toast is asserted with no wait, before the changed list is awaited.
        assertEquals("换一换成功", lastToast());
        waitUntil(() -> !texts(also, R.id.singleBookName).equals(first));
        assertEquals(4, texts(also, R.id.singleBookName).size());
        assertFalse(texts(also, R.id.singleBookName).contains("青云剑歌"));
    }

    /**
     * The author's name starts SearchResultActivity with that name as word, and the results must
     * include both 10001 and 10006.
     */
    @Test
    public void theAuthorsNameListsTheAuthorsBooks() {
        BookDetailActivity d = detail("10001");
        click(d.findViewById(R.id.writer));
        Intent search = nextStartedOf(d);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("墨行舟", search.getStringExtra("word"));
        SearchResultActivity s = start(SearchResultActivity.class, search);
        RecyclerView rows = ((XRecyclerContentLayout) s.findViewById(R.id.xRecycler)).getRecyclerView();
        waitUntil(() -> texts(rows, R.id.singleBookName).containsAll(Arrays.asList(title("10001"), title("10006"))));
    }

    /**
     * Of the first five chapters of 10001, indexes 3 and 4 show chapter_img and the others hide
     * it. Tapping index 0 must open NewReadActivity at chapterIndex 0.
     */
    @Test
    public void chapterListLocksVipChaptersAndOpensFreeOnesInTheReader() {
        NewBookChaptersActivity c = chapters();
        RecyclerView rows = c.findViewById(R.id.rv_list);
        waitUntil(() -> texts(rows, R.id.chapter_title).size() == 5);
        assertEquals("青云剑歌", text(c.getWindow().getDecorView(), R.id.top_title));
        for (int i = 0; i < 5; i++) {
            assertEquals(i >= 3 ? View.VISIBLE : View.GONE, rows.getChildAt(i).findViewById(R.id.chapter_img).getVisibility());
        }
        click(rows.getChildAt(0));
        Intent read = nextStartedOf(c);
        assertEquals(NewReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("10001", read.getStringExtra("cbid"));
        // The default of -1 makes a missing extra fail instead of reading as 0.
        assertEquals(0, read.getIntExtra("chapterIndex", -1));
        assertEquals("1000101", read.getStringExtra("chapterUrl"));
    }

    /**
     * Logged out, a locked chapter shows a LoginDialog whose sure button starts LoginActivity and
     * dismisses the dialog. Signed in as 800003, the same kind of tap must end in a
     * ReChargeDialog.
     */
    @Test
    public void aVipChapterAsksForALoginThenForTheBuyCheck() {
        NewBookChaptersActivity c = chapters();
        RecyclerView rows = c.findViewById(R.id.rv_list);
        waitUntil(() -> texts(rows, R.id.chapter_title).size() == 5);
        click(rows.getChildAt(3));
        Dialog login = latestDialog();
        assertTrue(login instanceof LoginDialog);
        click(login.findViewById(R.id.sure));
        assertEquals(LoginActivity.class.getName(), nextStartedOf(c).getComponent().getClassName());
        assertFalse(login.isShowing());

        signIn("800003"); // 0 书币
        NewBookChaptersActivity in = chapters();
        RecyclerView rows2 = in.findViewById(R.id.rv_list);
        waitUntil(() -> texts(rows2, R.id.chapter_title).size() == 5);
        click(rows2.getChildAt(4));
        // Both the type and isShowing are required, since the latest dialog may still be the
        // earlier LoginDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ReChargeDialog && ShadowDialog.getLatestDialog().isShowing());

        // BookChaptersActivity has no route; started directly it shows its book's name
        BookChaptersActivity old = start(BookChaptersActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookChaptersActivity.class)
                .putExtra("cbid", "10001").putExtra("book_name", "青云剑歌"));
        assertEquals("青云剑歌", text(old.getWindow().getDecorView(), R.id.top_title));
    }

    /**
     * BookChaptersActivity started offline must show its retry view; once back online, the retry
     * button must load the five chapters of 10002.
     */
    @Test
    public void theOldChapterListShowsTheBooksChaptersAndRetries() {
        offline(true);
        BookChaptersActivity old;
        try {
            old = start(BookChaptersActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookChaptersActivity.class)
                    .putExtra("cbid", "10002").putExtra("book_name", "长夜巡城"));
            waitUntil(() -> old.findViewById(R.id.status_retry).isShown());
        } finally {
            // offline(false) sits in the finally block, so a failed wait cannot leave later steps
            // offline.
            offline(false);
        }
        click(old.findViewById(R.id.status_retry_btn));
        RecyclerView rows = old.findViewById(R.id.xRecycler);
        waitUntil(() -> texts(rows, R.id.chapter_title).size() == 5 && rows.isShown());
        click(rows.getChildAt(0));
        Intent read = nextStartedOf(old);
        assertEquals("10002", read.getStringExtra("cbid"));
        assertEquals("1000201", read.getStringExtra("chapterUrl"));
    }

    // ---- helpers ----

    private static Intent detailIntent(String cbid) {
        return new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("cbid", cbid);
    }

    /** The detail of a book, once both its requests have answered. */
    private static BookDetailActivity detail(String cbid) {
        // The retry view ends the wait with an AssertionError carrying the last toast, instead of
        // waiting on a detail that will not load. Success needs the body shown and at least one
        // related book listed.
        BookDetailActivity d = start(BookDetailActivity.class, detailIntent(cbid));
        waitUntil(() -> {
            if (d.findViewById(R.id.status_retry).isShown()) throw new AssertionError("retry " + lastToast());
            return d.findViewById(R.id.detail_contain).isShown() && !texts(list(d, R.id.reader_read_xRecycler), R.id.singleBookName).isEmpty();
        });
        return d;
    }

    private static RecyclerView list(BookDetailActivity d, int id) {
        return d.findViewById(id);
    }

    /** The chapter list as the detail's 目录 opens it. */
    private static NewBookChaptersActivity chapters() {
        // Opens the detail of 10001 and taps more_chapters; the intent's cbid and book_name are
        // checked before the chapter list is started with it.
        BookDetailActivity d = detail("10001");
        click(d.findViewById(R.id.more_chapters));
        Intent i = nextStartedOf(d);
        assertEquals("10001", i.getStringExtra("cbid"));
        assertEquals("青云剑歌", i.getStringExtra("book_name"));
        return start(NewBookChaptersActivity.class, i);
    }

    private static ReadActivity legacy(String cbid) {
        // book_name comes from title(cbid), and is_fav "0" and from "detail" are passed as extras.
        return start(ReadActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("cbid", cbid)
                .putExtra("book_name", title(cbid)).putExtra("is_fav", "0").putExtra("from", "detail"));
    }

    private static Dialog latestDialog() {
        // Waits until a dialog exists and is showing, then returns the newest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
