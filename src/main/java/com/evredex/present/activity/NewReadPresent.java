/*
 * Runs the reading screen's data side: it loads a book's shelf record, chapter list and reading
 * position, splits chapter text into pages, and checks whether a chapter may be read. initData
 * starts the chain. checkInShelf or getBookDetail loads or creates bookShelf, getChapterList
 * replaces its chapters, and getLastChapter picks the start chapter, then tells the activity to
 * start loading. loadContent serves one page from cached lines, from the local database or from
 * the network, in that order. checkIsBuyOrNot, getCheck and getReadChapter decide between a login,
 * pay or recharge dialog and reading directly. Network callbacks write into the shared bookShelf,
 * so most methods need it set first.
 */
package com.evredex.present.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.BuyBookTicketActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.NewReadActivity;
import com.evredex.bean.BookContentBean;
import com.evredex.bean.BookMixAToc;
import com.evredex.bean.BookShelfBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.ChapterListBean;
import com.evredex.bean.ChapterRead;
import com.evredex.bean.ReadBookContentBean;
import com.evredex.bean.ReadChapterBean;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.event.BookCaseRefreshEvent;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoginDialog;
import com.evredex.view.PayDialog;
import com.evredex.view.ReChargeDialog;
import com.evredex.view.newreadview.PremissionCheck;
import com.evredex.view.newreadview.contentswitchview.BookContentView;
import com.evredex.view.newreadview.dao.BookContentBeanDao;
import com.evredex.view.newreadview.dao.BookShelfBeanDao;
import com.evredex.view.newreadview.dao.DbHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewReadPresent extends XPresent<NewReadActivity> {

    /**
     * Values of the intent's "from" extra; a missing extra counts as OPEN_FROM_APP.
     */
    public final static int OPEN_FROM_APP = 1; //打开书籍来自阅读器
    public final static int OPEN_FROM_OTHER = 0; //打开书籍来自阅读器之外
    /**
     * Set in initData; only OPEN_FROM_APP starts shelf and chapter loading, while OPEN_FROM_OTHER
     * only asks for the storage permission.
     */
    private int open_from;//打开书籍的来源

    /**
     * Shared reading state: null until checkInShelf accepts a stored record or getBookDetail's
     * callback loads or creates one. Most methods dereference it directly; only saveProgress and
     * loadContent test it for null.
     */
    private BookShelfBean bookShelf;
    /**
     * True when the book-detail response marks the book as a favourite, or after addToShelf
     * succeeds; read through getAdd.
     */
    private Boolean isAdd = false;//是否已经在书架
    /**
     * Book id taken from the intent. It is used as the database key, as a request parameter,
     * inside the MD5 signature and in the per-book auto-buy preference key.
     */
    public String cbid;

    /**
     * Number of text lines shown per page; drives every page calculation in loadContent and stays
     * at 5 until setPageLineCount is called.
     */
    private int pageLineCount = 5;

    /**
     * Dialogs are built once in initData and reused. getCheck installs fresh click listeners on
     * each check, so earlier listeners are replaced.
     */
    private LoginDialog loginDialog;
    private PayDialog payDialog;
    private ReChargeDialog reChargeDialog;

    /**
     * Must run before getCheck, because it creates the dialogs that getCheck uses.
     */
    public void initData(Activity context) {
        loginDialog = new LoginDialog(getV());
        payDialog = new PayDialog(getV());
        reChargeDialog = new ReChargeDialog(getV());
        Intent intent = context.getIntent();
        cbid = intent.getStringExtra("cbid");
        open_from = intent.getIntExtra("from", OPEN_FROM_APP);
        if (open_from == OPEN_FROM_APP) { //如果打开书籍的源自app内部
            checkInShelf();
        } else { //适配M动态权限管理
            // Runtime permissions exist only from Android M onward, so older versions skip the
            // request; the result is delivered to the activity under request code 0x11.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PremissionCheck.checkPremission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x11);
                }
            }
        }

    }

    public int getOpen_from() {
        return open_from;
    }

    public BookShelfBean getBookShelf() {
        return bookShelf;
    }

    /**
     * Hands the saved chapter, the chapter count and the saved page to the activity; bookShelf and
     * its chapter list must already be loaded.
     */
    public void initContent() {
        getV().initContentSuccess(
                bookShelf.getDurChapter()
                , bookShelf.getBookInfoBean().getChapterlist().size()
                , bookShelf.getDurChapterPage()
        );
    }

    /**
     * Fills bookContentView with one page of chapterIndex. pageIndex -1 means the first page and
     * -2 means the last page. Content comes from the chapter's cached lines, else from the
     * database, else from the network, and the method calls itself again after each fill. bookTag
     * must still equal the view's qTag, so a late result never overwrites a view that has moved to
     * other content.
     */
    public void loadContent(final BookContentView bookContentView, final long bookTag, final int chapterIndex, int pageIndex) {
        if (bookShelf != null && bookShelf.getBookInfoBean().getChapterlist().size() > 0)
            if (bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean() != null
                    && bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getDurCapterContent() != null) {
                // Cached lines are reused only if they were laid out at the current text size and
                // at least one line exists; otherwise the chapter is laid out again.
                if (bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getLineSize() == getV().getPaint().getTextSize()
                        && bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getLineContent().size() > 0) { //如果章节的大小没有变化则直接获取
                    // Index of the last page: with 23 lines and 5 lines per page, ceil(23 / 5.0) =
                    // 5 pages, so lastPageIndex is 4.
                    int lastPageIndex = (int) Math.ceil(bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getLineContent().size() * 1.0 / pageLineCount) - 1;
                    // Resolves the sentinels -1 and -2, and clamps any index at or beyond the last
                    // page down to lastPageIndex.
                    if (pageIndex == -1) pageIndex = 0;
                    else if (pageIndex == -2) pageIndex = lastPageIndex;
                    else if (pageIndex >= lastPageIndex)
                        pageIndex = lastPageIndex;
                    int start = pageIndex * pageLineCount;
                    int end = pageIndex == lastPageIndex ? bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getLineContent().size() : start + pageLineCount;

                    // The page count passed to the view is lastPageIndex + 1, so 23 lines give 5
                    // pages.
                    if (bookContentView != null && bookTag == bookContentView.getqTag()) {
                        bookContentView.updateData(
                                bookTag
                                , bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterName()
                                , bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getLineContent().subList(start, end)
                                , chapterIndex
                                , bookShelf.getBookInfoBean().getChapterlist().size()
                                , pageIndex
                                , lastPageIndex + 1

                        );
                    }
                } else {  //如果章节的大小有变化则重新计算
                    // The text size is stored before the layout, so the recursive call below sees
                    // matching sizes and takes the cached-page branch.
                    bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().setLineSize(getV().getPaint().getTextSize());
                    final int finalPageIndex = pageIndex;
                    final String paragraphstr = bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getDurCapterContent();
                    TextPaint mPaint = (TextPaint) getV().getPaint();
                    mPaint.setSubpixelText(true);
                    // StaticLayout wraps the whole chapter to the content width with the current
                    // paint. Each layout line's start and end offsets are then cut out of the text
                    // as one display line.
                    Layout tempLayout = new StaticLayout(paragraphstr, mPaint, getV().getContentWidth(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false);
                    List<String> linesdata = new ArrayList<>();
                    for (int j = 0; j < tempLayout.getLineCount(); j++)
                        linesdata.add(paragraphstr.substring(tempLayout.getLineStart(j), tempLayout.getLineEnd(j)));
                    // Replaces the chapter's line list in place. Lines depend only on text size
                    // and width, so a later change to pageLineCount just groups the same lines
                    // differently.
                    bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getLineContent().clear();
                    bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getBookContentBean().getLineContent().addAll(linesdata);
                    // Once lines exist, this pass computes the requested page from them.
                    loadContent(bookContentView, bookTag, chapterIndex, finalPageIndex);//递归调用一次 重新获取重排后的当前章节的页数
                }
            } else {
                //如果当前章节没有下载存入数据库 则尝试从数据库中取出 然后对当前章节重新赋值
                List<BookContentBean> list = DbHelper.getInstance().getmDaoSession().getBookContentBeanDao().queryBuilder().where(BookContentBeanDao.Properties.DurChapterUrl.eq(bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterUrl())).build().list();
                // A null query result is replaced by an empty list, so the checks below only need
                // to test size and content.
                ReadBookContentBean readContent = new ReadBookContentBean(list == null ? new ArrayList<BookContentBean>() : list, pageIndex);
                if (readContent.getBookContentList() != null
                        && readContent.getBookContentList().size() > 0
                        && readContent.getBookContentList().get(0).getDurCapterContent() != null) {
                    // Attaches the first stored row to the chapter; the recursive call then finds
                    // content and paginates it.
                    bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).setBookContentBean(readContent.getBookContentList().get(0));
                    loadContent(bookContentView, bookTag, chapterIndex, readContent.getPageIndex());//递归调用一次 获取当前章节的页数
                } else {
                    //如果数据库中没有则尝试从网络读取
                    final int finalPageIndex1 = readContent.getPageIndex();
                    // Starts a separate permission check whose result is stored on the chapter.
                    // The content request below does not wait for it.
                    tempContinue(chapterIndex);
                    Api.getApiService()
                            .getChapterRead(
                                    bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterUrl()
                                    , CommonUtils.getUserID()
                            )
                            .compose(XApi.<ChapterRead>getApiTransformer())
                            .compose(XApi.<ChapterRead>getScheduler())
                            .compose(getV().bindToLifecycle())
                            .subscribe(new ApiSubcriber<ChapterRead>() {
                                @Override
                                protected void onFail(NetError error) {
                                    if (bookContentView != null && bookTag == bookContentView.getqTag()) {
                                        bookContentView.loadError();
                                    }
                                }

                                @Override
                                public void onNext(ChapterRead chapterRead) {
                                    // Only the first element of the response data is used as the
                                    // chapter text.
                                    BookContentBean contentBean = new BookContentBean();
                                    contentBean.setDurChapterUrl(bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterUrl());
                                    contentBean.setDurCapterContent(chapterRead.getData().get(0).getContent());
                                    // Only when getRight() is true is the content saved, the
                                    // chapter marked as cached and its row updated. The same test
                                    // then decides between showing the content and reporting an
                                    // error.
                                    if (contentBean.getRight()) {
                                        DbHelper.getInstance().getmDaoSession().getBookContentBeanDao().insertOrReplace(contentBean);
                                        bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).setHasCache(true);
                                        DbHelper.getInstance().getmDaoSession().getChapterListBeanDao().update(bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex));
                                    }

                                    if (contentBean.getRight()) {
                                        bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).setBookContentBean(contentBean);
                                        if (bookTag == bookContentView.getqTag()) {
                                            // The page index resolved earlier (possibly -1 or -2)
                                            // is passed on, and the recursion then paginates the
                                            // fresh content.
                                            loadContent(bookContentView, bookTag, chapterIndex, finalPageIndex1);
                                        }
                                    } else {
                                        if (bookContentView != null && bookTag == bookContentView.getqTag()) {
                                            bookContentView.loadError();
                                        }
                                    }

                                }
                            });
                }

            }
        else {
            // Reached when no shelf record is loaded or it has no chapters.
            if (bookContentView != null && bookTag == bookContentView.getqTag()) {
                bookContentView.loadError();
            }
        }
    }

    /**
     * Changes only the in-memory position; saveProgress writes it to the database.
     */
    public void updateProgress(int chapterIndex, int chapterPosition) {
        bookShelf.setDurChapter(chapterIndex);
        bookShelf.setDurChapterPage(chapterPosition);
    }

    /**
     * Stamps the current time in milliseconds as the last read time and inserts or replaces the
     * shelf row.
     */
    public void saveProgress() {
        if (bookShelf != null) {
            bookShelf.setFinalDate(System.currentTimeMillis());
            DbHelper.getInstance().getmDaoSession().getBookShelfBeanDao().insertOrReplace(bookShelf);
        }
    }

    public String getChapterTitle(int chapterIndex) {
        // With an empty chapter list it returns the "无章节" placeholder; otherwise chapterIndex must
        // be a valid index.
        return bookShelf.getBookInfoBean().getChapterlist().size() == 0 ? "无章节" : bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterName();
    }

    public void setPageLineCount(int pageLineCount) {
        this.pageLineCount = pageLineCount;
    }

    /*获取到当前书籍的进度*/
    private void checkInShelf() {
        // A stored record is used only if it has book info and a non-empty chapter list. In that
        // case reading starts at once from the stored chapters, and getBookDetail(true) refreshes
        // the metadata and chapters afterward without running getLastChapter a second time.
        List<BookShelfBean> bookShelfBeenlist = DbHelper.getInstance().getmDaoSession().getBookShelfBeanDao().queryBuilder().where(BookShelfBeanDao.Properties.Cbid.eq(cbid)).list();
        if (bookShelfBeenlist.size() > 0
                && bookShelfBeenlist.get(0).getBookInfoBean() != null
                && bookShelfBeenlist.get(0).getBookInfoBean().getChapterlist().size() > 0) {
            bookShelf = bookShelfBeenlist.get(0);
            getLastChapter(cbid);
            getBookDetail(true);
        } else {
            getBookDetail(false);
        }
    }

    /*获取当前书籍的基本信息*/
    public void getBookDetail(final boolean fromShelf) {
        // Fetches the book's metadata, updates or creates bookShelf from it, and then always
        // continues with getChapterList, passing fromShelf through.
        Api.getApiService()
                .getBookDetail(
                        cbid, CommonUtils.getUserID())
                .compose(XApi.<BookDetailBean>getApiTransformer())
                .compose(XApi.<BookDetailBean>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<BookDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadLocationBookError();
                    }

                    @Override
                    public void onNext(BookDetailBean bookDetailBean) {
                        // Only the first element of the response data is read.
                        BookDetailBean.DataBean dataBean = bookDetailBean.getData().get(0);
                        // Only the exact string "1" counts as a favourite; any other value sets
                        // false.
                        isAdd = dataBean.getIs_fav().equals("1") ? true : false;
                        // Queries again because checkInShelf may have rejected an existing row,
                        // for example one with no chapters. Reusing that row keeps its saved
                        // position.
                        List<BookShelfBean> bookShelfBeenlist = DbHelper.getInstance().getmDaoSession().getBookShelfBeanDao().queryBuilder().where(BookShelfBeanDao.Properties.Cbid.eq(cbid)).list();

                        if (bookShelfBeenlist.size() > 0) {
                            bookShelf = bookShelfBeenlist.get(0);
                        } else {
                            // A new record gets the book id, the share url as note url and the
                            // server id as tag.
                            bookShelf = new BookShelfBean();
                            bookShelf.setCbid(cbid);
                            bookShelf.setNoteUrl(dataBean.getShare_url());
                            bookShelf.setTag(dataBean.getId());
                        }
                        bookShelf.getBookInfoBean().setName(dataBean.getTitle());
                        bookShelf.getBookInfoBean().setAuthor(dataBean.getAuthorname());
                        bookShelf.getBookInfoBean().setCoverUrl(dataBean.getCoverurl());
                        bookShelf.getBookInfoBean().setIntroduce(dataBean.getIntro());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // Parses updatetime with the pattern above. If parsing fails, the
                            // refresh date keeps its old value, the stack trace is printed and
                            // loading continues.
                            bookShelf.getBookInfoBean().setFinalRefreshData(sdf.parse(dataBean.getUpdatetime()).getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Chapter loading runs only after the metadata step has succeeded.
                        getChapterList(fromShelf);
                    }


                });


    }

    /**
     * 检测阅读章节是否需要登录,购买,重新缴费
     * @Param chapterIndex
     */
    public void tempContinue (final int chapterIndex) {
        // Signs the request with an MD5 of book id, chapter id, user id and a fixed suffix. A
        // successful result is stored on the chapter; a failure is only logged.
        String ccid = bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).getDurChapterUrl();
        String md5Str = Codec.MD5.getStringMD5(cbid + ccid + CommonUtils.getUserID() + "SWBOOK");
        Api.getApiService()
                .checkReadChapter(
                        ccid, cbid, CommonUtils.getUserID(), md5Str)
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(XApi.<ReadChapterBean>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.d("read44444444444" , error.getMessage());
                    }

                    @Override
                    public void onNext(ReadChapterBean readChapterBean) {
                        bookShelf.getBookInfoBean().getChapterlist().get(chapterIndex).setReadChapterBean(readChapterBean);
                    }
                });
    }
