/*
 * Runs the book reader screen. It loads a book's chapter list through the presenter, shows chapter
 * text in a page widget, and puts paid chapters behind login, purchase and recharge dialogs.
 * initData reads which book to open from the intent, builds the page widget and the status layout,
 * then asks the presenter for the chapter list. The presenter answers through showBookToc,
 * showChapterRead, getCheck, getRedUrl, netEnd and netError. Chapter text is cached in
 * CacheManager per book id and chapter number, and readCurrentChapter looks there before asking
 * the network. Chapter numbers are 1-based throughout, so every list lookup subtracts one.
 */
package com.evredex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.githang.statusbar.StatusBarCompat;
import com.evredex.R;
import com.evredex.adapter.ChaptersListAdapter;
import com.evredex.adapter.ReadThemeAdapter;
import com.evredex.bean.BookMixAToc;
import com.evredex.bean.ChapterRead;
import com.evredex.bean.ReadChapterBean;
import com.evredex.bean.ReadTheme;
import com.evredex.bean.RedPacketUrlBean;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.manager.CacheManager;
import com.evredex.manager.SettingManager;
import com.evredex.manager.ThemeManager;
import com.evredex.present.activity.ReadPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.LogUtils;
import com.evredex.utils.ScreenUtils;
import com.evredex.utils.SharedPreferencesUtil;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoginDialog;
import com.evredex.view.PayDialog;
import com.evredex.view.ReChargeDialog;
import com.evredex.view.RedPacketDialog;
import com.evredex.view.readview.BaseReadView;
import com.evredex.view.readview.OnReadStateChangeListener;
import com.evredex.view.readview.PageWidget;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reader screen driven by ReadPresent. The top bar, the bottom bar, the settings panel and the
 * progress panel all sit over flReadWidget, which holds the page widget.
 */
public class ReadActivity extends XActivity<ReadPresent> {
    @BindView(R.id.join)
    ImageView join;
    @BindView(R.id.reward)
    ImageView reward;
    @BindView(R.id.book_title)
    TextView bookTitle;
    @BindView(R.id.read_chapters)
    TextView readChapters;
    @BindView(R.id.read_comment)
    TextView readComment;
    @BindView(R.id.font_minus)
    ImageView fontMinus;
    @BindView(R.id.font_num)
    TextView fontNum;
    @BindView(R.id.font_add)
    ImageView fontAdd;
    @BindView(R.id.last_chapter)
    TextView lastChapter;
    @BindView(R.id.next_chapter)
    TextView nextChapter;
    @BindView(R.id.llBookReadTop)
    LinearLayout llBookReadTop;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;

