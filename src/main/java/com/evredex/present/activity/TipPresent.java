/*
 * Drives the tipping screen: sending a vote, loading the vote ranking and loading the user's
 * ticket balance. Each is a lifecycle-bound request whose result goes to the TipActivity. Vote
 * chains into the other two on success, so after a tip the ranking is reloaded from its first page
 * and the balance is refreshed. Failures in all three requests are dropped without touching the
 * view.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.TipActivity;
import com.evredex.bean.BookVotesRankBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.UserTicketBean;
import com.evredex.net.Api;
import com.evredex.utils.ToastUtils;

public class TipPresent extends XPresent<TipActivity> {

    /**
     * amount is sent to the server as is, with no range check here. The parameters are final
     * because the success callback reuses user_id and cbid.
     */
    public void Vote(final String cbid, final String user_id, final int amount) {
        Api.getApiService().userVote(cbid, user_id, amount)
                .compose(XApi.getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(getV().<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        ToastUtils.showToast("打赏成功");
                        // Page 0 asks for the first ranking page, so the list shown after a tip
                        // reflects the new vote.
                        getVoteRank(user_id,cbid,0);
                        getUserTicket(user_id);
                    }
                });
    }

    /**
     * page is final so the callback can pass the same page number back, letting the view tell
     * which page the result belongs to. The parameter order is user_id then cbid, matching the API
     * call but not Vote's cbid-first order.
     */
    public void getVoteRank(final String user_id, String cbid, final int page) {
        Api.getApiService().getBookVoteRank(user_id,cbid,page)
                .compose(XApi.<BookVotesRankBean>getApiTransformer())
                .compose(XApi.<BookVotesRankBean>getScheduler())
                .compose(getV().<BookVotesRankBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookVotesRankBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookVotesRankBean bookVotesRankBean) {
                        getV().getVoteRank(bookVotesRankBean,page);

                    }
                });
    }

    public void getUserTicket(final String user_id) {
        Api.getApiService().getUserTicket(user_id)
                .compose(XApi.<UserTicketBean>getApiTransformer())
                .compose(XApi.<UserTicketBean>getScheduler())
                .compose(getV().<UserTicketBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserTicketBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(UserTicketBean userTicketBean) {
                        getV().getUsreTicket(userTicketBean);
                    }
                });
    }
}
