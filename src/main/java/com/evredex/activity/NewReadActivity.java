/*
 * Reading screen that connects the page-switching view csvBook to the presenter. csvBook asks for
 * page content, reports line counts and progress, and requests chapter changes through the
 * listener set in initData. Public methods such as initContentSuccess, startLoadingBook,
 * setHpbReadProgressMax, initPop and loadLocationBookError let the loading steps drive the view.
 * Chapters flagged VIP go through the presenter's purchase check before csvBook is reinitialized.
 * The seek bar uses 1-based progress against 0-based chapter indexes.
 */
package com.evredex.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.bean.ChapterListBean;
import com.evredex.present.activity.NewReadPresent;
import com.evredex.utils.ToastUtils;
import com.evredex.view.newreadview.contentswitchview.BookContentView;
import com.evredex.view.newreadview.contentswitchview.ContentSwitchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The new reader. Extras: "cbid", int "from" (1 = opened inside the app), int "chapterIndex" and "chapterUrl" (CCID)
 * to open one chapter. Pages turn on csvBook; a tap in its middle shows the menu (chapters, progress, 加入书架).
 */
public class NewReadActivity extends XActivity<NewReadPresent> {
    @BindView(R.id.csv_book)
    public ContentSwitchView csvBook;
    @BindView(R.id.ll_read_menu_top)
    LinearLayout llReadMenuTop;
    @BindView(R.id.ll_read_menu_bottom)
    LinearLayout llReadMenuBottom;
    @BindView(R.id.tv_read_book_name)
    TextView tvReadBookName;
    @BindView(R.id.tv_read_chapter_name)
    TextView tvReadChapterName;
    @BindView(R.id.hpb_read_progress)
    SeekBar hpbReadProgress;

    /**
     * Built once by initPop. Until then the catalog button does nothing.
     */
    private PopupWindow chapterPop;
    private ListView lvPopChapters;
    /**
     * This is the backing list of chapterTitleAdapter. It is refilled in place each time the
     * catalog opens, and the adapter sees the new titles after notifyDataSetChanged.
     */
    private final List<String> chapterTitles = new ArrayList<>();
    private ArrayAdapter<String> chapterTitleAdapter;

