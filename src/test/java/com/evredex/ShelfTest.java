/*
 * Checks the bookshelf tab of the main screen and the reading-history screen against the test book
 * server's state. Tests make a new device account with freshDevice() and seed shelves or reading
 * records straight into the server state under its lock. They then start MainActivity, open the
 * shelf tab and wait until the grid's shown titles match what shelfTitles() reads back from the
 * server. The static helpers read only rows the RecyclerView has laid out, so they first let the
 * main looper run. row() and its wrappers find a cell by its shown text, and click() runs posted
 * work after each tap.
 */
package com.evredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.activity.ChooseSexActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.NewReadActivity;
import com.evredex.activity.ReadHistoryActivity;
import com.evredex.fragment.BookCaseFragment;
import com.evredex.fragment.PanBookFragment;
import com.evredex.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bookserver.State;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

public class ShelfTest extends JobTest {

    @Test
    public void shelfTabShowsTheServersShelfAndReloadsAfterLogin() {
        freshDevice();
        MainActivity main = start(MainActivity.class);
        BookCaseFragment shelf = openShelf(main);
        RecyclerView grid = grid(shelf);
        // The shelf lays books out three to a row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A new account has no books, so the grid shows only the add-book cell.
        waitUntil(() -> titles(grid).isEmpty() && addCell(grid) != null);

        LoginActivity login = start(LoginActivity.class);
        EditText user = login.findViewById(R.id.user);
        org.robolectric.Shadows.shadowOf(login).setCurrentFocus(user); // Robolectric keeps the focus itself
        user.setText("13800138000");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        click(login.findViewById(R.id.login));
        // TEST_USER's shelf as the server holds it, newest first; it must be non-empty for the
        // reload after login to be visible.
        List<String> expected = shelfTitles(TEST_USER);
        assertFalse(expected.isEmpty());
        // After login, the grid reloads to that user's shelf.
        waitUntil(() -> titles(grid).equals(expected));

        // pull to refresh asks again and ends the refresh
        ((android.support.v4.widget.SwipeRefreshLayout) grid.getParent()).setRefreshing(true);
        ((XRecyclerContentLayout) shelf.getView().findViewById(R.id.xRecycler)).onRefresh();
        // The refresh indicator is set by hand and onRefresh() is called directly; the fragment
        // must turn the indicator off once the reload finishes, and the titles must stay the same.
        waitUntil(() -> !((android.support.v4.widget.SwipeRefreshLayout) grid.getParent()).isRefreshing());
        assertEquals(expected, titles(grid));
    }

    @Test
    public void tappingAShelfBookOpensTheReaderOnIt() {
        String uid = freshDevice();
        shelve(uid, "10004");
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = grid(openShelf(main));
        waitUntil(() -> cell(grid, title("10004")) != null);
        cell(grid, title("10004")).performClick();
        // Tapping a shelf book starts the reader with that book's cbid extra.
        Intent read = nextStartedOf(main);
        assertEquals(NewReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("10004", read.getStringExtra("cbid"));
    }

    @Test
    public void deleteModeRemovesTheSelectedBooks() {
        String uid = freshDevice();
        // Shelved in this order, each one second later than the one before, so the newest-first
        // shelf reads 10004, 10003, 10001.
        shelve(uid, "10001", "10003", "10004");
        MainActivity main = start(MainActivity.class);
        BookCaseFragment shelf = openShelf(main);
        RecyclerView grid = grid(shelf);
        waitUntil(() -> titles(grid).size() == 3);

        // A long press enters delete mode: the delete bar replaces the bottom tabs and the finish
        // button appears.
        cell(grid, title("10001")).performLongClick();
        waitUntil(() -> main.findViewById(R.id.Del_Layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.bottom_linear).getVisibility());
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.finish).getVisibility());
        // In delete mode, a tap checks the cell instead of opening the book.
        cell(grid, title("10003")).performClick();
        assertTrue(((CheckBox) cell(grid, title("10003")).findViewById(R.id.book_case_check)).isChecked());
        main.findViewById(R.id.Del_Btn).performClick();
        waitUntil(() -> titles(grid).size() == 2);
        assertEquals(shelfTitles(uid), titles(grid));
        // Only 10003 was deleted, so the long press itself selected nothing; 10004 then 10001
        // remain.
        assertEquals(Arrays.asList(title("10004"), title("10001")), shelfTitles(uid));

