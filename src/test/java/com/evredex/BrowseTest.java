/*
 * Robolectric tests of the book-browsing screens: the pan-book hub, categories with filter and
 * sort, the book bag, the free list, author lists, the monthly ticket board and past picks.
 * Screens are driven by real taps and a synthesized pull gesture. Their lists are read back as
 * text through the static helpers at the top of the class. Some tests edit the server's catalogue
 * under its lock and put the old values back afterward.
 */
package com.evredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.activity.*;
import com.evredex.fragment.BookCategoryFragment;
import com.evredex.fragment.PanBookFragment;

import bookserver.Catalogue;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Umeng analytics ships classes without stack map frames; instrumenting them gives them frames.
// A tall screen lays out every row of these short lists.
@Config(qualifiers = "h1200dp")
public class BrowseTest extends JobTest {

    /** Texts of the views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        // Pre-order walk, so a matching TextView comes before its children and the list follows
        // tree order. Views with the id that are not TextViews are skipped.
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** The list row holding the view with this id and text. */
    static View row(View root, int id, String text) {
        // Climbs from the found view until its parent is a RecyclerView or an AdapterView. The
        // view it stops at is the list item that takes the tap.
        View v = find(root, id, text);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    static void tapRow(View root, int id, String text) {
        tap(row(root, id, text));
    }

    static View panBook(MainActivity a) {
        // The hub loads after the tab tap, so each poll searches the fragments again until one has
        // a view whose first book name is filled.
        tap(a.findViewById(R.id.rb_panbook));
        // A one-element array lets the lambda hand the found view out.
        View[] v = new View[1];
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof PanBookFragment && f.getView() != null) v[0] = f.getView();
            return v[0] != null && !text(v[0], R.id.book_name1).isEmpty();
        });
        return v[0];
    }

    static String opened(Activity a, Class<?> cls, String key) {
        Intent i = nextStarted(a);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // A null key only checks which activity was started.
        return key == null ? null : i.getStringExtra(key);
    }

    /** A pull down the pull-to-refresh layout, from its top. */
    static void pull(View v) {
        // Every event uses t as its down time, and each event time is offset by its y value, so
        // the move at y=500 is stamped t+500.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Down near the top at y=5, moves every 50 px to 1000, then up at 1000. The reload test
        // relies on this distance to start a refresh.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 50; y <= 1000; y += 50) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
    }

    static <T extends Activity> T screen(Class<T> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as key, value pairs. The condition k + 1 < length drops a trailing key that
        // has no value.
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return start(cls, i);
    }

    static String cbid(String title) {
        synchronized (server.state()) {
            // get() throws if no catalogue book has this title.
            return server.state().catalogue.books.stream().filter(b -> b.title.equals(title)).findFirst().get().CBID;
        }
    }

    @Test
    public void panBookHubShowsMenusHotListsAndValuedBooks() {
        MainActivity a = start(MainActivity.class);
        View v = panBook(a);
        assertEquals("分类", text(v, R.id.book_class_txt));
        assertEquals("排行", text(v, R.id.book_rank_txt));
        assertEquals("书包", text(v, R.id.book_bag_txt));
        assertEquals(List.of("青云剑歌", "长夜巡城", "星海拾荒者", "江南春信"), List.of(text(v, R.id.book_name1),
                text(v, R.id.book_name2), text(v, R.id.book_name3), text(v, R.id.book_name4)));
        // five hot books: the first list takes three, the second list numbers on from 4
        assertEquals(List.of("1", "2", "3"), texts(v.findViewById(R.id.hot_xRecycler), R.id.pan_hot_num));
        assertEquals(List.of("4", "5"), texts(v.findViewById(R.id.hot_xRecycler1), R.id.pan_hot_num));
        // The first title in the second hot list, which is the fourth hot book, must open with its
        // own cbid.
        String hot = texts(v.findViewById(R.id.hot_xRecycler1), R.id.pan_hot_title).get(0);
        tapRow(v, R.id.pan_hot_title, hot);
        assertEquals(cbid(hot), opened(a, BookDetailActivity.class, "cbid"));
        tap(v.findViewById(R.id.linear3));
        assertEquals("10003", opened(a, BookDetailActivity.class, "cbid"));
    }

    @Test
    public void panBookButtonsOpenTheirScreens() {
        MainActivity a = start(MainActivity.class);
        View v = panBook(a);
        int[] ids = {R.id.search_edit, R.id.book_class, R.id.book_rank, R.id.recommend_ticket, R.id.free_discount,
                R.id.essence_report, R.id.big_god_report};
        Class<?>[] screens = {SearchActivity.class, BookCategoryActivity.class, BookRankActivity.class,
                RecommendVotesActivity.class, FreeBookActivity.class, PanSubjectActivity.class, BigGodActivity.class};
        // ids and screens are parallel arrays, and each tap is checked against the activity at the
        // same index.
        for (int k = 0; k < ids.length; k++) {
            tap(v.findViewById(ids[k]));
            opened(a, screens[k], null);
        }
        tap(v.findViewById(R.id.book_bag));
        // The bag screen gets its title as an extra.
        assertEquals("书包", opened(a, BookBagActivity.class, "title"));
    }

    @Test
    public void panBookPullReloadsAndHidesFreeDiscountWhenServerSaysZero() {
        MainActivity a = start(MainActivity.class);
        View v = panBook(a);
        assertEquals(View.VISIBLE, v.findViewById(R.id.free_discount).getVisibility());
        synchronized (server.state()) {
            // The flag is set to 0 before the pull, and the finally block puts back 1 so that
            // later tests see the entry.
            server.state().catalogue.config.show_free_discount = "0";
        }
        try {
            pull(v.findViewById(R.id.refreshableView));
            waitUntil(() -> v.findViewById(R.id.free_discount).getVisibility() == View.GONE);
        } finally {
            synchronized (server.state()) {
                server.state().catalogue.config.show_free_discount = "1";
            }
        }
    }

    @Test
    public void categoriesListBothSexesAndOpenTheFilterScreen() {
        BookCategoryActivity a = start(BookCategoryActivity.class);
        List<View> pages = new ArrayList<>();
        waitUntil(() -> {
            pages.clear();
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof BookCategoryFragment && f.getView() != null) pages.add(f.getView());
            // Waits for two category fragments, each with three names and a pager adapter, before
            // reading them.
            return pages.size() == 2 && pages.stream().allMatch(p -> texts(p, R.id.book_category_name).size() == 3
                    && ((ViewPager) p.findViewById(R.id.viewPager)).getAdapter() != null);
        });
        List<String> names = new ArrayList<>(texts(pages.get(0), R.id.book_category_name));
        names.addAll(texts(pages.get(1), R.id.book_category_name));
        // The fragment order is not relied on, so the names are compared sorted.
        names.sort(null);
        assertEquals(List.of("仙侠奇缘", "古代言情", "悬疑", "现代言情", "玄幻", "科幻").stream().sorted().toList(), names);
        // Uses whichever page holds 玄幻, whatever its index.
        View boys = texts(pages.get(0), R.id.book_category_name).contains("玄幻") ? pages.get(0) : pages.get(1);
        tapRow(boys, R.id.book_category_name, "悬疑");
        Intent i = nextStarted(a);
        assertEquals(CategoryDetailBookListActivity.class.getName(), i.getComponent().getClassName());
        // In the server's data, 悬疑 has category id 2.
        assertEquals("2", i.getStringExtra("category_id"));
        assertEquals("悬疑", i.getStringExtra("name"));
    }

    @Test
    public void categoryFilterAndSortShowTheServersAnswer() {
        // Opens category 1 directly with the extras the category list sends.
        CategoryDetailBookListActivity a = screen(CategoryDetailBookListActivity.class, "category_id", "1", "name", "玄幻");
        View v = a.findViewById(android.R.id.content);
        assertEquals("玄幻", text(v, R.id.top_title));
        waitUntil(() -> texts(v, R.id.singleBookName).equals(List.of("青云剑歌")));
        tap(v.findViewById(R.id.filter_linear));
        waitUntil(() -> texts(v.findViewById(R.id.category), R.id.filter_name).equals(List.of("全部", "东方玄幻", "异世大陆"))
                && texts(v.findViewById(R.id.status), R.id.filter_name).equals(List.of("全部", "连载中", "已完结")));
        // Filtering category 1 to finished books leaves no books.
        tapRow(v.findViewById(R.id.status), R.id.filter_name, "已完结");
        tap(v.findViewById(R.id.sure));
        assertEquals(View.GONE, v.findViewById(R.id.pop_filter).getVisibility());
        waitUntil(() -> texts(v, R.id.singleBookName).isEmpty());
        // the chosen filter stays with the next sort (its answer is in before the next filter is sent)
        int[] answers = {0};
        ((XRecyclerContentLayout) v.findViewById(R.id.xRecycler)).getRecyclerView().getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        answers[0]++;
                    }
                });
        tap(v.findViewById(R.id.rank_linear));
        // Choosing the second sort option sets the rank label.
        tap(v.findViewById(R.id.category_linear2));
        assertEquals("畅销", text(v, R.id.rank_txt));
        // The list is still empty after the sort, which shows the finished-status filter was kept.
        waitUntil(() -> answers[0] > 0 && texts(v, R.id.singleBookName).isEmpty());
        tap(v.findViewById(R.id.filter_linear));
        tapRow(v.findViewById(R.id.status), R.id.filter_name, "连载中");
        tapRow(v.findViewById(R.id.category), R.id.filter_name, "东方玄幻");
        tap(v.findViewById(R.id.sure));
        // The serialising status and category filters together bring the one book back.
        waitUntil(() -> texts(v, R.id.singleBookName).equals(List.of("青云剑歌")));
    }

    @Test
    public void aSortChosenBeforeTheFiltersArriveSortsTheList() {
        CategoryDetailBookListActivity a;
        synchronized (server.state()) { // the server answers once the sort is chosen
            a = screen(CategoryDetailBookListActivity.class, "category_id", "1", "name", "玄幻");
            tap(a.findViewById(R.id.rank_linear));
            tap(a.findViewById(R.id.category_linear2));
        }
        View v = a.findViewById(android.R.id.content);
        // Once the lock is released the answers arrive, and the list must still show the book
        // under the chosen sort.
        waitUntil(() -> texts(v, R.id.singleBookName).equals(List.of("青云剑歌")));
    }

    @Test
    public void bookBagListsTheBagBooksUnderTheMenuTitle() {
        BookBagActivity a = screen(BookBagActivity.class, "title", "书包");
        View v = a.findViewById(android.R.id.content);
        assertEquals("书包", text(v, R.id.top_title));
        // The bag books, in the server's order.
        waitUntil(() -> texts(v, R.id.singleBookName).equals(List.of("长夜巡城", "江南春信", "听见你的心跳")));
    }

    @Test
    public void freeDiscountShowsTodaysStripAndTheFreeList() {
        FreeBookActivity a = start(FreeBookActivity.class);
        View v = a.findViewById(android.R.id.content);
        assertEquals("免费折扣", text(v, R.id.top_title));
        waitUntil(() -> texts(v, R.id.home_recommend_title).equals(List.of("灵山药圃记"))
                && texts(v, R.id.singleBookName).equals(List.of("星海拾荒者", "江南春信", "灵山药圃记")));
        assertEquals(View.VISIBLE, v.findViewById(R.id.three_book_txt).getVisibility());
        tapRow(v, R.id.home_recommend_title, "灵山药圃记");
        assertEquals("10006", opened(a, BookDetailActivity.class, "cbid"));
    }

    @Test
    public void bigGodListsAuthorsByCategoryAndOpensAuthorDetail() {
        BigGodActivity a = start(BigGodActivity.class);
        View v = a.findViewById(android.R.id.content);
        waitUntil(() -> texts(v, R.id.big_god_name).size() == 3 && texts(v, R.id.author_name).equals(List.of("墨行舟")));
        ListView cats = a.findViewById(R.id.listView);
        assertEquals("悬疑科幻", texts(cats.getChildAt(2), R.id.big_god_name).get(0));
        // Clicking position 2 selects the third category, whose two authors replace the first
        // list.
        cats.performItemClick(cats.getChildAt(2), 2, 2);
        waitUntil(() -> texts(v, R.id.author_name).equals(List.of("陆听雨", "顾北辰")));
        tapRow(v, R.id.author_name, "陆听雨");
        Intent i = nextStarted(a);
        assertEquals("202", i.getStringExtra("author_id"));
        // The captured intent is started by hand, since Robolectric does not launch the next
        // activity on its own.
        AuthorDetailActivity d = start(AuthorDetailActivity.class, i);
        View dv = d.findViewById(android.R.id.content);
        assertEquals("陆听雨", text(dv, R.id.top_title));
        waitUntil(() -> text(dv, R.id.author_intro).startsWith("前报社记者")
                && texts(dv.findViewById(R.id.author_finished_rec), R.id.book_name).equals(List.of("长夜巡城")));
        // This author's ongoing-books title is hidden, while the finished list holds one book.
        assertEquals(View.GONE, dv.findViewById(R.id.author_continued_title).getVisibility());
        tapRow(dv, R.id.book_name, "长夜巡城");
        assertEquals("10002", opened(d, BookDetailActivity.class, "cbid"));
    }

    @Test
    public void ticketBoardOrdersByVotesAndVotingNeedsLogin() {
        // Built through a controller so that the test can pause and resume the screen to make it
        // bind its rows again.
        ActivityController<RecommendVotesActivity> c = Robolectric.buildActivity(RecommendVotesActivity.class).setup();
        RecommendVotesActivity a = c.get();
        View v = a.findViewById(android.R.id.content);
        assertEquals("本月推荐票", text(v, R.id.top_title));
        waitUntil(() -> texts(v, R.id.book_name).size() > 1);
        // Counts are parsed from texts such as 12张 and must not increase down the list.
        List<Integer> amounts = texts(v, R.id.ticket_num).stream().map(t -> Integer.parseInt(t.replace("张", ""))).toList();
        for (int k = 1; k < amounts.size(); k++) assertTrue(amounts.get(k - 1) >= amounts.get(k));
        String top = cbid(texts(v, R.id.book_name).get(0));
        synchronized (server.state()) {
            // The top count must equal the sum of that book's votes whose create_date starts with
            // the current yyyy-MM.
            String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
            assertEquals((int) amounts.get(0), server.state().votes.stream()
                    .filter(x -> x.cbid.equals(top) && x.create_date.startsWith(month)).mapToInt(x -> x.amount).sum());
        }
        // A guest vote is refused with a toast and starts no activity.
        tap(row(v, R.id.book_name, texts(v, R.id.book_name).get(0)).findViewById(R.id.vote_ticket));
        assertEquals("请先登录再进行投票", lastToast());
        assertNull(nextStarted(a));
        // rows shown once with two tags show all three when they are bound again
        Map<String, String> tokens = new HashMap<>();
        synchronized (server.state()) {
            for (Catalogue.Book b : server.state().catalogue.books) {
                tokens.put(b.CBID, b.tokens);
                // Each book loses its last comma-separated tag, so rows bind two tags. The
                // originals are kept in tokens to be restored.
                b.tokens = b.tokens.substring(0, b.tokens.lastIndexOf(','));
            }
        }
        // Pausing and resuming makes the board load again, with the shortened tags.
        c.pause().resume();
        // A row bound with two tags hides tag3.
        waitUntil(() -> row(v, R.id.book_name, texts(v, R.id.book_name).get(0)).findViewById(R.id.tag3).getVisibility() == View.GONE);
        synchronized (server.state()) {
            // The tags are restored before the next reload so the rows get three again.
            for (Catalogue.Book b : server.state().catalogue.books) b.tokens = tokens.get(b.CBID);
        }
        // signing in elsewhere and coming back lets the reader vote
        signIn(TEST_USER);
        c.pause().resume();
        waitUntil(() -> row(v, R.id.book_name, texts(v, R.id.book_name).get(0)).findViewById(R.id.tag3).isShown());
        View first = row(v, R.id.book_name, texts(v, R.id.book_name).get(0));
        // The three tag texts joined with commas must give back the top book's original tokens.
        assertEquals(tokens.get(top), String.join(",", text(first, R.id.tag1), text(first, R.id.tag2), text(first, R.id.tag3)));
        tap(first.findViewById(R.id.vote_ticket));
        Intent i = nextStarted(a);
        // A signed-in vote opens TipActivity for the top book, with from set to comment.
        assertEquals(TipActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(top, i.getStringExtra("cbid"));
        assertEquals("comment", i.getStringExtra("from"));
    }

    @Test
    public void pastEditorPicksListTheEliteBooks() {
        HistoryRecommendActivity a = start(HistoryRecommendActivity.class);
        View v = a.findViewById(android.R.id.content);
        assertEquals("往期主编推荐", text(v, R.id.top_title));
        // The elite books, in the server's order.
        waitUntil(() -> texts(v, R.id.singleBookName).equals(List.of("青云剑歌", "听见你的心跳", "长夜巡城")));
    }
}