    /**
     * Result of the presenter's purchase check; true means the chapter may be opened.
     */
    public interface OncheckIsBuyResultListener {
        void result(boolean result);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        csvBook.setLoadDataListener(new ContentSwitchView.LoadDataListener() {
            @Override
            public void loadData(BookContentView bookContentView, long qTag, int chapterIndex, int pageIndex) {
                getP().loadContent(bookContentView, qTag, chapterIndex, pageIndex);
            }

            @Override
            public void updateProgress(int chapterIndex, int pageIndex) {
                // Progress is updated and saved on every page report. The seek bar is 1-based, so
                // chapter 0 shows as progress 1 and chapter 4 as 5.
                getP().updateProgress(chapterIndex, pageIndex);
                getP().saveProgress();
                hpbReadProgress.setProgress(chapterIndex + 1);
                tvReadChapterName.setText(getP().getChapterTitle(chapterIndex));
            }

            @Override
            public void setPageLineCount(int pageLineCount) {
                getP().setPageLineCount(pageLineCount);
            }

            @Override
            public void changeChapter(final int chapterIndex, final int pageIndex) {
                // This reads the loaded book's chapter list. Only a vipflag exactly equal to "1"
                // triggers the check. For such chapters csvBook is reinitialized only if the
                // result is true; otherwise the reader stays where it was.
                final List<ChapterListBean> chapters = getP().getBookShelf().getBookInfoBean().getChapterlist();
                if ("1".equals(chapters.get(chapterIndex).getVipflag())) {
                    getP().checkIsBuyOrNot(chapterIndex, chapters.get(chapterIndex).getDurChapterUrl(), new OncheckIsBuyResultListener() {
                        @Override
                        public void result(boolean result) {
                            if (result) csvBook.setInitData(chapterIndex, chapters.size(), pageIndex);
                        }
                    });
                } else {
                    csvBook.setInitData(chapterIndex, chapters.size(), pageIndex);
                }
            }

            @Override
            public void showMenu() {
                // The top menu's visibility stands for both menus, so one tap shows or hides both
                // together.
                if (llReadMenuTop.getVisibility() == View.VISIBLE) hideMenu();
                else visible(llReadMenuTop, llReadMenuBottom);
            }
        });
        hpbReadProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && getP().getBookShelf() != null) {
                    // While dragging, only the label changes; the jump happens on release.
                    // Math.max maps progress 0 and 1 both to chapter 0, and progress 5 shows
                    // chapter 4's title.
                    tvReadChapterName.setText(getP().getChapterTitle(Math.max(progress, 1) - 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getP().getBookShelf() != null) {
                    // Same 1-based to 0-based mapping as the label, so the released position opens
                    // the chapter whose title was last shown.
                    jumpChapter(Math.max(seekBar.getProgress(), 1) - 1);
                }
            }
        });
        // The listeners are attached before the presenter starts, so any callback from csvBook or
        // the seek bar already finds them in place.
        getP().initData(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_read;
    }

    @Override
    public NewReadPresent newP() {
        return new NewReadPresent();
    }

    public void initContentSuccess(int durChapter, int chapterCount, int durChapterPage) {
        // Gives csvBook the starting chapter, chapter count and page within that chapter. From
        // these it asks for content through loadData.
        csvBook.setInitData(durChapter, chapterCount, durChapterPage);
    }

    public Paint getPaint() {
        return csvBook.getContentPaint();
    }

    public int getContentWidth() {
        return csvBook.getContentWidth();
    }

    public void loadLocationBookError() {
        // The view shows its error state, and a toast tells the reader the book failed to load.
        csvBook.loadError();
        ToastUtils.showToast("书籍加载失败");
    }

    public void setHpbReadProgressMax(int max) {
        // Set to the chapter count so that the 1-based progress values cover every chapter.
        hpbReadProgress.setMax(max);
    }

    public void initPop() {
        // Repeated calls return here, so the popup, list and adapter are built only once.
        if (chapterPop != null) return;
        View view = View.inflate(this, R.layout.pop_new_read_chapters, null);
        // Full-screen and focusable, so the popup takes key presses. The transparent background
        // drawable lets it dismiss on outside touch and back.
        chapterPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        chapterPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lvPopChapters = (ListView) view.findViewById(R.id.lv_pop_chapters);
        chapterTitleAdapter = new ArrayAdapter<>(this, R.layout.item_new_read_chapter, R.id.tv_item_new_read_chapter, chapterTitles);
        lvPopChapters.setAdapter(chapterTitleAdapter);
        lvPopChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first. jumpChapter then hides the menu and uses the row
                // position directly as the chapter index.
                chapterPop.dismiss();
                jumpChapter(position);
            }
        });
        view.findViewById(R.id.tv_pop_chapters_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterPop.dismiss();
            }
        });
    }

    public void startLoadingBook() {
        // Requires the presenter's book shelf entry to be loaded already, since the name is read
        // from it before content starts.
        tvReadBookName.setText(getP().getBookShelf().getBookInfoBean().getName());
        getP().initContent();
    }

    /** 跳到某章首页; 章节由 presenter 检查(登录/购买)后打开 */
    private void jumpChapter(int chapterIndex) {
        hideMenu();
        List<ChapterListBean> chapters = getP().getBookShelf().getBookInfoBean().getChapterlist();
        // Indexes out of range, including any index on an empty chapter list, are ignored. Unlike
        // changeChapter, a null listener is passed, so nothing here reinitializes csvBook from the
        // check's result.
        if (chapterIndex < 0 || chapterIndex >= chapters.size()) return;
        getP().checkIsBuyOrNot(chapterIndex, chapters.get(chapterIndex).getDurChapterUrl(), null);
    }

    private void hideMenu() {
        gone(llReadMenuTop, llReadMenuBottom);
    }

    @OnClick({R.id.tv_read_back, R.id.tv_read_add_shelf, R.id.tv_read_catalog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_read_back:
                onBackPressed();
                break;
            case R.id.tv_read_add_shelf:
                // getAdd reports whether the book is already on the shelf, so a second add only
                // shows a toast.
                if (getP().getAdd()) {
                    ToastUtils.showToast("该书已经在书架中");
                } else {
                    getP().addToShelf();
                }
                break;
            case R.id.tv_read_catalog:
                // Before initPop has run there is no popup, so the button does nothing.
                if (chapterPop == null) break;
                hideMenu();
                chapterTitles.clear();
                for (ChapterListBean chapter : getP().getBookShelf().getBookInfoBean().getChapterlist()) {
                    chapterTitles.add(chapter.getDurChapterName());
                }
                chapterTitleAdapter.notifyDataSetChanged();
                // The list is scrolled so the current chapter is visible when the popup opens.
                lvPopChapters.setSelection(getP().getBookShelf().getDurChapter());
                chapterPop.showAtLocation(csvBook, Gravity.TOP, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back works in order. An open menu is closed first. Then, if the "add_case" preference is
        // on (default true) and the book is not on the shelf, a dialog asks to add it. Both dialog
        // buttons finish the screen, and the positive one adds the book first.
        if (llReadMenuTop.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else if (SharedPref.getInstance(this).getBoolean("add_case", true) && !getP().getAdd()) {
            new AlertDialog.Builder(this)
                    .setTitle("添书")
                    .setMessage("是否将本书加入书架?")
                    .setPositiveButton("加入书架", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getP().addToShelf();
                            finish();
                        }
                    }).setNegativeButton("不了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving again on pause keeps the latest position even when the screen leaves without a
        // new page report.
        getP().saveProgress();
    }
}
