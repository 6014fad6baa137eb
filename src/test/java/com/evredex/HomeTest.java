/*
 * Robolectric tests for the store home reached through MainActivity, and for the lists and detail
 * screens its taps open. Most tests call storeHead() or homePage() to start MainActivity and wait
 * for a page fragment. They then wait on text read from the view tree with texts() and check each
 * tap with tap(), which asserts the class of the next started activity. Tests that change the
 * shared catalogue or go offline restore it in a finally block, so later tests see the seeded data
 * again. The main and store fields are set by these helpers, and tap(View, Class) and daily() rely
 * on them.
 */
package com.evredex;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.BookRankActivity;
import com.evredex.activity.GeneActivity;
import com.evredex.activity.GeneBooksActivity;
import com.evredex.activity.HomeFreeListActivity;
import com.evredex.activity.HomeRecommendListActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.NewReadActivity;
import com.evredex.activity.PanSubjectActivity;
import com.evredex.activity.RankListActivity;
import com.evredex.activity.SubjectDetailActivity;
import com.evredex.activity.WebActivity;
import com.evredex.fragment.BookRankFragment;
import com.evredex.fragment.FeaturedFragment;
import com.evredex.fragment.HomeFragment;
import com.evredex.fragment.HomePageFragment;
import com.evredex.view.HomePageHeadView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.droidlover.xdroidmvp.cache.SharedPref;

/** Jobs 7–13: the 书城 store home and the lists it opens. A tall screen keeps every row laid out. */
@Config(qualifiers = "h4000dp")
public class HomeTest extends JobTest {

    /**
     * Set by homePage(); the two-argument tap() reads the started intent from this activity, so it
     * is only valid after a home page has been opened.
     */
    private MainActivity main;
    /**
     * Root view of the store page fragment, set by storeHead() or directly; daily() reads the
     * whole store list from it.
     */
    private View store;

    /**
     * Both conditions are awaited because the daily list and the gene columns fill in separately;
     * asserting after only one of them could see the other still empty.
     */
    @Test
    public void storeHomeShowsItsSectionsAndRoutesTaps() {
        HomePageHeadView head = storeHead();
        waitUntil(() -> daily(head).size() == 6 && !text(head, R.id.homePageMySecondTitle).isEmpty());
        assertEquals("青云剑歌", texts(head, R.id.singleBookName).get(0));
        assertEquals(List.of("长夜巡城", "星海拾荒者", "听见你的心跳"), texts(head.findViewById(R.id.homePageRecommandRec), R.id.home_recommend_title));
        assertEquals(View.VISIBLE, head.findViewById(R.id.freeLinear).getVisibility());
        assertEquals("灵山药圃记", text(head, R.id.singleBookFreeName));
        // The deadline shown is seven days ahead: 7 × 86,400,000 ms = 604,800,000 ms are added to
        // now, then formatted as yyyy-MM-dd.
        assertEquals("截止至" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 7 * 86400000L),
                text(head, R.id.freeDeadTime));
        assertEquals("热血修仙，一路开挂", text(head, R.id.homePageSubjectFirst));
        assertEquals(List.of("不眠之夜：悬疑与星海", "春日恋曲", "完本精选"), texts(head, R.id.home_subject_name));
        assertEquals("热血", text(head, R.id.homePageMyFirstTitle));
        assertEquals("甜宠", text(head, R.id.homePageMySecondTitle));
        assertEquals(List.of("青云剑歌", "长夜巡城", "星海拾荒者"), texts(head.findViewById(R.id.homePageMyBoyRec), R.id.home_recommend_title));
        assertEquals(List.of("江南春信", "听见你的心跳", "灵山药圃记"), texts(head.findViewById(R.id.homePageMyGirlRec), R.id.home_recommend_title));
        // containsAll checks membership only, so the six daily names may come in any order.
        assertTrue(daily(head).containsAll(List.of("青云剑歌", "长夜巡城", "星海拾荒者", "江南春信", "听见你的心跳", "灵山药圃记")));