        // 全选 then 取消: nothing is selected, so 删除 keeps the shelf
        TextView all = shelf.getView().findViewById(R.id.all_choose);
        // The select-all button toggles; once all books are chosen, its label becomes 取消.
        all.performClick();
        assertEquals("取消", all.getText().toString());
        all.performClick();
        main.findViewById(R.id.Del_Btn).performClick();
        // There is no change to wait for, so the test pauses for a set time and then checks that
        // the server still holds both books.
        settle(400);
        assertEquals(2, shelfTitles(uid).size());
        // 全选 and 删除 empties it
        all.performClick();
        main.findViewById(R.id.Del_Btn).performClick();
        waitUntil(() -> titles(grid).isEmpty());
        assertTrue(shelfTitles(uid).isEmpty());
        // After the shelf empties, the select-all label is back to 全选.
        assertEquals("全选", all.getText().toString());

        // Finish leaves delete mode: the bottom tabs return and select-all is hidden.
        shelf.getView().findViewById(R.id.finish).performClick();
        waitUntil(() -> main.findViewById(R.id.Del_Layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_linear).getVisibility());
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.all_choose).getVisibility());
    }

    @Test
    public void theAddBookCellOpensThePanBookTab() {
        freshDevice();
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = grid(openShelf(main));
        waitUntil(() -> addCell(grid) != null);
        // The add-book cell switches to the book-store tab: its radio button is checked and the
        // shelf fragment is hidden.
        addCell(grid).performClick();
        waitUntil(() -> fragment(main, PanBookFragment.class) != null && fragment(main, PanBookFragment.class).isVisible());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_panbook)).isChecked());
        assertTrue(fragment(main, BookCaseFragment.class).isHidden());
    }

    @Test
    public void readingHistoryListsBooksReadAndClears() {
        String uid = freshDevice();
        synchronized (server.state()) {
            for (String ccid : new String[]{"1000101", "1000401"}) {
                State.Read r = new State.Read();
                r.uid = uid;
                // The cbid is the first five characters of the chapter id: "1000101" gives book
                // 10001, and "1000401" gives 10004.
                r.cbid = ccid.substring(0, 5);
                r.ccid = ccid;
                r.time = "2024-01-01 10:00:00";
                server.state().history.add(r);
            }
        }
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = grid(openShelf(main));
        // The grid's footer row holds the history link.
        waitUntil(() -> footer(grid) != null);
        footer(grid).performClick();
        Intent next = nextStartedOf(main);
        assertEquals(ReadHistoryActivity.class.getName(), next.getComponent().getClassName());

        // Started with the intent the footer produced.
        ReadHistoryActivity history = start(ReadHistoryActivity.class, next);
        assertEquals("最近阅读", text(history.getWindow().getDecorView(), R.id.top_title));
        RecyclerView list = ((XRecyclerContentLayout) history.findViewById(R.id.xRecycler)).getRecyclerView();
        // Both records share one time; the expected order is 10004 before 10001.
        waitUntil(() -> texts(list, R.id.singleBookName).equals(Arrays.asList(title("10004"), title("10001"))));

        history.findViewById(R.id.clear).performClick();
        // Clearing reports success by toast and empties the list.
        waitUntil(() -> "清除成功".equals(lastToast()) && texts(list, R.id.singleBookName).isEmpty());
        synchronized (server.state()) {
            // Afterwards the server must hold no reading record for this user.
            for (State.Read r : server.state().history) assertFalse(r.uid.equals(uid));
        }
    }

    // ---- helpers ----

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    static void click(View v) {
        // Fails the test if no click listener handled the tap.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** A new device account, registered the way the app's first screen does it. */
    static String freshDevice() {
        start(ChooseSexActivity.class);
        // The sex-choice screen registers the device; the user id stays empty until that
        // registration has completed.
        waitUntil(() -> !CommonUtils.getUserID().isEmpty());
        return CommonUtils.getUserID();
    }

    /**
     * Counts every book shelved by shelve() in this JVM run, so each new book gets a later time
     * than the last, across tests too.
     */
    private static int added;

    static void shelve(String uid, String... cbids) {
        synchronized (server.state()) {
            for (String cbid : cbids) {
                State.Shelf s = new State.Shelf();
                s.uid = uid;
                s.cbid = cbid;
                // Both format arguments read the same old value of added, and only then does it
                // increment: added 61 gives 00:01:01. Times compare in shelving order as strings
                // while added stays below 6000, where the minute field is still two digits.
                s.time = String.format("2024-01-01 00:%02d:%02d", added / 60, added++ % 60);
                server.state().shelves.add(s);
            }
        }
    }

    /**
     * The title the server holds for a book id, read under the state lock.
     */
    static String title(String cbid) {
        synchronized (server.state()) {
            return server.state().book(cbid).title;
        }
    }

    /** Titles of the user's shelf as the server holds it, newest first. */
    static List<String> shelfTitles(String uid) {
        List<State.Shelf> mine = new ArrayList<>();
        synchronized (server.state()) {
            // Inserting at the front reverses server order, so after the stable sort below,
            // shelvings with equal times list the later-added one first.
            for (State.Shelf s : server.state().shelves) if (s.uid.equals(uid)) mine.add(0, s);
        }
        // Newest time first; the times are fixed-width strings, so string order is time order.
        mine.sort((a, b) -> b.time.compareTo(a.time));
        List<String> out = new ArrayList<>();
        for (State.Shelf s : mine) out.add(title(s.cbid));
        return out;
    }

    static BookCaseFragment openShelf(MainActivity main) {
        main.findViewById(R.id.rb_bookcase).performClick();
        // The fragment may be attached before its view exists, so this waits for both.
        waitUntil(() -> fragment(main, BookCaseFragment.class) != null && fragment(main, BookCaseFragment.class).getView() != null);
        return fragment(main, BookCaseFragment.class);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        // The first fragment of that class in the activity's support fragment manager, or null if
        // none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    static RecyclerView grid(BookCaseFragment shelf) {
        return ((XRecyclerContentLayout) shelf.getView().findViewById(R.id.xRecycler)).getRecyclerView();
    }

    /** Visible texts of the given id in a list's rows, after a layout pass. */
    static List<String> texts(RecyclerView rv, int id) {
        // Lets the main looper run posted work for 50 ms so the adapter and layout catch up; only
        // attached children, the rows laid out now, are read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            // Hidden or gone views are skipped; a shown view that is not a TextView counts as an
            // empty string, so positions still line up with row().
            if (v != null && v.getVisibility() == View.VISIBLE) out.add(v instanceof TextView ? ((TextView) v).getText().toString() : "");
        }
        return out;
    }

    /** The first row whose view of this id is shown, with this text if one is given. */
    static View row(RecyclerView rv, int id, String text) {
        // n is the text's position among shown views, or -1 when the text is absent, in which case
        // the countdown never hits zero and null is returned. For shown titles A, B, C and text B,
        // n is 1: A's check takes it to 0 and B's row is returned. With null text, the first shown
        // row is returned.
        int n = texts(rv, id).indexOf(text);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE && (text == null || n-- == 0)) return rv.getChildAt(i);
        }
        return null;
    }

    static List<String> titles(RecyclerView grid) {
        return texts(grid, R.id.book_case_title);
    }

    static View cell(RecyclerView grid, String title) {
        return row(grid, R.id.book_case_title, title);
    }

    static View addCell(RecyclerView grid) {
        return row(grid, R.id.book_case_add, null);
    }

    static View footer(RecyclerView grid) {
        View foot = row(grid, R.id.history, null);
        // Returns the history view inside the footer row, since that view takes the tap.
        return foot == null ? null : foot.findViewById(R.id.history);
    }

    static Intent nextStartedOf(android.app.Activity a) {
        Intent i = nextStarted(a);
        // Fails when no activity was started.
        assertNotNull(i);
        return i;
    }
}
