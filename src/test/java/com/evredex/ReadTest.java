/*
 * Exercises the two readers, NewReadActivity with its page views in csvBook and the older
 * ReadActivity whose place is kept by SettingManager, plus the pay and login dialogs that guard
 * VIP chapters. Each test registers its own reader with reader(coins), and reads() looks up which
 * chapters that reader fetched from the server's history. Every page check goes through at(),
 * which waits for the shown page to finish loading before reading chapter and page, and every
 * synthetic tap or swipe is a down and an up event followed by a looper run. withoutText empties a
 * chapter on the server only while its steps run. The fixed screen size in @Config keeps page
 * counts stable from run to run.
 */
package com.evredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.BuyBookTicketActivity;
import com.evredex.activity.NewBookChaptersActivity;
import com.evredex.activity.NewReadActivity;
import com.evredex.activity.ReadActivity;
import com.evredex.manager.CacheManager;
import com.evredex.manager.SettingManager;
import com.evredex.net.Api;
import com.evredex.utils.SharedPreferencesUtil;
import com.evredex.view.newreadview.contentswitchview.BookContentView;
import com.evredex.view.newreadview.dao.DbHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import bookserver.Catalogue;
import bookserver.State;
import cn.droidlover.xdroidmvp.cache.SharedPref;

// 320x170dp: book 10002's first chapter lays out in 3 pages
@Config(qualifiers = "w320dp-h170dp")
public class ReadTest extends JobTest {

