/*
 * Serves ReadActivity. It loads a book's table of contents, a chapter's text, the last-read
 * chapter and a red packet URL, adds the book to the book case, and runs a check call and a read
 * call for a chapter. Every request is bound to the activity lifecycle. getLaseChapter reads and
 * writes the view's mChapterList and currentChapter, so the table of contents has to be in
 * mChapterList before it runs.
 */
package com.evredex.present.activity;

import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.ReadActivity;
import com.evredex.bean.BookMixAToc;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.ChapterRead;
import com.evredex.bean.ReadChapterBean;
import com.evredex.bean.RedPacketUrlBean;
import com.evredex.event.BookCaseRefreshEvent;
import com.evredex.net.Api;
import com.evredex.utils.ToastUtils;

public class ReadPresent extends XPresent<ReadActivity> {
    /**
     * Shows only the first element of the returned data. chapter is the 1-based position handed on
     * to the view, and a failure calls netError.
     */
    public void getChaptered(String ccid, String user_id, final int chapter){
        Api.getApiService().getChapterRead(ccid,user_id)
                .compose(XApi.<ChapterRead>getApiTransformer())
                .compose(XApi.<ChapterRead>getScheduler())
                .compose(getV().<ChapterRead>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChapterRead>() {
                    @Override
                    protected void onFail(NetError error) {
                            getV().netError();
                    }

                    @Override
                    public void onNext(ChapterRead chapterRead) {
                            getV().showChapterRead(chapterRead.getData().get(0),chapter);
                    }
                });
    }

    /**
     * Asks the server for the last chapter this user read in book cbid, then loads that chapter
     * through getChaptered.
     */
    public void getLaseChapter(String cbid, String user_id) {
        Api.getApiService().getLaseChapter(cbid,user_id)
                .compose(XApi.<ChapterRead>getApiTransformer())
                .compose(XApi.<ChapterRead>getScheduler())
                .compose(getV().<ChapterRead>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChapterRead>() {
                    @Override
                    protected void onFail(NetError error) {
                            getV().netError();
                    }

                    @Override
                    public void onNext(ChapterRead chapterRead) {
                            // With an empty CCID, the chapter at the view's currentChapter is
                            // loaded instead.
                            if (!chapterRead.getData().get(0).getCCID().isEmpty()){
                                // Searches the loaded table of contents for the returned CCID.
                                // Indexes start at 0 and chapter numbers at 1, so a match at index
                                // 4 loads chapter 5 and sets currentChapter to 5.
                                for (int i = 0; i < getV().mChapterList.size(); i++) {
                                    if (getV().mChapterList.get(i).getCCID().equals(chapterRead.getData().get(0).getCCID())){
                                        getChaptered(chapterRead.getData().get(0).getCCID(),user_id,i + 1);
                                        getV().currentChapter = i + 1;
                                        // Returning here keeps the fallback request below from
                                        // also being sent.
                                        return;
                                    }
                                }
                                // Reached when the CCID is not in the list. currentChapter must be
                                // at least 1 and mChapterList non-empty, or get throws.
                                getChaptered(getV().mChapterList.get(getV().currentChapter - 1).getCCID(), user_id, getV().currentChapter);
                            }else {
                                getChaptered(getV().mChapterList.get(getV().currentChapter - 1).getCCID(), user_id, getV().currentChapter);
                            }
                    }
                });
    }

    /**
     * Fetches the red packet URL and hands it to the view's getRedUrl; a failure is not reported.
     */
    public void getRedUrl(String user_id) {
        Api.getApiService().getRedUrl(user_id)
                .compose(XApi.<RedPacketUrlBean>getApiTransformer())
                .compose(XApi.<RedPacketUrlBean>getScheduler())
                .compose(getV().<RedPacketUrlBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<RedPacketUrlBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(RedPacketUrlBean redPacketUrlBean) {
                            getV().getRedUrl(redPacketUrlBean);
                    }
                });
    }

    /**
     * Loads the table of contents for cbid and passes its data list to showBookToc; on failure the
     * view shows its network error.
     */
    public void getBookChapters(String cbid, String user_id) {
        Api.getApiService().getBookChapters(cbid,user_id)
                .compose(XApi.<BookMixAToc>getScheduler())
                .compose(XApi.<BookMixAToc>getApiTransformer())
                .compose(getV().<BookMixAToc>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookMixAToc>() {
                    @Override
                    protected void onFail(NetError error) {
                            getV().netError();
                        Log.d("read2222222222",error.getMessage());
                    }

                    @Override
                    public void onNext(BookMixAToc bookMixAToc) {
                            getV().showBookToc(bookMixAToc.getData());
                    }
                });
    }

    /**
     * Adds cbid to the user's book case. from decides what happens afterwards: only the value
     * "esc" closes the reader.
     */
    public void addBook(String user_id, String cbid, final String from) {
        Api.getApiService().addBookIntoBookCase(user_id,cbid)
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.d("read33333333333333",error.getMessage());
                        ToastUtils.showToast("加入书架失败, 请检查您的网络连接");
                        // The reader closes on "esc" even when adding failed, so leaving is not
                        // blocked by a network error.
                        if (from.equals("esc"))
                        getV().finish();
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                            // The toast shows the server's message whether or not it reports
                            // success, since the result field is not checked here.
                            BusProvider.getBus().post(new BookCaseRefreshEvent());
                            ToastUtils.getSingleToast(changeBean.getMsg(),Toast.LENGTH_SHORT).show();
                            if (from.equals("esc"))
                            getV().finish();
                    }
                });
    }

    /**
     * Sends the chapter, book, user and md5Str to the check endpoint, then returns the response to
     * getCheck together with the same four arguments.
     */
    public void checkChapter(final String ccid, String cbid, String user_id, String md5Str) {
        Api.getApiService().checkReadChapter(ccid,cbid,user_id,md5Str)
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(XApi.<ReadChapterBean>getScheduler())
                .compose(getV().<ReadChapterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.d("read44444444444",error.getMessage());
                    }

                    @Override
                    public void onNext(ReadChapterBean readChapterBean) {
                            getV().getCheck(readChapterBean,ccid,cbid,user_id,md5Str);
                    }
                });
    }

    /**
     * Takes the same four arguments as checkChapter. It dismisses the view's dialog only on a
     * "success" result; otherwise the dialog stays.
     */
    public void getReadChapter(String ccid, String cbid, String user_id, String md5Str) {
        Api.getApiService().ReadChapter(ccid,cbid,user_id,md5Str)
                .compose(XApi.<ReadChapterBean>getScheduler())
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(getV().<ReadChapterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.d("read55555555555",error.getMessage());
                    }

                    @Override
                    public void onNext(ReadChapterBean readChapterBean) {
                            if (readChapterBean.getResult().equals("success"))
                                getV().dialogDismiss();
                    }
                });
    }
}