//获取目录
    public void getChapterList(final boolean fromShelf) {
        // Builds a new chapter list from the server's table of contents and replaces the shelf's
        // list with it; each new bean receives only name, chapter id and VIP flag. durChapterIndex
        // is 1-based (i + 1), while list positions and durChapter are 0-based.
        Api.getApiService()
                .getBookChapters(
                        cbid, CommonUtils.getUserID())
                .compose(XApi.<BookMixAToc>getApiTransformer())
                .compose(XApi.<BookMixAToc>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<BookMixAToc>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加载失败, 请检查您的网络连接");
                    }

                    @Override
                    public void onNext(BookMixAToc bookMixAToc) {
                        List<ChapterListBean> chapterList = new ArrayList<>();
                        for (int i = 0; i < bookMixAToc.getData().size(); i++) {
                            ChapterListBean chapter = new ChapterListBean();
                            chapter.setDurChapterName(bookMixAToc.getData().get(i).getChaptertitle());
                            chapter.setDurChapterUrl(bookMixAToc.getData().get(i).getCCID());
                            chapter.setVipflag(bookMixAToc.getData().get(i).getVipflag());
                            chapter.setDurChapterIndex(i + 1);
                            chapterList.add(chapter);
                        }
                        bookShelf.getBookInfoBean().setChapterlist(chapterList);
                        // The progress bar range equals the chapter count.
                        getV().setHpbReadProgressMax(bookMixAToc.getData().size());
                        // When the book came from the shelf, checkInShelf has already called
                        // getLastChapter.
                        if (!fromShelf) getLastChapter(cbid);
                    }
                });
    }

    /**
     * 加入书架
     */
    public void addToShelf() {
        // On success it marks the book as added, posts BookCaseRefreshEvent on the event bus so
        // shelf views can reload, and shows the server's message.
        Api.getApiService()
                .addBookIntoBookCase(
                        CommonUtils.getUserID()
                        , cbid
                )
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("加入书架失败, 请检查您的网络连接");
                        Log.d("read33333333333333", error.getMessage());

                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        isAdd = true;
                        BusProvider.getBus().post(new BookCaseRefreshEvent());
                        ToastUtils.getSingleToast(changeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 检测当前章节是否已经购买
     * @Param index
     * @Param ccid
     * @Param listener 返回判断结果的回调
     */
    public void checkIsBuyOrNot(final int index, final String ccid, @Nullable final NewReadActivity.OncheckIsBuyResultListener listener) {//检查是否可以获取章节,是否已经支付
        // The signature is computed once and handed on through getCheck to getReadChapter, so both
        // requests use the same value.
        final String md5Str = Codec.MD5.getStringMD5(cbid + ccid + CommonUtils.getUserID() + "SWBOOK");

        Api.getApiService()
                .checkReadChapter(
                        ccid, cbid, CommonUtils.getUserID(), md5Str)
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(XApi.<ReadChapterBean>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadLocationBookError();
                        Log.d("read44444444444" , error.getMessage());
                    }

                    @Override
                    public void onNext(ReadChapterBean readChapterBean) {
                        // getCheck reads bookShelf's chapter at index, so the chapter list must
                        // already cover that index.
                        getCheck(index , readChapterBean , ccid , md5Str , listener);
                    }
                });
    }

    /**
     * 根据检测结果提示登录、购买或充值
     * @Param index
     * @Param readChapterBean
     * @Param ccid
     * @Param md5Str
     * @Param listener
     */
    public void getCheck(final int index, ReadChapterBean readChapterBean, final String ccid, final String md5Str, @Nullable final NewReadActivity.OncheckIsBuyResultListener listener){
        // Checks run in a fixed order. A VIP chapter (flag "1") with no login opens the login
        // dialog first, whatever the server says. Otherwise the continue flag decides: "1" reads
        // at once, "2" needs a purchase and "0" needs a recharge. Any other value shows nothing
        // and never calls the listener. Each path that cancels or leaves to another screen reports
        // false.
        if (bookShelf.getBookInfoBean().getChapterlist().get(index).getVipflag().equals("1")
                && !SharedPref.getInstance(getV()).getBoolean("isLogin" , false)) {
            loginDialog.setNoOnclickListener(new LoginDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    loginDialog.dismiss();
                    if (listener != null) {
                        listener.result(false);
                    }
                }
            });
            loginDialog.setYesOnclickListener(new LoginDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    getV().startActivity(new Intent(getV() , LoginActivity.class));
                    loginDialog.dismiss();
                    if (listener != null) {
                        listener.result(false);
                    }
                }
            });
            if (!loginDialog.isShowing()) loginDialog.show();
        } else if (readChapterBean.getData().getContinueX().equals("1")) {
            getReadChapter(index,ccid, md5Str, listener);
        } else if (readChapterBean.getData().getContinueX().equals("2")) {
            // A global auto-buy setting or a per-book flag (key cbid + "isAu") lets a paid chapter
            // be read without showing the pay dialog.
            Boolean isAutomatic = SharedPref.getInstance(getV()).getBoolean("isAutomatic", false);
            Boolean isThisAtu = SharedPref.getInstance(getV()).getBoolean(cbid + "isAu", false);
            if (!isAutomatic && !isThisAtu) {
                payDialog.setPrice(readChapterBean.getData().getPrice() + "书币");
                payDialog.setBalance(readChapterBean.getData().getBook_money() + "书币");
                payDialog.setNoOnclickListener(new PayDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        payDialog.dismiss();
                        if (listener != null) {
                            listener.result(false);
                        }
                    }
                });
                payDialog.setYesOnclickListener(new PayDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        ToastUtils.showToast("确定购买");
                        getReadChapter(index,ccid, md5Str, listener);
                        payDialog.dismiss();
                    }
                });
                // The pay dialog's checkbox writes the per-book auto-buy flag, so later chapters
                // of this book skip the dialog.
                payDialog.setCheckedListener(new PayDialog.checkedListener() {
                    @Override
                    public void checked() {
                        SharedPref.getInstance(getV()).putBoolean(cbid + "isAu" , true);
                    }
                });
                payDialog.setUncheckedListener(new PayDialog.uncheckedListener() {
                    @Override
                    public void unchecked() {
                        SharedPref.getInstance(getV()).putBoolean(cbid + "isAu" , false);
                    }
                });
                if (!payDialog.isShowing()) payDialog.show();
            } else {
                getReadChapter(index, ccid, md5Str, listener);
            }
        } else if (readChapterBean.getData().getContinueX().equals("0")) {
            // Shows the balance and the price so the user can choose between recharging and
            // leaving.
            reChargeDialog.setBalance(readChapterBean.getData().getBook_money());
            reChargeDialog.setPrice(readChapterBean.getData().getPrice());
            reChargeDialog.setYesOnclickListener(new ReChargeDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    getV().startActivity(new Intent(getV() , BuyBookTicketActivity.class));
                    reChargeDialog.dismiss();
                    if (listener != null) {
                        listener.result(false);
                    }
                }
            });
            reChargeDialog.setNoOnclickListener(new ReChargeDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    reChargeDialog.dismiss();
                    if (listener != null) {
                        listener.result(false);
                    }
                }
            });
            if (!reChargeDialog.isShowing()) reChargeDialog.show();
        }
    }

    /**
     * 同意阅读当前章节
     * @Param index
     * @Param ccid
     * @Param md5Str
     */
    public void getReadChapter(final int index, String ccid, String md5Str, final NewReadActivity.OncheckIsBuyResultListener listener) {
        // The listener gets true before the request is sent, so the caller starts loading while
        // the server records the read. Only when there is no listener does a "success" result
        // reopen csvBook at index with page -1, the first page.
        if (listener != null) {
            listener.result(true);
        }
        Api.getApiService()
                .ReadChapter (
                        ccid, cbid, CommonUtils.getUserID(), md5Str
                ).compose(XApi.<ReadChapterBean>getScheduler())
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadLocationBookError();
                        Log.d("read55555555555" , error.getMessage());
                    }

                    @Override
                    public void onNext(ReadChapterBean readChapterBean) {
                        if ("success".equals(readChapterBean.getResult()) && listener == null) {
                            getV().csvBook.setInitData(index, getBookShelf().getBookInfoBean().getChapterlist().size(), -1);
                        }
                    }
                });
    }

    /**
     * 获取最后阅读章节的编号
     * @param cbid
     */
    public void getLastChapter(String cbid) {
        // Picks the chapter to open. An intent chapterIndex jumps there at page 0 after the
        // purchase check, and the activity closes if the check reports false. Saved progress other
        // than chapter 0 with page -1 starts loading directly. Otherwise the server's last-read
        // chapter id is matched against the chapter list; if nothing matches, durChapter stays
        // unchanged.
        if (getV().getIntent().getIntExtra("chapterIndex" , -1) != -1) {
            bookShelf.setDurChapter(getV().getIntent().getIntExtra("chapterIndex" , -1));
            bookShelf.setDurChapterPage(0);
            checkIsBuyOrNot(
                    getV().getIntent().getIntExtra("chapterIndex" , -1),
                    getV().getIntent().getStringExtra("chapterUrl") ,
                    new NewReadActivity.OncheckIsBuyResultListener() {
                @Override
                public void result(boolean result) {
                    if (!result) getV().finish();
                    else {
                        getV().initPop();
                        getV().startLoadingBook();
                    }
                }
            });
        } else if (bookShelf.getDurChapter() == 0 && bookShelf.getDurChapterPage() != -1
                || bookShelf.getDurChapter() != 0) {
            getV().initPop();
            getV().startLoadingBook();
        } else {
            Api.getApiService()
                    .getLaseChapter(
                            cbid
                            , CommonUtils.getUserID()
                    )
                    .compose(XApi.<ChapterRead>getApiTransformer())
                    .compose(XApi.<ChapterRead>getScheduler())
                    .compose(getV().bindToLifecycle())
                    .subscribe(new ApiSubcriber<ChapterRead>() {
                        @Override
                        protected void onFail(NetError error) {
                            getV().loadLocationBookError();
                        }

                        @Override
                        public void onNext(ChapterRead chapterRead) {
                            // Matches by chapter id and stops at the first hit, so durChapter
                            // becomes that chapter's 0-based list position.
                            for (int i = 0; i < bookShelf.getBookInfoBean().getChapterlist().size(); i++) {
                                if (bookShelf.getBookInfoBean().getChapterlist().get(i).getDurChapterUrl().equals(chapterRead.getData().get(0).getCCID())) {
                                    bookShelf.setDurChapter(i);
                                    break;
                                }
                            }
                            getV().initPop();
                            getV().startLoadingBook();
                        }
                    });
        }

    }

    /**
     * Returns whether the book is on the user's shelf: true after a favourite detail response or
     * after a successful addToShelf.
     */
    public Boolean getAdd() {
        return isAdd;
    }


}