    @BindView(R.id.read_setting)
    TextView readSetting;
    @BindView(R.id.read_progress)
    TextView readProgress;
    @BindView(R.id.llBookReadBottom)
    LinearLayout llBookReadBottom;
    @BindView(R.id.rlReadAaSet)
    LinearLayout rlReadAaSet;
    @BindView(R.id.seekbarLightness)
    SeekBar seekbarLightness;
    @BindView(R.id.rlBookReadRoot)
    RelativeLayout rlBookReadRoot;
    @BindView(R.id.progress_chapterName)
    TextView progressChapterName;
    @BindView(R.id.progress_seekBar)
    SeekBar progressSeekBar;
    @BindView(R.id.read_progress_num)
    TextView readProgressNum;
    @BindView(R.id.read_progress_linear)
    LinearLayout readProgressLinear;
    @BindView(R.id.check_bright)
    CheckBox checkBright;
    @BindView(R.id.gvTheme)
    GridView gvTheme;
    @BindView(R.id.ivBack)
    LinearLayout ivBack;
    /**
     * The status layout built from this view wraps rlBookReadRoot, so the loading, retry and
     * content states cover the whole reader.
     */
    private MyStatusView myStatusView;
    private StatusLayout statusLayout;
    private String bookName;
    /**
     * showBookToc refills this list in place rather than reassigning it, so the same object handed
     * to the PageWidget constructor carries the loaded chapters.
     */
    public List<BookMixAToc.DataBean> mChapterList = new ArrayList<>();
    private BaseReadView mPageWidget;
    private static final String TAG = "ABC";
    /**
     * 1-based chapter number. It starts at 1 and is replaced by the "num" extra when the screen is
     * opened from a chapter entry, or by the chapter the presenter reports as last read.
     */
    public int currentChapter = 1;
    private String cbid;
    private BookDetailBean.DataBean dataBean;
    private String from;
    /**
     * Stays false until showChapterRead first shows text. showChapterRead uses it to choose
     * between initializing the widget and jumping to a chapter, and onLoadChapterFailure resets
     * it.
     */
    private boolean startRead = false;
    /**
     * Holds -1 only until initAASet reads the saved reader theme.
     */
    private int curTheme = -1;
    private ReadThemeAdapter gvAdapter;
    private List<ReadTheme> themes;
    private Receiver receiver = new Receiver();
    private IntentFilter intentFilter = new IntentFilter();
    /**
     * Formats the clock drawn by the page widget on each time-tick broadcast.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * These two flags are set true only around a single readCurrentChapter call, so that call
     * requests currentChapter instead of the last-read chapter.
     */
    private boolean fromChapterPop = false;
    private boolean fromChapterProgress = false;
    /**
     * Holds the number shown in fontNum. The click handlers keep it within 10 to 20, and
     * calcFontSize treats it as dp.
     */
    private int fontSizePx;
    private boolean isAddCase;
    /**
     * "0" together with isAddCase makes leaving the screen offer the add-to-shelf dialog. "1"
     * makes the join button report that the book is already shelved. Any other value lets join add
     * the book.
     */
    private String isFav = "-1";
    private String user_id;
    private View decorView;
    private LoginDialog loginDialog;
    private boolean isLogin;
    private boolean isNeedLogin = false;
    /**
     * Records the system auto-brightness state before this screen changes it, so onDestroy can
     * restore it.
     */
    private boolean isAutoLightness = false;
    private ReChargeDialog reChargeDialog;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    public String redUrl = "";
    private RedPacketDialog redPacketDialog;
    /**
     * Starts from the global preference. For the rest of the session it follows the pay dialog's
     * checkbox, and while it is true paid chapters are fetched with no pay dialog.
     */
    private boolean isAutomatic = false;//是否自动购买
    /**
     * Prevents dialogs from stacking and, while true, stops onChapterChanged from starting access
     * checks or prefetching. The login dialog buttons and dialogDismiss clear it.
     */
    private boolean isDialogShow = false;
    private PayDialog payDialog;
    PopupWindow pop = new PopupWindow();
    /**
     * Per-book auto-buy flag, stored under the key cbid + "isAu" and read only in initData.
     * Checkbox changes made during this session act through isAutomatic instead.
     */
    private boolean isThisAtu;
    @Override
    public ReadPresent newP() {
        return new ReadPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Logged-out users get isNeedLogin set. getCheck and onRestart read isLogin again later.
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        if (!isLogin) {
            isNeedLogin = true;
        }

        isAddCase = SharedPref.getInstance(this).getBoolean("add_case", true);
        // Prefers the serialized book detail bean. Without it, id, title and favourite state come
        // from separate string extras.
        dataBean = (BookDetailBean.DataBean) getIntent().getSerializableExtra("data");
        user_id = CommonUtils.getUserID();
        if (dataBean != null) {
            this.cbid = dataBean.getCBID();
            isFav = dataBean.getIs_fav();
            bookName = dataBean.getTitle();
        } else {
            this.cbid = getIntent().getStringExtra("cbid");
            this.bookName = getIntent().getStringExtra("book_name");
            isFav = getIntent().getStringExtra("is_fav");
        }
        bookTitle.setText(bookName);
        from = getIntent().getStringExtra("from");
        // Only the "chapter" entry point starts at the chapter given in "num". Other entry points
        // keep 1 until readCurrentChapter asks the presenter for the last-read chapter.
        if (from.equals("chapter")) {
            currentChapter = getIntent().getIntExtra("num", 0);
        }
        // The actions are added before initPagerWidget registers the receiver with this filter, so
        // the registration covers battery and clock broadcasts.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBookReadTop.getLayoutParams();
        // Pushes the top bar below the status bar, with a 2 px overlap.
        params.topMargin = ScreenUtils.getStatusBarHeight(this) - 2;
        llBookReadTop.setLayoutParams(params);
        initAASet();
        initPagerWidget();
        // Retry requests the chapter list again and switches back to the loading view.
        myStatusView = MyStatusView.getInstance(this, "没有数据", new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(ReadActivity.this, "重新加载数据", Toast.LENGTH_LONG).show();
                getP().getBookChapters(cbid, user_id);
                statusLayout.showLoading();
            }
        });

        statusLayout = new StatusLayout.Builder() //使用Builder进行创建
                .setContentView(rlBookReadRoot)
                .setStatusView(myStatusView)
                .build();
        // Only the chapter list is requested here. Its answer reaches showBookToc, which goes on
        // to read the current chapter. The red packet URL is fetched independently.
        getP().getBookChapters(cbid, user_id);
        getP().getRedUrl(user_id);
        statusLayout.showLoading();
        isAutomatic = SharedPref.getInstance(this).getBoolean("isAutomatic", false);
        isThisAtu =  SharedPref.getInstance(this).getBoolean(cbid+"isAu",false);
    }

    /**
     * Called by the presenter and by showChapterRead. Content is shown once text is ready, and
     * retry is shown when a request fails or the current chapter has no cached text.
     */
    public void netEnd() {
        statusLayout.showContent();
    }

    public void netError() {
        statusLayout.showRetry();
    }

    /**
     * Builds the page widget over the shared chapter list, registers the battery and clock
     * receiver, applies night text colors when night mode is saved, and restores the font size.
     */
    private void initPagerWidget() {
        mPageWidget = new PageWidget(this, cbid, mChapterList, new ReadListener());
        // Paired with unregisterReceiver in onDestroy, which catches the failure if the receiver
        // is not registered.
        registerReceiver(receiver, intentFilter);
        if (SharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night),
                    ContextCompat.getColor(this, R.color.chapter_title_night));
        }
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        // The saved size is -1 when none was ever stored. In that case the layout's default text
        // in fontNum is parsed, so both branches leave fontSizePx equal to the text that
        // calcFontSize reads below.
        fontSizePx = SharedPref.getInstance(this).getInt("fontSize", -1);
        if (fontSizePx != -1) {
            fontNum.setText(fontSizePx + "");
        } else {
            fontSizePx = Integer.parseInt(fontNum.getText().toString());
        }
        calcFontSize(Integer.parseInt(fontNum.getText().toString()));
    }

    /**
     * Applies the saved reader theme, the brightness controls and the theme grid. Both seek bars
     * run 0 to 100 and share one listener class.
     */
    private void initAASet() {
        checkBright.setOnCheckedChangeListener(new ChechBoxChangeListener());
        curTheme = SettingManager.getInstance().getReadTheme();
        ThemeManager.setReaderTheme(curTheme, rlBookReadRoot);
        seekbarLightness.setMax(100);
        progressSeekBar.setMax(100);
        // The listener is attached first, so checking the box here may already call
        // startAutoLightness. The explicit branch below then applies the saved mode either way.
        checkBright.setChecked(SettingManager.getInstance().isAutoBrightness());
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        progressSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        seekbarLightness.setProgress(SettingManager.getInstance().getReadBrightness());
        isAutoLightness = ScreenUtils.isAutoBrightness(this);
        if (SettingManager.getInstance().isAutoBrightness()) {
            startAutoLightness();
        } else {
            stopAutoLightness();
        }
        gvAdapter = new ReadThemeAdapter(this, themes = ThemeManager.getReaderThemeData(curTheme), curTheme);
        gvTheme.setAdapter(gvAdapter);
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every position before the last picks a day theme, and the last entry switches to
                // night mode. With six themes, positions 0 to 4 are day and position 5 is night.
                if (position < themes.size() - 1) {
                    changedMode(false, position);
                } else {
                    changedMode(true, position);
                }
            }
        });
    }

    /**
     * Receives the chapter list, sets the progress bar from the saved chapter, then loads the
     * current chapter. The float keeps the division from truncating to zero: a saved chapter 30 of
     * 120 gives 30 * 100 / 120 = 25.
     */
    public void showBookToc(List<BookMixAToc.DataBean> list) {
        int[] pos = SettingManager.getInstance().getReadProgress(cbid);
        mChapterList.clear();
        mChapterList.addAll(list);
        float f = pos[0];
        progressSeekBar.setProgress((int) (f * 100 / mChapterList.size()));
        readCurrentChapter();
    }

    /**
     * num is 1-based, and the percentage counts the chapters before it. Chapter 31 of 120 gives 30
     * * 100 / 120 = 25, shown as "25.00%".
     */
    public void showProgressInfo(int num) {
        progressChapterName.setText(mChapterList.get(num - 1).getChaptertitle());
        float percent = (num - 1) * 100f / (float) mChapterList.size();
        progressSeekBar.setProgress((int) percent);
        readProgressNum.setText(decimalFormat.format(percent) + "%");
    }

    /**
     * Keeps only the first entry's URL. The red packet dialog opens it, and the value stays ""
     * until this callback arrives.
     */
    public void getRedUrl(RedPacketUrlBean redPacketUrlBean) {
        redUrl = redPacketUrlBean.getData().get(0).getUrl();
    }

    /**
     * Saves the night flag, sets the app-wide night mode, selects the theme in the grid and
     * restyles the page and the root. A negative position falls back to the saved theme, and in
     * night mode the widget gets theme 5 whatever curTheme is.
     */
    private void changedMode(boolean isNight, int position) {
        SharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        if (position >= 0) {
            curTheme = position;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }
        gvAdapter.select(curTheme);
        mPageWidget.setTheme(isNight ? 5 : curTheme);
        mPageWidget.setTextColor(ContextCompat.getColor(getApplicationContext(),
                isNight ? R.color.chapter_content_night : R.color.chapter_content_day),
                ContextCompat.getColor(getApplicationContext(),
                        isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        ThemeManager.setReaderTheme(curTheme, rlBookReadRoot);
    }

    /**
     * A cached chapter is shown at once. Otherwise the first three branches all request
     * currentChapter by its CCID, and the last branch asks the presenter for the last-read chapter
     * instead, so the order of the flag tests decides which request is sent.
     */
    public void readCurrentChapter() {
        if (CacheManager.getInstance().getChapterFile(cbid, currentChapter) != null) {
            showChapterRead(null, currentChapter);
        } else {
            statusLayout.showLoading();
            if (from.equals("chapter") && !startRead) {
                // Reads the extra again so the first request matches the chapter the screen was
                // opened with.
                currentChapter = getIntent().getIntExtra("num", 0);
                getP().getChaptered(mChapterList.get(currentChapter - 1).getCCID(), user_id, currentChapter);
            } else if (fromChapterPop || startRead) {
                getP().getChaptered(mChapterList.get(currentChapter - 1).getCCID(), user_id, currentChapter);
            } else if (fromChapterProgress) {
                getP().getChaptered(mChapterList.get(currentChapter - 1).getCCID(), user_id, currentChapter);
            } else {
                getP().getLaseChapter(cbid, user_id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        // Puts the system brightness mode back to what initAASet recorded.
        if (isAutoLightness) {
            ScreenUtils.startAutoBrightness(this);
        } else {
            ScreenUtils.stopAutoBrightness(this);
        }
    }

    /**
     * Caches any text that arrived, then shows it. The first successful call adopts the chapter as
     * current and initializes the widget, unless the widget is already prepared. Later calls jump
     * to currentChapter, not to the chapter argument, so a prefetched chapter arriving does not
     * move the reader.
     */
    public void showChapterRead(ChapterRead.DataBean data, int chapter) {
        if (data != null) {
            CacheManager.getInstance().saveChapterFile(cbid, chapter, data);
        }
        // This guard applies only to the chapter being read. An empty answer for a prefetched
        // chapter falls through.
        if (chapter == currentChapter && CacheManager.getInstance().getChapterFile(cbid, chapter) == null) {
            netError(); // an answer without text
            return;
        }
        if (!startRead) {
            startRead = true;
            currentChapter = chapter;
            if (!mPageWidget.isPrepared) {
                if (CacheManager.getInstance().getChapterFile(cbid, currentChapter) != null) {
                    mPageWidget.init(curTheme);
                } else {
                    mPageWidget.chapterinit(curTheme, currentChapter);
                }
            }
        } else {
            mPageWidget.jumpToChapter(currentChapter);
        }
        netEnd();
    }

    /**
     * Handles the result of a chapter access check and clears isCheck so later checks can start.
     * For codes "2" and "0", a logged-out user gets the login dialog: No closes the reader and Yes
     * opens login with request code 100. Logged in, code "2" shows the pay dialog unless auto-buy
     * is on, and code "0" shows the recharge dialog. Any other code fetches the chapter at once.
     */
    public void getCheck(ReadChapterBean readChapterBean, String ccid, String cbid, String user_id, String md5Str) {
        isCheck = false;
        if (readChapterBean.getData().getContinueX().equals("2")) {
            if (!isLogin) {
                loginDialog = new LoginDialog(this);
                loginDialog.setNoOnclickListener(new LoginDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        isCheck = false;
                        isDialogShow = false;
                        finish();
                    }
                });
                loginDialog.setYesOnclickListener(new LoginDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        isCheck = false;
                        isDialogShow = false;
                        ReadActivity.this.startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 100);
                    }
                });
                // Shows the dialog only when none is already up, and marks that one is now open.
                if (!isDialogShow) {
                    loginDialog.show();
                    isDialogShow = true;
                }
            } else {
                // Both the session flag and the per-book flag must be off for the pay dialog to
                // appear. Otherwise the purchase request goes out directly.
                if (!isAutomatic &&! isThisAtu) {
                    payDialog = new PayDialog(this);
                    payDialog.setPrice(readChapterBean.getData().getPrice() + "书币");
                    payDialog.setBalance(readChapterBean.getData().getBook_money() + "书币");
                    payDialog.setNoOnclickListener(new PayDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            isCheck = false;
                            payDialog.dismiss();
                            finish();
                        }
                    });
                    payDialog.setYesOnclickListener(new PayDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            ToastUtils.showToast("确定购买");
                            isCheck = false;
                           // Confirming sends the same presenter request that the auto-buy path
                           // sends.
                           getP().getReadChapter(ccid, cbid,user_id,md5Str);
                        }
                    });
                    payDialog.setCheckedListener(new PayDialog.checkedListener() {
                        @Override
                        public void checked() {
                            isAutomatic = true;
                            // Checking the box turns auto-buy on for the session and saves it for
                            // this book only.
                            SharedPref.getInstance(ReadActivity.this).putBoolean(cbid+"isAu",true);

                        }
                    });
                    payDialog.setUncheckedListener(new PayDialog.uncheckedListener() {
                        @Override
                        public void unchecked() {
                            isAutomatic = false;
                            SharedPref.getInstance(ReadActivity.this).putBoolean(cbid+"isAu",false);

                        }
                    });
                    if (!isDialogShow) {
                        payDialog.show();
                    }
                    // Set whether or not this call showed the dialog, and cleared by
                    // dialogDismiss.
                    isDialogShow = true;
                } else {
                    getP().getReadChapter(ccid, cbid,user_id,md5Str);
                }
            }


        } else if (readChapterBean.getData().getContinueX().equals("0")) {
            if (!isLogin) {
                loginDialog = new LoginDialog(this);
                loginDialog.setNoOnclickListener(new LoginDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        isCheck = false;
                        isDialogShow = false;
                        finish();
                    }
                });
                loginDialog.setYesOnclickListener(new LoginDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        isCheck = false;
                        isDialogShow = false;
                        ReadActivity.this.startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 100);
                    }
                });
                if (!isDialogShow) {
                    loginDialog.show();
                    isDialogShow = true;
                }
            } else {
                // The recharge dialog shows balance and price. Confirming opens the ticket
                // purchase screen, and both buttons dismiss the dialog.
                reChargeDialog = new ReChargeDialog(this);
                reChargeDialog.setBalance(readChapterBean.getData().getBook_money());
                reChargeDialog.setPrice(readChapterBean.getData().getPrice());
                reChargeDialog.setYesOnclickListener(new ReChargeDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        startActivity(new Intent(ReadActivity.this, BuyBookTicketActivity.class));
                        isCheck = false;
                        reChargeDialog.dismiss();
                    }
                });
                reChargeDialog.setNoOnclickListener(new ReChargeDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        isCheck = false;
                        reChargeDialog.dismiss();
                    }
                });
                if (!isDialogShow) {
                    reChargeDialog.show();
                }
                isDialogShow = true;
            }

        } else {
            // Any other code means the chapter can be fetched directly with the same signature.
            getP().getReadChapter(ccid, cbid,user_id,md5Str);
        }

    }

    /**
     * The red packet button opens WebActivity on redUrl. The intent carries FLAG_ACTIVITY_NEW_TASK
     * because it is started through the context field. Closing the dialog ends the reader.
     */
    public void redDialogShow() {
        redPacketDialog = new RedPacketDialog(this);
        redPacketDialog.setredOnclickListener(new RedPacketDialog.redOnclickListener() {
            @Override
            public void redonClick() {
                Intent webIntent = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", redUrl);
                bundle.putString("title", "抢红包");
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.putExtras(bundle);//将此bundle放入intent中
                context.startActivity(webIntent);
                redPacketDialog.dismiss();
            }
        });
        redPacketDialog.setonNoOnclickListener(new RedPacketDialog.onNoOnclickListener() {
            @Override
            public void escRedClick() {
                finish();
            }
        });
        redPacketDialog.show();
    }

    /**
     * Clears the check and dialog flags. The try catches the call on payDialog, which is null
     * until getCheck first creates it.
     */
    public void dialogDismiss() {
        isCheck = false;
        isDialogShow = false;
        try {
            if (payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts the dp value to pixels before it reaches the page widget.
     */
    private void calcFontSize(int fontSize) {
        mPageWidget.setFontSize(ScreenUtils.dpToPxInt(fontSize));
    }

    /**
     * Auto mode saves the setting, hands brightness to the system and disables the manual slider.
     */
    private void startAutoLightness() {
        SettingManager.getInstance().saveAutoBrightness(true);
        ScreenUtils.startAutoBrightness(this);
        seekbarLightness.setEnabled(false);
    }

    /**
     * Manual mode reapplies the saved brightness to both the slider and the window before
     * re-enabling the slider.
     */
    private void stopAutoLightness() {
        SettingManager.getInstance().saveAutoBrightness(false);
        ScreenUtils.stopAutoBrightness(this);
        int value = SettingManager.getInstance().getReadBrightness();
        seekbarLightness.setProgress(value);
        ScreenUtils.setScreenBrightness(value, this);
        seekbarLightness.setEnabled(true);
    }

    @Override
    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Steps of 2, only in manual mode. The guard allows a step only below 99, so 98 becomes 100
     * and 99 stays at 99.
     */
    @OnClick(R.id.ivBrightnessPlus)
    public void brightnessPlus() {
        int curBrightness = SettingManager.getInstance().getReadBrightness();
        if (curBrightness < 99) {
            if (!SettingManager.getInstance().isAutoBrightness()) {
                seekbarLightness.setProgress(curBrightness + 2);
                ScreenUtils.setScreenBrightness((curBrightness + 2), this);
                SettingManager.getInstance().saveReadBrightness(curBrightness + 2);
            }
        }
    }


    @OnClick(R.id.ivBrightnessMinus)
    public void brightnessMinus() {
        // Steps down only above 2, so 3 becomes 1 and 2 stays at 2.
        int curBrightness = SettingManager.getInstance().getReadBrightness();
        if (curBrightness > 2) {
            if (!SettingManager.getInstance().isAutoBrightness()) {
                seekbarLightness.setProgress(curBrightness - 2);
                ScreenUtils.setScreenBrightness((curBrightness - 2), this);
                SettingManager.getInstance().saveReadBrightness(curBrightness - 2);
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.reward, R.id.join, R.id.read_chapters, R.id.read_setting, R.id.read_progress, R.id.read_comment, R.id.font_minus, R.id.font_add, R.id.last_chapter, R.id.next_chapter})
    public void onViewClicked(View view) {
        // Saved progress, read once for the chapter list and progress cases. pos[0] is used as a
        // chapter number.
        int[] pos = SettingManager.getInstance().getReadProgress(cbid);
        switch (view.getId()) {
            case R.id.ivBack:
                // Leaving the screen offers to shelve an unshelved book when the prompt setting is
                // on.
                if (isFav.equals("0") && isAddCase) {
                    showJoinBookShelfDialog();
                } else {
                    finish();
                }
                break;
            case R.id.reward:
                startActivity(new Intent(this, TipActivity.class).putExtra("cbid", cbid).putExtra("from", "read").putExtra("data", dataBean));
                finish();
                break;
            case R.id.join:
                if (isFav.equals("1")) {
                    ToastUtils.showToast("该书已经在书架中");
                } else {
                    // The book is marked shelved as soon as the request is sent, so a second tap
                    // only shows the toast.
                    getP().addBook(user_id, cbid, "join");
                    isFav = "1";
                }
                break;


            case R.id.read_chapters:
                ChaptersListAdapter chaptersListAdapter = new ChaptersListAdapter(this, mChapterList);
                View v = View.inflate(this, R.layout.chapterspop, null);
                // Full-screen, focusable popup anchored at the top. It is created anew on each tap
                // and stored in the pop field so the back row and the item handler can dismiss it.
                pop = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pop.showAtLocation(llBookReadBottom, Gravity.TOP, 0, 0);
                ListView listView = (ListView) v.findViewById(R.id.chapters_listView);
                LinearLayout chapter_back = (LinearLayout) v.findViewById(R.id.back_chapter);
                listView.setAdapter(chaptersListAdapter);
                if (pos != null)
                    listView.setSelection(pos[0]);
                chapter_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the login state again, since the user may have logged in after
                        // this screen opened.
                        boolean isLogin = SharedPref.getInstance(context).getBoolean("isLogin", false);
                        if (isLogin) {
                            pop.dismiss();
                            // List rows are 0-based and chapters 1-based: tapping row 0 opens
                            // chapter 1.
                            currentChapter = position + 1;
                            // The flag is on only for this call, so readCurrentChapter requests
                            // the tapped chapter instead of the last-read one.
                            fromChapterPop = true;
                            readCurrentChapter();
                            fromChapterPop = false;
                            hideReadBar();
                            String ccid = mChapterList.get(currentChapter - 1).getCCID();
                            // Builds the check signature as the MD5 of cbid, ccid, user_id and a
                            // fixed suffix, the same way every other checkChapter caller does.
                            String md5Str = Codec.MD5.getStringMD5(cbid + ccid + user_id + "SWBOOK");
                            checkChapter( ccid, cbid,user_id,md5Str);
                        } else {
                            // Logged out, a chapter flagged "1" asks for login and stays in the
                            // list. Any other chapter is opened the same way as for a logged-in
                            // user.
                            if (mChapterList.get(position).getVipflag().equals("1")) {
                                final LoginDialog loginDialog = new LoginDialog(context);

                                loginDialog.setNoOnclickListener(new LoginDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        loginDialog.dismiss();
                                    }
                                });
                                loginDialog.setYesOnclickListener(new LoginDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        loginDialog.dismiss();
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                    }
                                });
                                loginDialog.show();
                            } else {
                                pop.dismiss();
                                currentChapter = position + 1;
                                fromChapterPop = true;
                                readCurrentChapter();
                                fromChapterPop = false;
                                hideReadBar();
                                String ccid = mChapterList.get(currentChapter - 1).getCCID();
                                String md5Str = Codec.MD5.getStringMD5(cbid + ccid + user_id + "SWBOOK");
                                checkChapter( ccid, cbid,user_id,md5Str);
                            }

                        }
                    }
                });
                break;


            case R.id.read_setting:
                // The progress panel is always hidden first, so at most one of the two panels
                // shows. Either panel toggles only while the bottom bar is visible.
                gone(readProgressLinear);
                if (isVisible(llBookReadBottom)) {
                    if (isVisible(rlReadAaSet)) {
                        gone(rlReadAaSet);
                    } else {
                        visible(rlReadAaSet);
                    }
                }
                break;


            case R.id.read_progress:
                // Fills the progress panel from the saved chapter before toggling it.
                showProgressInfo(pos[0]);
                gone(rlReadAaSet);
                if (isVisible(llBookReadBottom)) {
                    if (isVisible(readProgressLinear)) {
                        gone(readProgressLinear);
                    } else {
                        visible(readProgressLinear);
                    }
                }
                break;


            case R.id.read_comment:
                if (isLogin) {
                    startActivity(new Intent(this, WriteCommentActivity.class).putExtra("cbid", cbid));
                } else {
                    ToastUtils.showToast("请先登录后再发表评论");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;


            case R.id.font_minus:
                // Font size stays within 10 to 20. Each step updates the label, the widget and the
                // saved "fontSize" preference.
                if (fontSizePx <= 10) {
                    ToastUtils.showToast("当前为最小字体");
                } else {
                    fontSizePx--;
                    fontNum.setText(fontSizePx + "");
                    calcFontSize(fontSizePx);
                    SharedPref.getInstance(this).putInt("fontSize", fontSizePx);
                }
                break;
            case R.id.font_add:
                if (fontSizePx >= 20) {
                    ToastUtils.showToast("当前为最大字体");
                } else {
                    fontSizePx++;
                    fontNum.setText(fontSizePx + "");
                    calcFontSize(fontSizePx);
                    SharedPref.getInstance(this).putInt("fontSize", fontSizePx);
                }
                break;


            case R.id.last_chapter:
                // Previous and next stop at chapter 1 and at the list size. Otherwise they update
                // the progress panel, load the chapter and hide the bars.
                if (currentChapter == 1) {
                    ToastUtils.getSingleToast("没有上一章了", Toast.LENGTH_SHORT).show();
                } else {
                    currentChapter--;
                    showProgressInfo(currentChapter);
                    readCurrentChapter();
                    hideReadBar();
                }
                break;


            case R.id.next_chapter:
                if (currentChapter == mChapterList.size()) {
                    ToastUtils.getSingleToast("没有下一章了", Toast.LENGTH_SHORT).show();
                } else {
                    currentChapter++;
                    showProgressInfo(currentChapter);
                    readCurrentChapter();
                    hideReadBar();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the user returns, for example from login. It refreshes the login flag and closes a
     * login dialog that is still open; the try covers loginDialog being null. It then checks
     * access to the saved chapter again, converting the 1-based pos[0] to a list index.
     */
    @Override
    protected void onRestart() {
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        try {
            if (isLogin && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        } catch (Exception e) {

        }
        int[] pos = SettingManager.getInstance().getReadProgress(cbid);
        if (!mChapterList.isEmpty()) {
            String ccid  = mChapterList.get(pos[0] - 1).getCCID();
            String md5Str = Codec.MD5.getStringMD5(cbid + ccid + user_id + "SWBOOK");
            checkChapter(ccid, cbid,user_id,md5Str);
        }
        super.onRestart();
    }


    /**
     * True from checkChapter until getCheck or a dialog handler clears it. While true,
     * onChapterChanged starts no further checks.
     */
    private boolean isCheck = false;

    /**
     * Marks a check as in flight before the presenter request, so page turns during the request do
     * not send duplicates.
     */
    public void checkChapter( String ccid, String cbid,String user_id,String md5) {
        isCheck = true;
        getP().checkChapter(  ccid,  cbid, user_id,  md5);

    }

    @Override
    public int getLayoutId() {
        // Also sets the status bar color and fullscreen flag before the layout is inflated, and
        // keeps the decor view that hideReadBar and showReadBar change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, Color.rgb(255, 255, 255), true);//白色
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decorView = getWindow().getDecorView();
        return R.layout.activity_read;
    }

    /**
     * Forwards battery level and clock ticks to the page widget while it exists. The widget gets
     * 100 minus the level, so a level of 80 is passed as 20.
     */
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra("level", 0);
                    mPageWidget.setBattery(100 - level);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }
        }
    }

    /**
     * Callbacks from the page widget for chapter changes, load failures, center taps and page
     * flips.
     */
    class ReadListener implements OnReadStateChangeListener {

        /**
         * Checks access to the newly entered chapter unless a dialog or a check is pending,
         * records it as current, then prefetches uncached neighbours. For chapter 5 the loop tries
         * 4, 6, 7 and 8. Index 0 is skipped, and the bound index <= size keeps index - 1 inside
         * the list.
         */
        @Override
        public void onChapterChanged(int chapter) {
            SettingManager.getInstance().getReadProgress(cbid);
            if (!isDialogShow) {
                if (!isCheck) {
                    String ccid = mChapterList.get(chapter - 1).getCCID();
                    String md5Str = Codec.MD5.getStringMD5(cbid + ccid + user_id + "SWBOOK");
                    checkChapter(ccid, cbid,user_id,md5Str);
                }
            }

            currentChapter = chapter;
            if (!isDialogShow) {
                for (int index = chapter - 1; index <= chapter + 3 && index <= mChapterList.size(); index++) {
                    if (index <= 0 || index == chapter) {
                        continue;
                    }
                    if (CacheManager.getInstance().getChapterFile(cbid, index) == null) {
                        getP().getChaptered(mChapterList.get(index - 1).getCCID(), user_id, index);
                    }
                }
            }

        }

        @Override
        public void onPageChanged(int chapter, int page) {

        }

        /**
         * Clears startRead so the next showChapterRead initializes the widget again. If the
         * current chapter is cached the widget is rebuilt on it; otherwise the failed chapter is
         * requested when it has no cache entry.
         */
        @Override
        public void onLoadChapterFailure(int chapter) {
            startRead = false;
            if (CacheManager.getInstance().getChapterFile(cbid, currentChapter) != null) {
                mPageWidget.chapterinit(curTheme, currentChapter);
            } else {
                if (CacheManager.getInstance().getChapterFile(cbid, chapter) == null) {
                    getP().getChaptered(mChapterList.get(chapter - 1).getCCID(), user_id, chapter);
                }
            }
        }

        @Override
        public void onCenterClick() {
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            hideReadBar();
        }
    }

    /**
     * With volume flipping enabled, releasing a volume key turns the page and consumes the event.
     * onKeyDown swallows the matching press.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                mPageWidget.nextPage();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                mPageWidget.prePage();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sets the fullscreen window flag and clears the background of the base class's status bar
     * view when there is one.
     */
    protected void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(0);
        }
    }

    /**
     * Hides both bars and both panels, then dims the system bars to low profile.
     */
    private synchronized void hideReadBar() {
        gone(llBookReadBottom, llBookReadTop, rlReadAaSet, readProgressLinear);
        hideStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * Clears the fullscreen flag and gives the status bar view a gray background.
     */
    protected void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(getResources().getColor(R.color.color_999));
        }
    }

    /**
     * Shows only the top and bottom bars. The panels stay hidden until their buttons are pressed.
     */
    private synchronized void showReadBar() {
        visible(llBookReadBottom, llBookReadTop);
        showStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The top bar's visibility stands for the whole overlay.
     */
    private void toggleReadBar() {
        if (isVisible(llBookReadTop)) {
            hideReadBar();
        } else {
            showReadBar();
        }
    }

    /**
     * Back closes the bars first, then the settings panel, and only then leaves or offers to
     * shelve the book. When volume flipping is on, volume presses are consumed here so the system
     * volume does not change.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVisible(llBookReadBottom)) {
                hideReadBar();
            } else if (isVisible(rlReadAaSet)) {
                rlReadAaSet.setVisibility(View.GONE);
            } else {
                if (isAddCase && isFav.equals("0")) {
                    showJoinBookShelfDialog();
                } else {
                    finish();
                }
            }

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!SettingManager.getInstance().isVolumeFlipEnable()) {
                result = super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!SettingManager.getInstance().isVolumeFlipEnable()) {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Asks whether to shelve the book. Yes sends the add request tagged "esc", and No closes the
     * reader.
     */
    private void showJoinBookShelfDialog() {
        new AlertDialog.Builder(this)
                .setTitle("添书")
                .setMessage("是否将本书加入书架?")
                .setPositiveButton("加入书架", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getP().addBook(user_id, cbid, "esc");
                    }
                }).setNegativeButton("不了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).create().show();
    }


    /**
     * One listener class serves both seek bars and tells them apart by view id. Brightness changes
     * apply only when they come from the user and auto mode is off.
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == seekbarLightness.getId()) {
                if (fromUser) {
                    if (!SettingManager.getInstance().isAutoBrightness()) {
                        ScreenUtils.setScreenBrightness(progress, ReadActivity.this);
                        SettingManager.getInstance().saveReadBrightness(progress);
                    }
                }
            } else if (seekBar.getId() == progressSeekBar.getId()) {
                if (fromUser) {
                    float f = progress;
                    // Maps the bar to a 1-based chapter. With 120 chapters, 25 gives (int)(120 *
                    // 25 / 100) + 1 = 31. 100 is handled apart because the formula would give 121.
                    if (progress == 100) {
                        currentChapter = mChapterList.size();
                    } else {
                        currentChapter = (int) (mChapterList.size() * f / 100) + 1;
                    }
                    showProgressInfo(currentChapter);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Releasing the progress bar loads the chosen chapter with the flag on for that single
         * call, hides the bars and checks access to the chapter.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == progressSeekBar.getId()) {
                fromChapterProgress = true;
                readCurrentChapter();
                fromChapterProgress = false;
                hideReadBar();
                String ccid = mChapterList.get(currentChapter - 1).getCCID();
                String md5Str = Codec.MD5.getStringMD5(cbid + ccid + user_id + "SWBOOK");
                checkChapter( ccid, cbid,user_id,md5Str);
            }
        }
    }

    /**
     * Switches automatic brightness on or off as the box changes.
     */
    private class ChechBoxChangeListener implements CheckBox.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == checkBright.getId()) {
                if (isChecked) {
                    startAutoLightness();
                } else {
                    stopAutoLightness();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes only from the login dialog's Yes button in getCheck, so loginDialog is
        // set. A successful login closes it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }
    }

}
