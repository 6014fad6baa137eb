/*
 * Shows the table-of-contents entries of one book as list rows and decides what a tap on a row
 * does. Entries whose vipflag is "1" show the chapter image. Tapping one of them needs a login
 * flag stored in shared preferences and then a server check through checkIsBuyOrNot. Tapping any
 * other entry opens NewReadActivity directly. checkIsBuyOrNot signs the request and, by the
 * continue value the server returns, shows a pay dialog, shows a recharge dialog or goes straight
 * to getReadChapter. getReadChapter makes the read request, then either reports success to a
 * listener or opens the reader.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding.view.RxView;
import com.evredex.R;
import com.evredex.activity.BuyBookTicketActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.NewReadActivity;
import com.evredex.bean.BookMixAToc;
import com.evredex.bean.ReadChapterBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoginDialog;
import com.evredex.view.PayDialog;
import com.evredex.view.ReChargeDialog;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Action1;

public class ChaptersAdapter extends SimpleRecAdapter<BookMixAToc.DataBean, ChaptersAdapter.ViewHolder> {

    /**
     * Book id shared by all rows. It goes into each reader intent, each request signature and the
     * per-book auto-buy preference key.
     */
    private String cbid = "";

    public String getCbid() {
        return cbid;
    }

    public void setCbid(String cbid) {
        this.cbid = cbid;
    }

    public ChaptersAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chapter;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.chapterTitle.setText(data.get(position).getChaptertitle());
        // Only the exact string "1" shows the image. Any other value sets it to GONE, so it takes
        // no space in the row.
        if (data.get(position).getVipflag().equals("1")){
            holder.chapterImg.setVisibility(View.VISIBLE);
        }else {
            holder.chapterImg.setVisibility(View.GONE);
        }
        // 只用到 Scheduler 的 now() 计时,不需要 Worker
        RxView.clicks(holder.itemView)
                .throttleFirst(1500, TimeUnit.MILLISECONDS, new Scheduler() {
                    @Override
                    public Scheduler.Worker createWorker() {
                        return null;
                    }
                })
                .subscribe(new Action1<Void>() {
                    // After an accepted tap, further taps within 1500 ms are dropped, so a quick
                    // double tap does not open two dialogs or two readers.
                    @Override
                    public void call(Void aVoid) {
                        // Login state is read again on every tap, not at bind time, so logging in
                        // after the row was bound takes effect without rebinding.
                        boolean isLogin = SharedPref.getInstance(context).getBoolean("isLogin",false);
                        // Logged-out users can still open entries whose vipflag is not "1". Only
                        // flagged entries need a login.
                        if (!isLogin&&data.get(position).getVipflag().equals("1")){
                            final LoginDialog loginDialog =new LoginDialog(context);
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
                        }else{
                            if (data.get(position).getVipflag().equals("1")){
                                // A null listener makes getReadChapter open the reader itself once
                                // the read succeeds.
                                checkIsBuyOrNot(position,data.get(position).getCCID(),null);
                            }else {
                                Intent i = new Intent(context, NewReadActivity.class);
                                i.putExtra("cbid",cbid);
                                // chapterIndex is the adapter position, which equals the entry's
                                // index in data.
                                i.putExtra("chapterIndex", position);
                                i.putExtra("chapterUrl", data.get(position).getCCID());
                                context.startActivity(i);
                            }
                        }
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chapter_title)
        TextView chapterTitle;
        @BindView(R.id.chapter_img)
        ImageView chapterImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks the server whether this chapter can be read, then branches on the returned continue
     * value. index is passed on to getReadChapter for the reader intent. When listener is
     * non-null, it gets false when a dialog is declined or the user goes to recharge, and true
     * after a successful read; the reader is then not opened here.
     */
    public void checkIsBuyOrNot(final int index,final String ccid,@Nullable final NewReadActivity.OncheckIsBuyResultListener listener){
      // The signature is the MD5 of cbid, ccid and the user id joined with a fixed suffix. For
      // example, cbid "12", ccid "7" and user id "5" hash the string "1275" followed by that
      // suffix. The same md5Str is used again for the read request.
      final String md5Str = Codec.MD5.getStringMD5(cbid+ccid+ CommonUtils.getUserID()+ "SIGN_SALT_PLACEHOLDER");
        Api.getApiService().checkReadChapter(ccid,cbid,CommonUtils.getUserID(),md5Str)
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(XApi.<ReadChapterBean>getScheduler())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.d("read44444444444",error.getMessage());
                    }
                    @Override
                    public void onNext(final ReadChapterBean readChapterBean) {
                        // The value "2" leads to the purchase path and "0" leads to the recharge
                        // prompt. Any other value reads the chapter at once.
                        if (readChapterBean.getData().getContinueX().equals("2")){
                            Boolean isAutomatic = SharedPref.getInstance(context).getBoolean("isAutomatic",false);
                            Boolean isThisAtu = SharedPref.getInstance(context).getBoolean(cbid+"isAu",false);
                            // The pay dialog is skipped when either the global auto-buy preference
                            // or this book's own flag is true.
                            if (!isAutomatic&&!isThisAtu){
                                final PayDialog payDialog = new PayDialog(context);
                                payDialog.setPrice(readChapterBean.getData().getPrice()+"书币");
                                payDialog.setBalance(readChapterBean.getData().getBook_money()+"书币");
                                payDialog.setNoOnclickListener(new PayDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        payDialog.dismiss();
                                        if (listener!=null){
                                            listener.result(false);
                                        }
                                    }
                                });
                                payDialog.setYesOnclickListener(new PayDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        ToastUtils.showToast("确定购买");
                                        // The purchase is the read request itself, and
                                        // getReadChapter reports the outcome.
                                        getReadChapter(index,ccid,md5Str,listener);
                                        payDialog.dismiss();
                                    }
                                });
                                payDialog.setCheckedListener(new PayDialog.checkedListener() {
                                    @Override
                                    public void checked() {
                                        // Ticking the dialog's box stores the per-book flag, e.g.
                                        // key "12isAu" for cbid "12". Later checks for this book
                                        // then buy without asking.
                                        SharedPref.getInstance(context).putBoolean(cbid+"isAu",true);
                                    }
                                });
                                payDialog.setUncheckedListener(new PayDialog.uncheckedListener() {
                                    @Override
                                    public void unchecked() {
                                        // Unticking before confirming clears that flag again, so
                                        // only the box's last state is kept.
                                        SharedPref.getInstance(context).putBoolean(cbid+"isAu",false);
                                    }
                                });
                                payDialog.show();
                            }else{//已开启自动购买,直接购买
                                    getReadChapter(index,ccid,md5Str,listener);
                            }
                        }else if(readChapterBean.getData().getContinueX().equals("0")){//提示充值
                            final ReChargeDialog reChargeDialog = new ReChargeDialog(context);
                            // Balance and price are passed as returned, without the unit suffix
                            // the pay dialog adds.
                            reChargeDialog.setBalance(readChapterBean.getData().getBook_money());
                            reChargeDialog.setPrice(readChapterBean.getData().getPrice());
                            reChargeDialog.setYesOnclickListener(new ReChargeDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // Going to recharge still reports false to the listener,
                                    // because the chapter has not been opened.
                                    context.startActivity(new Intent(context, BuyBookTicketActivity.class));
                                    reChargeDialog.dismiss();
                                    if (listener!=null){
                                        listener.result(false);
                                    }
                                }
                            });
                            reChargeDialog.setNoOnclickListener(new ReChargeDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    reChargeDialog.dismiss();
                                    if (listener!=null){
                                        listener.result(false);
                                    }
                                }
                            });
                            reChargeDialog.show();
                        }else{
                            // No purchase prompt is needed for this value, so the read request
                            // goes ahead with the same signature.
                            getReadChapter(index,ccid,md5Str,listener);
                        }
                    }
                });
    }


    /**
     * Makes the read request with the signature built in checkIsBuyOrNot. Only a result of
     * "success" has any effect: with a listener it reports true, otherwise it opens
     * NewReadActivity at index.
     */
    public void getReadChapter(final int index,String ccid,String md5Str,final NewReadActivity.OncheckIsBuyResultListener listener){
        Api.getApiService().ReadChapter(ccid,cbid,CommonUtils.getUserID(),md5Str)
                .compose(XApi.<ReadChapterBean>getScheduler())
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        Log.d("read55555555555",error.getMessage());
                    }

                    @Override
                    public void onNext(ReadChapterBean readChapterBean) {
                        // Comparing from the literal means a null result counts as not successful
                        // instead of throwing.
                        if("success".equals(readChapterBean.getResult())){
                            if (listener!=null){
                               listener.result(true);
                            }else{
                            Intent i = new Intent(context, NewReadActivity.class);
                            i.putExtra("cbid",cbid);
                            i.putExtra("chapterIndex", index);
                            // The chapter URL is read from data at index when the response
                            // arrives. index must therefore still be valid in the adapter's list
                            // at that time.
                            i.putExtra("chapterUrl", data.get(index).getCCID());
                            context.startActivity(i);
                        }}
                    }
                });
    }
}
