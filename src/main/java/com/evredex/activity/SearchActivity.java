/*
 * Search screen that combines hot words from the server with a local SQLite history table named
 * records. On start it asks the presenter for hot words, which come back through getSearchWords
 * into a two-column grid, and it fills the history list through getData, which filters records by
 * the typed text. Pressing Enter saves the text to records if it is new and not empty, then opens
 * SearchResultActivity with the text as the "word" extra. The clear button deletes every row. The
 * public hotInset and delete methods let code holding this activity, such as the adapters given it
 * through setSearchActivity, change the table.
 */
package com.evredex.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.SearchHisAdapter;
import com.evredex.adapter.SearchWordAdapter;
import com.evredex.bean.SearchHotWordBean;
import com.evredex.present.activity.SearchPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.NewSQLiteHelper;
import com.evredex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends XActivity<SearchPresent> {
    @BindView(R.id.hot_xRecycler)
    XRecyclerView hotXRecycler;
    @BindView(R.id.change_hot)
    TextView changeHot;
    @BindView(R.id.week_hot)
    TextView weekHot;
    @BindView(R.id.search_linear)
    LinearLayout searchLinear;
    @BindView(R.id.esc)
    TextView esc;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.now_search)
    ScrollView nowSearch;
    @BindView(R.id.history_search)
    ScrollView historySearch;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private SearchWordAdapter searchWordAdapter;
    private String user_id;
    private SearchHisAdapter searchHisAdapter;

    /**
     * Single helper behind every read and write of the records table in this activity.
     */
    private NewSQLiteHelper helper = new NewSQLiteHelper(this);
    private BaseAdapter adapter;
    /**
     * Reassigned by each write method. insertData and deleteData close it afterwards, but delete
     * leaves it open.
     */
    private SQLiteDatabase db;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        searchWordAdapter = new SearchWordAdapter(this);
        searchWordAdapter.setSearchActivity(this);
        hotXRecycler.setAdapter(searchWordAdapter);
        searchHisAdapter = new SearchHisAdapter(this);
        listView.setAdapter(searchHisAdapter);
        searchHisAdapter.setSearchActivity(this);

        hotXRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        getP().getSearchWords(user_id);

        esc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                SearchActivity.this.finish();

            }
        });


        // Runs on both gaining and losing focus because the flag is ignored, so either change
        // shows the history panel and hides the hot-word panel.
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                historySearch.setVisibility(View.VISIBLE);
                nowSearch.setVisibility(View.GONE);
            }
        });

        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press saves and searches once
                // rather than twice. Returning false lets the event carry on to the default
                // handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //先隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    //保存搜索记录后进行搜索
                    String str = editSearch.getText().toString().trim().replace("'", "");
                    // The match is exact, so a word already in the table is not inserted twice, and
                    // empty text is not saved. The history list is reloaded only when a row was added.
                    boolean hasData = hasData(str);
                    if (!hasData && !str.isEmpty()) {
                        insertData(str);//插入数据表
                        getData(str);
                    }
                    // Runs even when nothing was saved, for example when the word is already in
                    // the history. It reads the field again, keeping apostrophes, so typing it's
                    // saves "its" but searches for "it's".
                    search();
                }
                return false;
            }
        });
        //监听内容
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label switches to the results heading as soon as there is any non-blank
                // text.
                if (s.toString().trim().length() == 0) {
                    tvTip.setText("搜索历史");
                } else {
                    tvTip.setText("搜索结果");
                }
                // The filter keeps surrounding spaces and drops apostrophes. Typing "ab" lists
                // every saved word containing "ab", newest first.
                String tempName = editSearch.getText().toString().replace("'", "");
                getData(tempName);

            }
        });
        // An empty filter becomes the pattern "%%", which matches every row, so the full history
        // is shown at start.
        getData("");
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();
                getData("");
            }
        });
        db = helper.getWritableDatabase();

    }

    /**
     * 获取搜索热词
     *
     * @param searchHotWordBean
     */
    public void getSearchWords(SearchHotWordBean searchHotWordBean) {
        // Replaces the grid's contents with the hot-word list carried by the bean.
        searchWordAdapter.setData(searchHotWordBean.getData());
    }

    /**
     * Empty or blank text only shows a toast. Any other text is trimmed and handed to the results
     * screen under the key "word".
     */
    private void search() {
        String searchContext = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchContext)) {
            Toast.makeText(SearchActivity.this, "输入框为空，请输入", Toast.LENGTH_LONG).show();
        } else {
            Intent i = new Intent(this, SearchResultActivity.class);
            Bundle b = new Bundle();
            b.putString("word", searchContext);
            i.putExtras(b);
            startActivity(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public SearchPresent newP() {
        return new SearchPresent();
    }


    @OnClick({R.id.change_hot, R.id.week_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_hot:
                // Asks the presenter for a fresh set of hot words, which arrive again through
                // getSearchWords.
                getP().getSearchWords(user_id);
                break;
            case R.id.week_hot:
                startActivity(new Intent(SearchActivity.this, HotSearchActivity.class));
                break;
        }
    }


    /**
     * Saves a word only when no exact match exists. Unlike the Enter path, it does not reload the
     * history list.
     */
    public void hotInset(String str) {
        boolean hasData = hasData(str);
        if (!hasData) {
            insertData(str);
        }
    }

    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // The value is bound as a parameter rather than joined into the SQL text.
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }


    public void delete(String str) {
        db = helper.getWritableDatabase();
        // Removes every row whose name matches exactly, then reloads the unfiltered history.
        db.delete("records", "name = ?", new String[]{str});
        getData("");
    }

    /**
     * Binds the list straight to a cursor of matching rows through the tv_item layout, taking the
     * list's adapter away from searchHisAdapter. The cursor stays open because the adapter reads
     * from it.
     */
    private void queryData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ? order by id desc ",
                new String[]{"%" + tempName + "%"});
        adapter = new SimpleCursorAdapter(SearchActivity.this, R.layout.tv_item, cursor, new String[]{"name"},
                new int[]{R.id.txt_item}, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps the text in % signs for a LIKE match, so any "%" or "_" the user types also acts as a
     * wildcard. Rows are returned by descending id, so the newest come first, and are copied into
     * a plain list before the cursor is closed.
     */
    public void getData(String tempName) {
        List<String> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select id as _id,name from records where name like ? order by id desc ",
                        new String[]{"%" + tempName + "%"});
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();

        searchHisAdapter.setData(list);
    }

    /**
     * 按名称查找数据
     *
     * @param tempName 名称
     * @return 该数据是否存在
     */
    private boolean hasData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name = ? order by id desc ", new String[]{tempName});
        // On a fresh cursor moveToNext moves to the first row, so this is true when at least one
        // exact match exists.
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * 清除所有数据
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        // Reloads before closing the writable handle; the reload reads through the helper's
        // readable database.
        getData("");
        db.close();
    }


}