        assertEquals("10001", tap(head.findViewById(R.id.homePageSingleBook), BookDetailActivity.class).getStringExtra("cbid"));
        assertEquals("10006", tap(head.findViewById(R.id.homePageSingleBookFree), BookDetailActivity.class).getStringExtra("cbid"));
        // The title's parent is the clickable row item, so the tap goes to it rather than to the
        // text view.
        assertEquals("10003", tap((View) find(head.findViewById(R.id.homePageRecommandRec), R.id.home_recommend_title, "星海拾荒者").getParent(),
                BookDetailActivity.class).getStringExtra("cbid"));
        Intent subject = tap(head.findViewById(R.id.homePageSubjectLinear), SubjectDetailActivity.class);
        assertEquals("1", subject.getStringExtra("subjectId"));
        assertEquals("热血修仙，一路开挂", subject.getStringExtra("subject_name"));
        // The title is found anywhere in the store, then parents are climbed until the single-book
        // container that carries the click.
        View row = find(store, R.id.singleBookName, "江南春信");
        while (row.getId() != R.id.homePageSingleBook) row = (View) row.getParent();
        assertEquals("10004", tap(row, BookDetailActivity.class).getStringExtra("cbid"));

        // banners and notices route by their type: book, activity subject, web page
        BGABanner banner = head.findViewById(R.id.viewPager);
        // The banner fills in after the head, so its three items are awaited before item 0 is
        // tapped.
        waitUntil(() -> banner.getItemCount() == 3);
        assertEquals("10001", tap(banner.getItemImageView(0), BookDetailActivity.class).getStringExtra("cbid"));
        ViewGroup notices = head.findViewById(R.id.homePageRadio);
        assertEquals(3, notices.getChildCount());
        assertEquals("10003", tap(notices.getChildAt(0), BookDetailActivity.class).getStringExtra("cbid"));
        Intent activity = tap(notices.getChildAt(1), SubjectDetailActivity.class);
        assertEquals("3", activity.getStringExtra("subjectId"));
        assertEquals("活动专题", activity.getStringExtra("subject_name"));
        Intent web = tap(notices.getChildAt(2), WebActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("/web/event.html"));
        assertEquals("活动页面", web.getStringExtra("title"));
    }

    @Test
    public void signedInReaderSeesOwnGenesAndPullsToRefresh() {
        // Signing in first makes the head show this reader's genes in place of the defaults seen
        // in the first test.
        signIn(TEST_USER);
        HomePageHeadView head = storeHead();
        waitUntil(() -> daily(head).size() == 6 && !text(head, R.id.homePageMySecondTitle).isEmpty());
        // the seeded reader's genes are 热血, 修仙, 悬疑
        assertEquals("热血", text(head, R.id.homePageMyFirstTitle));
        assertEquals("修仙", text(head, R.id.homePageMySecondTitle));

        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = store.findViewById(R.id.refreshableView);
        // A 400 px downward drag from the middle starts the pull-to-refresh; isRefreshing must be
        // true right after the finger lifts.
        drag(refresh, 400);
        assertTrue(refresh.isRefreshing());
        waitUntil(() -> !refresh.isRefreshing());
        // After the refresh completes, the list still holds six daily rows and the second gene is
        // unchanged, so a reload does not duplicate rows.
        assertEquals(6, daily(head).size());
        assertEquals("修仙", text(head, R.id.homePageMySecondTitle));
    }

    @Test
    public void withNoGeneColumnsTheSecondColumnHides() {
        List<bookserver.Catalogue.Gene> genes;
        // The gene list is swapped while the state object's monitor is held, and the original list
        // is kept so the finally block can put it back even if the wait fails.
        synchronized (server.state()) {
            genes = server.state().catalogue.genes;
            server.state().catalogue.genes = new ArrayList<>();
        }
        try {
            HomePageHeadView head = storeHead();
            // With no genes the second gene column must be GONE, not just empty.
            waitUntil(() -> daily(head).size() == 6 && head.findViewById(R.id.homePageMySecond).getVisibility() == View.GONE);
        } finally {
            synchronized (server.state()) {
                server.state().catalogue.genes = genes;
            }
        }
    }

    @Test
    public void featuredCardsOpenTheReader() {
        signIn(TEST_USER);
        FeaturedFragment f = homePage(FeaturedFragment.class);
        View root = f.getView();
        waitUntil(() -> texts(root, R.id.itemFeatureTitle).size() == 3);
        assertEquals(List.of("杂役少年拔出了祖师的断剑", "凌晨一点，隔壁总有人弹琴", "雨夜里的一通电话"), texts(root, R.id.itemFeatureTitle));
        assertEquals("外门小比上，一根木剑扫尽积雪。一个被所有人看不起的少年，从这里开始。", texts(root, R.id.itemFeatureContent).get(0));
        // Whether book 10002 is on this reader's shelf is read before the tap, so the expected
        // is_fav value follows the server state instead of being fixed.
        boolean onShelf;
        synchronized (server.state()) {
            onShelf = server.state().onShelf(TEST_USER, "10002");
        }
        Intent read = tap((View) find(root, R.id.itemFeatureTitle, "雨夜里的一通电话").getParent(), NewReadActivity.class);
        assertEquals("10002", read.getStringExtra("cbid"));
        assertEquals("长夜巡城", read.getStringExtra("book_name"));
        // The default of 0 makes a missing "from" extra fail the check.
        assertEquals(1, read.getIntExtra("from", 0));
        // is_fav is a string flag: "1" when the book is on the shelf, "0" otherwise.
        assertEquals(onShelf ? "1" : "0", read.getStringExtra("is_fav"));
    }

    @Test
    public void withoutTheFeaturedPageTheStoreIsTheOnlyTab() {
        String was;
        synchronized (server.state()) {
            // The old flag is saved so the finally block restores it; "0" turns the featured page
            // off.
            was = server.state().catalogue.config.is_show_elite;
            server.state().catalogue.config.is_show_elite = "0";
        }
        try {
            homePage(HomePageFragment.class);
            ViewPager pager = main.findViewById(R.id.homeViewPager);
            // With the featured page off, the pager holds only the 书城 page and the tab strip is
            // GONE.
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals("书城", pager.getAdapter().getPageTitle(0));
            assertEquals(View.GONE, main.findViewById(R.id.homeTab).getVisibility());
        } finally {
            synchronized (server.state()) {
                server.state().catalogue.config.is_show_elite = was;
            }
        }
    }

    @Test
    public void whenTheTabsCannotBeAskedTheStoreShowsAndPullsToReload() {
        HomePageFragment f;
        // Offline only while the home page starts, so the tab request fails; it is switched back
        // on before the drag, letting the pull reload the store.
        offline(true);
        try {
            f = homePage(HomePageFragment.class);
        } finally {
            offline(false);
        }
        // Even when the tabs could not be fetched, the pager still has 书城 as its first page.
        assertEquals("书城", ((ViewPager) main.findViewById(R.id.homeViewPager)).getAdapter().getPageTitle(0));
        store = f.getView();
        drag(store.findViewById(R.id.refreshableView), 400);
        waitUntil(() -> texts(store, R.id.singleBookName).containsAll(List.of("青云剑歌", "江南春信", "灵山药圃记")));
    }

    @Test
    public void editorsRecommendationsListAll() {
        HomeRecommendListActivity a = open(tap(storeHead().findViewById(R.id.more_recommend), HomeRecommendListActivity.class));
        waitUntil(() -> texts(a.findViewById(R.id.xRecycler), R.id.singleBookName).size() == 4);
        assertEquals("小编推荐", text(a.getWindow().getDecorView(), R.id.top_title));
        assertEquals(List.of("青云剑歌", "长夜巡城", "星海拾荒者", "听见你的心跳"), texts(a.findViewById(R.id.xRecycler), R.id.singleBookName));
    }

    @Test
    public void aFailedRecommendationListShowsRetryWhichReloads() {
        offline(true);
        HomeRecommendListActivity a;
        try {
            // The activity is started while offline, so its first load fails and the retry status
            // view appears.
            a = start(HomeRecommendListActivity.class);
            waitUntil(() -> a.findViewById(R.id.status_retry).getVisibility() == View.VISIBLE);
            assertEquals("没有数据", text(a.getWindow().getDecorView(), R.id.status_empty_text));
            // isShown is false here because the list is hidden while the retry view is up.
            assertFalse(a.findViewById(R.id.xRecycler).isShown());
        } finally {
            offline(false);
        }
        // The click happens after going online again, so the reload succeeds; the toast is checked
        // before the rows arrive.
        a.findViewById(R.id.status_retry_btn).performClick();
        assertEquals("重新加载数据", lastToast());
        waitUntil(() -> texts(a.findViewById(R.id.xRecycler), R.id.singleBookName).size() == 4);
        assertTrue(a.findViewById(R.id.xRecycler).isShown());
    }

    @Test
    public void limitedFreeListShowsTheFreeBooks() {
        HomeFreeListActivity a = open(tap(storeHead().findViewById(R.id.moreFree), HomeFreeListActivity.class));
        waitUntil(() -> texts(a.findViewById(R.id.xRecycler), R.id.singleBookName).size() == 2);
        assertEquals("限时免费", text(a.getWindow().getDecorView(), R.id.top_title));
        assertEquals(List.of("灵山药圃记", "江南春信"), texts(a.findViewById(R.id.xRecycler), R.id.singleBookName));
    }

    @Test
    public void myGenesListTheirBooks() {
        signIn(TEST_USER);
        HomePageHeadView head = storeHead();
        waitUntil(() -> "热血".equals(text(head, R.id.homePageMyFirstTitle)));
        Intent first = tap(head.findViewById(R.id.homePageMyFirst), GeneBooksActivity.class);
        assertEquals("1", first.getStringExtra("g_id"));
        assertEquals("热血", first.getStringExtra("name"));

        GeneActivity genes = open(tap(head.findViewById(R.id.homePageMyMore), GeneActivity.class));
        waitUntil(() -> texts(genes.findViewById(R.id.geneRec), R.id.homePageGeneTitle).size() == 3);
        assertEquals(List.of("热血", "修仙", "悬疑"), texts(genes.findViewById(R.id.geneRec), R.id.homePageGeneTitle));
        View row = (View) find(genes.findViewById(R.id.geneRec), R.id.homePageGeneTitle, "修仙").getParent();
        // The three-argument tap is used because the gene row lives in GeneActivity, not in main,
        // so the started intent must be read from that activity.
        Intent i = tap(genes, row, GeneBooksActivity.class);
        assertEquals("2", i.getStringExtra("g_id"));

        GeneBooksActivity books = open(i);
        waitUntil(() -> texts(books.findViewById(R.id.xRecycler), R.id.singleBookName).size() == 2);
        assertEquals("修仙", text(books.getWindow().getDecorView(), R.id.top_title));
        assertEquals(List.of("青云剑歌", "灵山药圃记"), texts(books.findViewById(R.id.xRecycler), R.id.singleBookName));
        ViewGroup refresh = books.findViewById(R.id.refreshableView);
        drag(refresh, 300);
        // Advances the main looper clock 600 ms so delayed refresh work runs before the header
        // text is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The refresh layout's first child is taken to be the header text view; it must read 刷新成功
        // once the refresh ends.
        waitUntil(() -> "刷新成功".equals(((TextView) refresh.getChildAt(0)).getText().toString()));
        assertEquals(List.of("青云剑歌", "灵山药圃记"), texts(books.findViewById(R.id.xRecycler), R.id.singleBookName));
    }

    @Test
    public void subjectsListAndShowTheirBooks() {
        PanSubjectActivity a = open(tap(storeHead().findViewById(R.id.homePageSubject), PanSubjectActivity.class));
        ViewPager pager = a.findViewById(R.id.book_viewPager);
        assertEquals("最新", pager.getAdapter().getPageTitle(0));
        assertEquals("经典", pager.getAdapter().getPageTitle(1));
        // texts() walks the whole pager, so the four names are counted over every page view that
        // is shown.
        waitUntil(() -> texts(pager, R.id.subject_name).size() == 4);
        assertEquals(List.of("热血修仙，一路开挂", "春日恋曲", "不眠之夜：悬疑与星海", "完本精选"), texts(pager, R.id.subject_name));
        Intent i = tap(a, (View) find(pager, R.id.subject_name, "不眠之夜：悬疑与星海").getParent(), SubjectDetailActivity.class);
        assertEquals("2", i.getStringExtra("subjectId"));

        SubjectDetailActivity d = open(i);
        waitUntil(() -> texts(d.findViewById(R.id.xRecyclerView), R.id.singleBookName).size() == 2);
        assertEquals("不眠之夜：悬疑与星海", text(d.getWindow().getDecorView(), R.id.top_title));
        assertEquals("雨夜的来电、废船坟场的银色飞船，两段让人一口气读完的冒险。", text(d.getWindow().getDecorView(), R.id.sub_intro));
        assertEquals(List.of("长夜巡城", "星海拾荒者"), texts(d.findViewById(R.id.xRecyclerView), R.id.singleBookName));
    }

    @Test
    public void aFailedSubjectShowsRetry() {
        offline(true);
        try {
            SubjectDetailActivity d = start(SubjectDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class).putExtra("subjectId", "1"));
            waitUntil(() -> d.findViewById(R.id.status_retry).getVisibility() == View.VISIBLE);
        } finally {
            offline(false);
        }
    }

    @Test
    public void rankingsByTabAndByRank() {
        HomePageHeadView head = storeHead();
        waitUntil(() -> texts(head.findViewById(R.id.homePageMyGirlRec), R.id.home_recommend_title).size() == 3);
        // The boys' entry opens the ranking without an isGirl extra; the girls' entry opens it on
        // page 1.
        assertFalse(tap(head.findViewById(R.id.homePageBoyLinear), BookRankActivity.class).hasExtra("isGirl"));
        BookRankActivity r = open(tap(head.findViewById(R.id.homePageGrilLinear), BookRankActivity.class));
        ViewPager pager = r.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("女生", pager.getAdapter().getPageTitle(1));
        View girl = null;
        // The girls' ranking fragment is the BookRankFragment whose "sex" argument is "2".
        for (Fragment f : r.getSupportFragmentManager().getFragments())
            if (f instanceof BookRankFragment && "2".equals(f.getArguments().getString("sex"))) girl = f.getView();
        // Copied to a variable that is never reassigned, because the lambda below can only capture
        // effectively final locals and girl changes inside the loop.
        View girlTab = girl;
        waitUntil(() -> texts(girlTab, R.id.singleBookName).size() == 3);
        assertTrue(texts(girlTab, R.id.singleBookName).containsAll(List.of("江南春信", "听见你的心跳", "灵山药圃记")));

        Intent more = tap(r, r.findViewById(R.id.right_txt), RankListActivity.class);
        assertEquals("2", more.getStringExtra("sex"));
        RankListActivity l = open(more);
        ListView ranks = l.findViewById(R.id.listView);
        // The rank list and the book rows load separately; the book rows are awaited, and the five
        // rank names are then read at once.
        waitUntil(() -> texts(l.findViewById(R.id.xRecycler), R.id.book_name).size() == 3);
        assertEquals("排行榜", text(l.getWindow().getDecorView(), R.id.top_title));
        assertEquals(List.of("人气榜", "推荐票榜", "完结榜", "新书榜", "收藏榜"), texts(ranks, R.id.ranks_name));
        // Position 2 is the third rank, 完结榜; its single row shows the book name with a "1." rank
        // prefix.
        ranks.performItemClick(ranks.getChildAt(2), 2, 2);
        waitUntil(() -> texts(l.findViewById(R.id.xRecycler), R.id.book_name).size() == 1);
        assertEquals("1.江南春信", texts(l.findViewById(R.id.xRecycler), R.id.book_name).get(0));
    }

    @Test
    public void rankRowsShownWithoutTagsShowThemWhenBoundAgain() {
        // Every book's tags are blanked and kept by CBID, so the first load binds rows without
        // tags; they are restored once those rows have arrived.
        Map<String, String> tokens = new HashMap<>();
        synchronized (server.state()) {
            for (bookserver.Catalogue.Book b : server.state().catalogue.books) {
                tokens.put(b.CBID, b.tokens);
                b.tokens = "";
            }
        }
        RankListActivity l = start(RankListActivity.class, new Intent(app(), RankListActivity.class).putExtra("sex", "2"));
        try {
            waitUntil(() -> texts(l.findViewById(R.id.xRecycler), R.id.book_name).size() == 3);
        } finally {
            synchronized (server.state()) {
                for (bookserver.Catalogue.Book b : server.state().catalogue.books) b.tokens = tokens.get(b.CBID);
            }
        }
        // The first binding has no tag1 views shown, since texts() skips views that are not shown.
        assertTrue(texts(l.findViewById(R.id.xRecycler), R.id.tag1).isEmpty());
        ListView ranks = l.findViewById(R.id.listView);
        // Tapping the first rank reloads the rows with the restored tags, so every one of the
        // three rows now shows tag1.
        ranks.performItemClick(ranks.getChildAt(0), 0, 0);
        waitUntil(() -> texts(l.findViewById(R.id.xRecycler), R.id.tag1).size() == 3);
    }

    // ---- helpers ----

    /** A returning reader (sex already chosen) lands on MainActivity, whose 首页 tab holds the page. */
    private <T extends Fragment> T homePage(Class<T> cls) {
        // Marks the sex choice as made before start, so launching MainActivity reaches the home
        // tabs.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isChooseSex", true);
        main = start(MainActivity.class);
        List<T> found = new ArrayList<>();
        // Looks inside each HomeFragment's child fragments for one of the wanted class with a
        // view; ArrayList.add returns true, so adding it also ends the wait.
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof HomeFragment) for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (cls.isInstance(c) && c.getView() != null) return found.add(cls.cast(c));
            return false;
        });
        return found.get(0);
    }

    /**
     * Waits for the store page, then for a HomePageHeadView anywhere under it; the store field is
     * set here for daily().
     */
    private HomePageHeadView storeHead() {
        store = homePage(HomePageFragment.class).getView();
        List<View> heads = new ArrayList<>();
        waitUntil(() -> {
            // Each pass appends to the same list, so once a head is found the wait ends and the
            // first one found is returned.
            collect(store, v -> v instanceof HomePageHeadView, heads);
            return !heads.isEmpty();
        });
        return (HomePageHeadView) heads.get(0);
    }

    /** The daily good books: the store list's rows below its header. */
    private List<String> daily(View head) {
        // The head's own rows come first in the store list, so its count is dropped from the
        // front: with 7 names in the store and 1 in the head, subList(1, 7) gives the 6 daily
        // names.
        List<String> all = texts(store, R.id.singleBookName);
        return all.subList(texts(head, R.id.singleBookName).size(), all.size());
    }

    /**
     * Depth-first, parent before children, children in index order; this is the order texts()
     * calls layout order.
     */
    private static void collect(View v, java.util.function.Predicate<View> p, List<View> out) {
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), p, out);
    }

    /** The texts of the shown views with this id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<View> views = new ArrayList<>();
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // rows in hidden sections or pages are left out.
        collect(root, v -> v.getId() == id && v.isShown(), views);
        List<String> out = new ArrayList<>();
        // Every matching view must be a TextView; any other type with this id throws
        // ClassCastException.
        for (View v : views) out.add(((TextView) v).getText().toString());
        return out;
    }

    private Intent tap(View v, Class<?> expected) {
        return tap(main, v, expected);
    }

    private static Intent tap(Activity from, View v, Class<?> expected) {
        // performClick returns true only when a click listener is set, so a view that ignores taps
        // fails here.
        assertTrue(v.performClick());
        waitUntil(() -> true);
        Intent i = nextStarted(from);
        assertNotNull(i);
        // The started intent must target exactly the expected activity class, compared by its
        // fully qualified name.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A finger dragged from the middle of the view by dy (down when positive), then lifted. */
    private static void drag(View v, int dy) {
        // Every event shares down time t, so the views see one gesture from press to lift.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 10 ms apart: with dy = 400 the finger reaches y+40, y+80 …
        // y+400 by t+100.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        // The lift comes at t+120 at the final offset, so the release position matches the last
        // move.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