    @After
    public void dayMode() {
        // The night mode default is static, so a test that switches to night would otherwise leave
        // it on for the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void readerTurnsPagesAndChaptersJumpsAndResumesWhereItStopped() {
        String uid = reader(0);
        BookDetailActivity detail = start(BookDetailActivity.class, new Intent(app(), BookDetailActivity.class).putExtra("cbid", "10002"));
        // The detail screen is tapped only once its book name has come in from the server.
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.book_name).length() > 0);
        click(detail, R.id.free_read);
        NewReadActivity r = start(NewReadActivity.class, nextStarted(detail));
        // The format is chapter index from 0, then page from 1 over the chapter's page count.
        assertEquals("0 1/3", at(r));
        assertEquals("第一章 雨夜来电", text(r.csvBook, R.id.tv_page_title));
        assertEquals("1/3", text(r.csvBook, R.id.tv_page_index));
        assertEquals("长夜巡城", text(r.findViewById(android.R.id.content), R.id.tv_read_book_name));

        // A tap at 90% of the width turns forward, 10% turns back and the middle opens the menu.
        tap(r, 0.9f);
        assertEquals("0 2/3", at(r));
        // A drag of -100 pixels, leftwards, turns forward; +100 turns back.
        swipe(r, -100);
        assertEquals("0 3/3", at(r));
        tap(r, 0.9f);
        // Turning past page 3 of 3 enters chapter index 1, which has 4 pages.
        assertEquals("1 1/4", at(r));
        assertEquals("第二章 三楼的灯", text(r.csvBook, R.id.tv_page_title));
        swipe(r, 100);
        assertEquals("0 3/3", at(r));
        tap(r, 0.1f);
        assertEquals("0 2/3", at(r));

        // the menu: progress bar, catalogue, next/previous chapter
        tap(r, 0.5f);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_read_menu_bottom).getVisibility());
        SeekBar bar = r.findViewById(R.id.hpb_read_progress);
        assertEquals(5, bar.getMax());
        bar.setProgress(3);
        // The jump happens in onStopTrackingTouch, which setProgress doesn't call, so the listener
        // is called directly; progress 3 lands on chapter index 2.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("2 1/3", at(r, 2));
        assertEquals(View.GONE, r.findViewById(R.id.ll_read_menu_bottom).getVisibility());
        tap(r, 0.5f);
        click(r, R.id.tv_read_catalog);
        // The catalogue shows in a popup window, found as the latest one the application opened.
        ListView toc = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_chapters);
        assertEquals(5, toc.getCount());
        toc.performItemClick(null, 0, 0);
        assertEquals("0 1/3", at(r, 0));
        toEndOfChapter(r);
        tap(r, 0.9f);
        assertEquals("1 1/4", at(r, 1));
        tap(r, 0.9f);
        assertEquals("1 2/4", at(r));

        // progress and chapter text are in the database; a new start resumes there
        assertEquals("1 1", query("SELECT DUR_CHAPTER || ' ' || DUR_CHAPTER_PAGE FROM BOOK_SHELF_BEAN WHERE CBID = ?", "10002"));
        assertTrue(query("SELECT DUR_CAPTER_CONTENT FROM BOOK_CONTENT_BEAN WHERE DUR_CHAPTER_URL = ?", "1000202").contains("三楼最里面"));
        // Closing the database and calling init again stands in for a restart, so the next reader
        // loads its place from storage.
        DbHelper.getInstance().getmDaoSession().getDatabase().close();
        DbHelper.init(app()); // as after a restart of the app
        NewReadActivity again = start(NewReadActivity.class, new Intent(app(), NewReadActivity.class).putExtra("cbid", "10002"));
        // The database's "1 1" above is page index 1 from 0, shown here as page 2 of 4.
        assertEquals("1 2/4", at(again, 1));
        // each chapter was fetched once: a reopened book reads its text from the database
        assertEquals(Arrays.asList("1000201", "1000202", "1000203"), reads(uid, "10002"));
    }

    @Test
    public void readerOpensTheServersLastChapterOrTheAskedOne() {
        String uid = reader(0);
        // Records a server-side read of the third chapter; a reader started without chapterIndex
        // is expected to open there, at index 2.
        Api.getApiService().getChapterRead("1000203", uid).toBlocking().first();
        NewReadActivity r = start(NewReadActivity.class, new Intent(app(), NewReadActivity.class).putExtra("cbid", "10002"));
        assertEquals("2 1/3", at(r, 2));
        assertEquals("第三章 钟楼", text(r.csvBook, R.id.tv_page_title));

        // With chapterIndex and chapterUrl given, that chapter opens instead of the server's last
        // one.
        NewReadActivity asked = start(NewReadActivity.class, new Intent(app(), NewReadActivity.class)
                .putExtra("cbid", "10004").putExtra("chapterIndex", 1).putExtra("chapterUrl", "1000402"));
        at(asked, 1);
        assertEquals("第二回 锦绣阁", text(asked.csvBook, R.id.tv_page_title));
    }

    @Test
    public void aChapterWithoutTextShowsTheLoadErrorOnce() {
        String uid = reader(0);
        // The reader opens the empty chapter directly, so its page must end in STATE_ERROR.
        withoutText("1000302", () -> {
            NewReadActivity r = start(NewReadActivity.class, new Intent(app(), NewReadActivity.class)
                    .putExtra("cbid", "10003").putExtra("chapterIndex", 1).putExtra("chapterUrl", "1000302"));
            waitUntil(() -> page(r).getState() == BookContentView.STATE_ERROR);
            // Exactly one server read: the failed chapter is not fetched again by itself.
            assertEquals(Arrays.asList("1000302"), reads(uid, "10003"));
        });
    }

    @Test
    public void vipChapterAsksToBuyThenChargesOrBuysAtOnce() {
        // 30 coins against a 10-coin chapter, enough for two purchases.
        String uid = reader(30);
        NewReadActivity r = intoVipChapter();
        Dialog pay = dialog();
        assertEquals("10书币", text(pay.getWindow().getDecorView(), R.id.price));
        assertEquals("30书币", text(pay.getWindow().getDecorView(), R.id.my_balance));
        // Escaping keeps the reader on chapter index 2 and charges nothing.
        click(pay, R.id.esc);
        assertFalse(pay.isShowing());
        assertEquals(2, page(r).getDurChapterIndex());
        assertEquals(30, user(uid).book_money);

        tap(r, 0.9f);
        // Turning forward again shows the dialog once more; sure buys the chapter.
        click(dialog(), R.id.sure);
        assertEquals("确定购买", lastToast());
        waitUntil(() -> page(r).getState() == BookContentView.STATE_FINISH && page(r).getDurChapterIndex() == 3);
        // 30 − 10 = 20 once the purchase is recorded on the server.
        waitUntil(() -> user(uid).book_money == 20);
        assertTrue(bought(uid, "1000104"));

        // the next VIP chapter: the dialog shows the new balance; with 自动购买 ticked it buys at once
        toEndOfChapter(r);
        tap(r, 0.9f);
        // The same dialog object is shown again, now with the balance after the first purchase.
        assertSame(pay, dialog());
        assertEquals("20书币", text(pay.getWindow().getDecorView(), R.id.my_balance));
        ((CheckBox) pay.findViewById(R.id.automatic)).setChecked(true);
        // Ticking the box stores a per-book flag keyed by the cbid followed by isAu.
        assertTrue(SharedPref.getInstance(app()).getBoolean("10001isAu", false));
        click(pay, R.id.esc);
        // With that flag stored, the next turn buys chapter index 4 without showing the dialog,
        // taking 20 − 10 = 10.
        tap(r, 0.9f);
        waitUntil(() -> page(r).getState() == BookContentView.STATE_FINISH && page(r).getDurChapterIndex() == 4);
        assertFalse(pay.isShowing());
        waitUntil(() -> user(uid).book_money == 10);
        assertTrue(bought(uid, "1000105"));
    }

    @Test
    public void lowBalanceOffersATopUp() {
        // 3 coins is below the 10-coin price, so this dialog offers a top-up; its numbers carry no
        // 书币 suffix.
        String uid = reader(3);
        NewReadActivity r = intoVipChapter();
        Dialog d = dialog();
        assertEquals("10", text(d.getWindow().getDecorView(), R.id.price));
        assertEquals("3", text(d.getWindow().getDecorView(), R.id.my_balance));
        click(d, R.id.esc);
        assertFalse(d.isShowing());
        assertEquals(2, page(r).getDurChapterIndex());
        synchronized (server.state()) {
            // Raises the server balance between prompts; the next dialog must show 5.
            user(uid).book_money = 5;
        }
        // the prompt shows the balance of its own answer
        tap(r, 0.9f);
        assertSame(d, dialog());
        assertEquals("5", text(d.getWindow().getDecorView(), R.id.my_balance));
        // Top-up opens BuyBookTicketActivity, closes the dialog and buys nothing.
        click(d, R.id.recharge);
        assertEquals(BuyBookTicketActivity.class.getName(), nextStarted(r).getComponent().getClassName());
        assertFalse(d.isShowing());
        assertFalse(bought(uid, "1000104"));
    }

    @Test
    public void theLegacyReaderAndTheChapterListSellVipChaptersToo() {
        String uid = reader(30);
        ReadActivity legacy = legacy("10001");
        // the first chapter's check and read have answered: a late read answer closes whatever pay dialog is open
        waitUntil(() -> CacheManager.getInstance().getChapterFile("10001", 4) != null && reads(uid, "10001").contains("1000101"));
        settle(1000);
        click(legacy, R.id.read_chapters);
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.chapters_listView)).performItemClick(null, 3, 3);
        // Catalogue position 3 is the VIP chapter 1000104.
        Dialog pay = dialog();
        assertEquals("10书币", text(pay.getWindow().getDecorView(), R.id.price));
        assertEquals("30书币", text(pay.getWindow().getDecorView(), R.id.my_balance));
        click(pay, R.id.sure);
        waitUntil(() -> !pay.isShowing());
        assertTrue(bought(uid, "1000104"));
        // The older reader counts chapters from 1, so position 3 is stored as chapter 4.
        assertEquals(4, progress("10001")[0]);

        Intent list = new Intent(app(), NewBookChaptersActivity.class).putExtra("cbid", "10001").putExtra("book_name", "青云剑歌");
        NewBookChaptersActivity chapters = start(NewBookChaptersActivity.class, list);
        RecyclerView rows = chapters.findViewById(R.id.rv_list);
        // The chapter list screen reads the same book; 5 rows are its whole catalogue.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        rows.scrollToPosition(4);
        // scrollToPosition acts on the next layout, so the test waits until row 4 has a view
        // holder.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(4) != null);
        tap(rows.findViewHolderForAdapterPosition(4).itemView);
        Dialog pay2 = dialog();
        // The balance after the first purchase, 30 − 10.
        assertEquals("20书币", text(pay2.getWindow().getDecorView(), R.id.my_balance));
        click(pay2, R.id.sure);
        waitUntil(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        Intent read = nextStarted(chapters);
        // The intent handed to the reader carries the 0-based index 4 and chapter 1000105.
        assertEquals(4, read.getIntExtra("chapterIndex", -1));
        assertEquals("1000105", read.getStringExtra("chapterUrl"));
        assertEquals(10, user(uid).book_money);
    }

    @Test
    public void loggedOutReaderGetsTheLoginDialogForAVipChapter() {
        // No signIn in this test, so a VIP chapter shows the login dialog; escaping it also closes
        // the reader.
        NewReadActivity r = start(NewReadActivity.class, new Intent(app(), NewReadActivity.class)
                .putExtra("cbid", "10001").putExtra("chapterIndex", 3).putExtra("chapterUrl", "1000104"));
        Dialog login = dialog();
        click(login, R.id.esc);
        assertFalse(login.isShowing());
        assertTrue(r.isFinishing());
    }

    @Test
    public void legacyReaderReadsCachesAndMovesThroughChapters() {
        String uid = reader(0);
        ReadActivity r = legacy("10002");
        // Chapter 1 cached and the stored place on chapter 1 mark the first chapter as read.
        waitUntil(() -> CacheManager.getInstance().getChapterFile("10002", 1) != null && progress("10002")[0] == 1);
        assertEquals("长夜巡城", text(r.getWindow().getDecorView(), R.id.book_title));
        // the next chapters are fetched ahead
        waitUntil(() -> CacheManager.getInstance().getChapterFile("10002", 2) != null
                && CacheManager.getInstance().getChapterFile("10002", 3) != null && CacheManager.getInstance().getChapterFile("10002", 4) != null);
        // Touches go straight to the page widget inside flReadWidget.
        View widget = ((ViewGroup) r.findViewById(R.id.flReadWidget)).getChildAt(0);
        // chapter 1 is one page here; the widget turns it once it holds the chapter's pages
        waitUntil(() -> {
            // The tap is repeated on each pass of waitUntil until the stored chapter becomes 2.
            touch(widget, widget.getWidth() * 0.9f, 0);
            return progress("10002")[0] == 2;
        });
        touch(widget, widget.getWidth() * 0.9f, 0);
        int[] secondPage = progress("10002");
        // Chapter 2 with page index above 0: the second tap turned a page inside chapter 2.
        assertTrue(secondPage[0] == 2 && secondPage[1] > 0);
        // chapter 2's check and the chapter read ahead answer: the reader keeps its page
        waitUntil(() -> CacheManager.getInstance().getChapterFile("10002", 5) != null);
        settle(1000);
        // The stored place must be the same after the late answers as before them.
        assertEquals(Arrays.toString(secondPage), Arrays.toString(progress("10002")));
        waitUntil(() -> {
            touch(widget, widget.getWidth() * 0.1f, 0);
            return progress("10002")[0] == 1;
        });
        // A tap in the middle shows the bottom menu with the chapter buttons.
        touch(widget, widget.getWidth() * 0.5f, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.llBookReadBottom).getVisibility());
        click(r, R.id.last_chapter);
        // Already on chapter 1, so previous only shows a toast.
        assertEquals("没有上一章了", lastToast());
        click(r, R.id.next_chapter);
        waitUntil(() -> progress("10002")[0] == 2);
        click(r, R.id.read_chapters);
        ListView toc = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.chapters_listView);
        assertEquals(5, toc.getCount());
        // Catalogue position 2 is chapter 3, counting from 1.
        toc.performItemClick(null, 2, 2);
        waitUntil(() -> progress("10002")[0] == 3);
        SeekBar bar = r.findViewById(R.id.progress_seekBar);
        bar.setProgress(0);
        // Calls both callbacks a user drag would, with fromUser true, since setting the progress
        // alone doesn't jump; progress 0 lands on chapter 1.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 0, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitUntil(() -> progress("10002")[0] == 1);
        assertEquals("第一章 雨夜来电", text(r.getWindow().getDecorView(), R.id.progress_chapterName));
        waitUntil(() -> widget.isShown()); // not left behind the loading view
    }

    @Test
    public void legacyReaderFetchesTheChapterItMovesOnTo() {
        reader(0);
        ReadActivity r = legacy("10002");
        // chapter 1 is read and 2-4 are fetched ahead; chapter 5 is not
        waitUntil(() -> IntStream.rangeClosed(1, 4).allMatch(n -> CacheManager.getInstance().getChapterFile("10002", n) != null));
        // Four next-chapter clicks go from 1 to 5, the last onto the chapter that wasn't fetched
        // ahead.
        for (int i = 2; i <= 5; i++) click(r, R.id.next_chapter);
        waitUntil(() -> progress("10002")[0] == 5);
    }

    @Test
    public void legacyReaderShowsRetryForAChapterWithoutText() {
        String uid = reader(0);
        withoutText("1000202", () -> {
            ReadActivity r = legacy("10002");
            // chapter 1 is read and 2-4 are fetched ahead
            waitUntil(() -> CacheManager.getInstance().getChapterFile("10002", 4) != null && reads(uid, "10002").size() == 4);
            settle(1000);
            click(r, R.id.next_chapter);
            // Moving onto the empty chapter shows retry and adds a fifth read, chapter 2 asked for
            // once more.
            waitUntil(() -> r.findViewById(R.id.status_retry).isShown() && reads(uid, "10002").size() == 5);
            settle(1000);
            assertEquals(5, reads(uid, "10002").size()); // chapter 2 was asked for once more, not over and over
        });
    }

    @Test
    public void legacyReaderLeftBeforeItsChapterListCameIsStillThereOnReturn() {
        reader(0);
        // offline points the app's service at port 1 on the loopback address, so the chapter list
        // request fails and retry shows.
        offline(true);
        ActivityController<ReadActivity> c;
        try {
            // Built without start(), so this test destroys the screen itself at the end.
            c = Robolectric.buildActivity(ReadActivity.class, legacyIntent("10002")).setup();
            waitUntil(() -> c.get().findViewById(R.id.status_retry).isShown());
            // Leaves and returns to the screen while still offline; offline(false) runs in finally
            // so the service comes back even if a wait fails.
            c.pause().stop().restart().start().resume();
        } finally {
            offline(false);
        }
        // Back online, retry must load chapter 1 and show the page widget.
        c.get().findViewById(R.id.status_retry_btn).performClick();
        waitUntil(() -> CacheManager.getInstance().getChapterFile("10002", 1) != null && c.get().findViewById(R.id.flReadWidget).isShown());
        c.pause().stop().destroy();
    }

    @Test
    public void legacyReaderSettingsAreKeptAcrossReopening() {
        String uid = reader(0);
        ReadActivity r = legacy("10002");
        waitUntil(() -> CacheManager.getInstance().getChapterFile("10002", 1) != null);
        // Five increases reach the largest size, shown as 20; one more only shows a toast.
        for (int i = 0; i < 5; i++) click(r, R.id.font_add);
        assertEquals("20", text(r.getWindow().getDecorView(), R.id.font_num));
        click(r, R.id.font_add);
        assertEquals("当前为最大字体", lastToast());
        // Ten decreases reach the smallest size, and one more shows its toast.
        for (int i = 0; i < 10; i++) click(r, R.id.font_minus);
        click(r, R.id.font_minus);
        assertEquals("当前为最小字体", lastToast());
        // Leaves the font one step above the smallest, which the reopened reader shows as 11.
        click(r, R.id.font_add);

        click(r, R.id.ivBrightnessPlus);
        // One press gives 52, applied to the window as 52 / 100 = 0.52.
        assertEquals(52, ((SeekBar) r.findViewById(R.id.seekbarLightness)).getProgress());
        assertEquals(0.52f, r.getWindow().getAttributes().screenBrightness, 0.001f);
        click(r, R.id.ivBrightnessMinus);
        click(r, R.id.ivBrightnessMinus);
        // 52 → 50 → 48: each press moves brightness by 2.
        assertEquals(48, SettingManager.getInstance().getReadBrightness());
        ((CheckBox) r.findViewById(R.id.check_bright)).setChecked(true);
        // Following the system brightness disables the bar, and the next press leaves the stored
        // 48.
        assertFalse(r.findViewById(R.id.seekbarLightness).isEnabled());
        click(r, R.id.ivBrightnessPlus);
        assertEquals(48, SettingManager.getInstance().getReadBrightness());

        GridView themes = r.findViewById(R.id.gvTheme);
        themes.performItemClick(null, 2, 2);
        assertEquals(2, SettingManager.getInstance().getReadTheme());
        // The last theme in the grid switches to night mode, both in the stored flag and in
        // AppCompat's default.
        themes.performItemClick(null, themes.getCount() - 1, themes.getCount() - 1);
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isNight", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        String before = Arrays.toString(progress("10002"));
        // Volume down turns forward and changes the stored place; volume up turns back to it.
        volume(r, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertNotEquals(before, Arrays.toString(progress("10002")));
        volume(r, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(before, Arrays.toString(progress("10002")));

        // A new reader for the same book must show the kept font size and brightness choice.
        ReadActivity again = legacy("10002");
        assertEquals("11", text(again.getWindow().getDecorView(), R.id.font_num));
        assertTrue(((CheckBox) again.findViewById(R.id.check_bright)).isChecked());
    }

    /** A freshly registered, signed-in reader with this many coins on the server. */
    private static String reader(int coins) {
        // "135" plus 8 digits as in MoneyTest.newUser, a different prefix so the two helpers'
        // phones don't clash.
        String phone = "135" + (10000000 + (System.nanoTime() / 1000) % 90000000);
        Api.getCodeService().signUpCode(phone).toBlocking().first();
        Api.getApiService().register(phone, "111111", "", "ANDROID", "test", AccountTest.lastCode(phone)).toBlocking().first();
        String uid;
        synchronized (server.state()) {
            State.User u = server.state().userByPhone(phone);
            // Coins are set on the server's own object under the lock, before any screen asks for
            // the balance.
            u.book_money = coins;
            uid = u.uid;
        }
        signIn(uid);
        return uid;
    }

    private static List<String> reads(String uid, String cbid) {
        List<String> out = new ArrayList<>();
        synchronized (server.state()) {
            // Chapter ids in the order the server recorded the reads, so repeats show as
            // duplicates.
            for (State.Read x : server.state().history) if (x.uid.equals(uid) && x.cbid.equals(cbid)) out.add(x.ccid);
        }
        return out;
    }

    private static String query(String sql, String arg) {
        Cursor c = DbHelper.getInstance().getmDaoSession().getDatabase().rawQuery(sql, new String[]{arg});
        try {
            // Fails the test when the query returns no row.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        } finally {
            c.close();
        }
    }

    private static BookContentView page(NewReadActivity r) {
        return (BookContentView) r.csvBook.getChildAt(0);
    }

    /** "chapter page/pages" once the shown page has loaded */
    private static String at(NewReadActivity r) {
        waitUntil(() -> page(r).getState() == BookContentView.STATE_FINISH);
        // The page index counts from 0, so 1 is added for the page shown.
        return page(r).getDurChapterIndex() + " " + (page(r).getDurPageIndex() + 1) + "/" + page(r).getPageCount();
    }

    private static String at(NewReadActivity r, int chapter) {
        // Also waits for the chapter, since a page of the previous chapter may finish first.
        waitUntil(() -> page(r).getState() == BookContentView.STATE_FINISH && page(r).getDurChapterIndex() == chapter);
        return at(r);
    }

    /** The new reader on 10001's last free chapter, turned past its last page towards the first VIP one. */
    private static NewReadActivity intoVipChapter() {
        NewReadActivity r = start(NewReadActivity.class, new Intent(app(), NewReadActivity.class)
                .putExtra("cbid", "10001").putExtra("chapterIndex", 2).putExtra("chapterUrl", "1000103"));
        toEndOfChapter(r);
        tap(r, 0.9f);
        return r;
    }

    private static void toEndOfChapter(NewReadActivity r) {
        at(r);
        // Turns forward until the shown page is the chapter's last.
        while (page(r).getDurPageIndex() < page(r).getPageCount() - 1) {
            tap(r, 0.9f);
            at(r);
        }
    }

    private static void tap(NewReadActivity r, float x) {
        // x is a fraction of the page view's width; the touch lands at mid-height.
        touch(r, x * r.csvBook.getWidth(), 0);
    }

    private static void swipe(NewReadActivity r, float dx) {
        touch(r, r.csvBook.getWidth() / 2f, dx);
    }

    private static void touch(NewReadActivity r, float x, float dx) {
        // Waits for the page to finish, so a touch is never sent while it is loading.
        at(r);
        touch(r.csvBook, x, dx);
    }

    private static void touch(View v, float x, float dx) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        // No move events are sent: a swipe is only the offset between down and the up 50 ms later.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs what the touch posted, so the next check sees its result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** ButterKnife ignores a second click until the main looper runs again */
    private static void click(Activity a, int id) {
        // Goes through tap(), which runs the looper after the click.
        tap(a.findViewById(id));
    }

    private static void click(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    private static Dialog dialog() {
        // Waits for a showing dialog, since it may open only after a server answer.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static ReadActivity legacy(String cbid) {
        return start(ReadActivity.class, legacyIntent(cbid));
    }

    /** ReadActivity's intent with the extras BookCommentsActivity gives it */
    private static Intent legacyIntent(String cbid) {
        String title;
        synchronized (server.state()) {
            // The title comes from the server, so the extras match that book.
            title = server.state().book(cbid).title;
        }
        return new Intent(app(), ReadActivity.class).putExtra("cbid", cbid)
                .putExtra("book_name", title).putExtra("is_fav", "1").putExtra("from", "detail");
    }

    private static void volume(Activity a, int key) {
        // Sends a down and an up event, as a key press gives both.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    private static int[] progress(String cbid) {
        // An array whose first element is the chapter number counting from 1; the tests compare
        // the whole array as text.
        return SettingManager.getInstance().getReadProgress(cbid);
    }

    /** Runs the steps while the server's chapter has no text. */
    private static void withoutText(String ccid, Runnable steps) {
        Catalogue.Chapter c;
        List<String> paras;
        synchronized (server.state()) {
            c = server.state().chapter(ccid);
            // Keeps the chapter object and its paragraphs, so finally restores the same text even
            // if the steps fail.
            paras = c.paras;
            c.paras = new ArrayList<>();
        }
        try {
            steps.run();
        } finally {
            synchronized (server.state()) {
                c.paras = paras;
            }
        }
    }
}
