/*
 * Drives the search screen under Robolectric against the test book server. Typing or tapping a
 * word must open the results screen with that word, and the results, hot words, weekly hot list
 * and search history must show what the server and the app record. Each test calls open() first,
 * which sets the activity and root view that focus() and enter() reuse. enter() returns the
 * started intent's word, or null when Enter starts nothing, so the empty-box test can tell that no
 * search was made. Server state is read while holding its lock.
 */
package com.evredex;

import static com.evredex.BrowseTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.HotSearchActivity;
import com.evredex.activity.SearchActivity;
import com.evredex.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Runs with a 1200dp-tall screen qualifier, so the lists have room to lay out the rows the tests
 * count.
 */
@Config(qualifiers = "h1200dp")
public class SearchTest extends JobTest {

    /**
     * Set by open(); the helpers below read through these fields, so a test must call open()
     * before using them.
     */
    private SearchActivity a;
    private View v;

    private void open() {
        a = start(SearchActivity.class);
        v = a.findViewById(android.R.id.content);
    }

    /** Focus on the box, as a tap gives it (Robolectric's activity keeps its own current focus). */
    private EditText focus() {
        EditText edit = v.findViewById(R.id.edit_search);
        edit.requestFocus();
        shadowOf(a).setCurrentFocus(edit);
        return edit;
    }

    /** Types the word into the box and presses Enter; returns the word the results screen is opened with. */
    private String enter(String word) {
        EditText edit = focus();
        edit.setText(word);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // If nothing was started, the box refused the word, as for a blank entry, and the caller
        // gets null instead of a failed assertion.
        Intent i = nextStarted(a);
        if (i == null) return null;
        assertEquals(SearchResultActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("word");
    }

    /**
     * Opens the results screen as the intent would, carrying the word in the "word" extra.
     */
    private static SearchResultActivity results(String word) {
        return screen(SearchResultActivity.class, "word", word);
    }

    @Test
    public void typedWordFindsAuthorsBooksMarkedAndOpensOne() {
        open();
        // Leading and trailing spaces are trimmed: "  墨行舟 " reaches the results screen as "墨行舟".
        assertEquals("墨行舟", enter("  墨行舟 "));
        SearchResultActivity r = results("墨行舟");
        View rv = r.findViewById(android.R.id.content);
        waitUntil(() -> texts(rv, R.id.singleBookName).equals(List.of("青云剑歌", "灵山药圃记")));
        CharSequence author = ((TextView) find(rv, R.id.singleBookAuthor, "墨行舟")).getText();
        // The matched author name carries exactly one colour span, the highlight of the searched
        // word.
        assertEquals(1, ((Spanned) author).getSpans(0, author.length(), ForegroundColorSpan.class).length);
        // The server's state is shared, so it is read under its own lock; the search must have
        // been logged there.
        synchronized (server.state()) {
            assertTrue(server.state().searches.contains("墨行舟"));
        }
        tapRow(rv, R.id.singleBookName, "灵山药圃记");
        assertEquals("10006", opened(r, BookDetailActivity.class, "cbid"));
    }

    @Test
    public void emptyBoxToastsAndAnUnmatchedWordShowsTheDefaultList() {
        open();
        // A box of spaces trims to nothing: no screen starts, and a toast asks for input instead.
        assertNull(enter("  "));
        assertEquals("输入框为空，请输入", lastToast());
        View rv = results("无此书名zq").findViewById(android.R.id.content);
        // A word with no match still yields five books, the default list.
        waitUntil(() -> texts(rv, R.id.singleBookName).size() == 5);
        assertTrue(texts(rv, R.id.singleBookName).containsAll(List.of("青云剑歌", "听见你的心跳", "长夜巡城", "星海拾荒者", "江南春信")));
    }

    @Test
    public void hotWordsChangeAndATapSearchesThatWord() {
        open();
        assertEquals(View.VISIBLE, v.findViewById(R.id.now_search).getVisibility());
        waitUntil(() -> texts(v, R.id.search_word).size() == 6);
        String first = texts(v, R.id.search_word).get(0);
        tap(v.findViewById(R.id.change_hot));
        // Waits for a new set: still six words, but a different first one.
        waitUntil(() -> texts(v, R.id.search_word).size() == 6 && !texts(v, R.id.search_word).get(0).equals(first));
        String word = texts(v, R.id.search_word).get(1);
        tapRow(v, R.id.search_word, word);
        assertEquals(word, opened(a, SearchResultActivity.class, "word"));
        // the tapped word went into the history
        focus().setText("");
        // Clearing the box brings back the history, which now holds only the tapped hot word.
        waitUntil(() -> texts(v, R.id.search_his_word).equals(List.of(word)));
    }

    @Test
    public void weekHotListsTheHotBooks() {
        open();
        tap(v.findViewById(R.id.week_hot));
        // Only the target class is checked here; the screen is then started on its own so its
        // contents can be read.
        opened(a, HotSearchActivity.class, null);
        View hv = start(HotSearchActivity.class).findViewById(android.R.id.content);
        assertEquals("本周热搜榜", text(hv, R.id.top_title));
        waitUntil(() -> texts(hv, R.id.singleBookName).size() == 5);
        assertNotEquals(-1, texts(hv, R.id.singleBookName).indexOf("江南春信"));
    }

    @Test
    public void historyListsNewestFirstFiltersDeletesAndClears() {
        open();
        enter("青云");
        enter("星海");
        enter("青云");
        EditText edit = v.findViewById(R.id.edit_search);
        edit.setText("");
        assertEquals(View.VISIBLE, v.findViewById(R.id.history_search).getVisibility());
        // 青云 is entered twice but listed once; the expected order is 星海 then 青云.
        waitUntil(() -> texts(v, R.id.search_his_word).equals(List.of("星海", "青云")));
        edit.setText("青");
        // Typing 青 filters the history to the entries that match it, and the tip switches to the
        // results heading.
        waitUntil(() -> texts(v, R.id.search_his_word).equals(List.of("青云")));
        assertEquals("搜索结果", text(v, R.id.tv_tip));
        tap(find(v, R.id.search_his_word, "青云"));
        assertEquals("青云", opened(a, SearchResultActivity.class, "word"));
        edit.setText("");
        // With the box empty again, both entries return.
        waitUntil(() -> texts(v, R.id.search_his_word).size() == 2);
        // Each history row has its own delete button; only the button in the 星海 row is tapped.
        tap(BrowseTest.row(v, R.id.search_his_word, "星海").findViewById(R.id.search_his_delete));
        waitUntil(() -> texts(v, R.id.search_his_word).equals(List.of("青云")));
        tap(v.findViewById(R.id.tv_clear));
        waitUntil(() -> texts(v, R.id.search_his_word).isEmpty());
    }
}
