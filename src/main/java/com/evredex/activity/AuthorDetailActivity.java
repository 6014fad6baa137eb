/*
 * Screen that shows the passed name at once, then sends two separate presenter requests keyed by
 * author id and current user id. The results come back through getAuthorInfo and getAuthorBooks.
 * getAuthorInfo fills the avatar, name and introduction from the first data entry. getAuthorBooks
 * routes each book list through showList, which decides visibility and attaches an adapter.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.adapter.AuthorBookAdapter;
import com.evredex.bean.AuthorBooksBean;
import com.evredex.bean.AuthorDetailInfoBean;
import com.evredex.present.activity.AuthorDetailPresent;
import com.evredex.utils.CommonUtils;

import java.util.List;

/**
 * An author's profile and books (extras "name", "author_id"): finished books first, then the
 * continuing ones. A list the server leaves empty hides with its heading.
 */
public class AuthorDetailActivity extends XActivity<AuthorDetailPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.author_avatar)
    ImageView authorAvatar;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.author_intro)
    TextView authorIntro;
    @BindView(R.id.author_finished_title)
    TextView finishedTitle;
    @BindView(R.id.author_finished_rec)
    RecyclerView finishedRec;
    @BindView(R.id.author_continued_title)
    TextView continuedTitle;
    @BindView(R.id.author_continued_rec)
    RecyclerView continuedRec;

    @Override
    public void initData(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("name");
        String authorId = getIntent().getStringExtra("author_id");
        // The name goes into both the title bar and the name field, so the screen has a label
        // before the network answers. getAuthorInfo may later overwrite the name field with the
        // server's author name.
        topTitle.setText(name);
        authorName.setText(name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nested scrolling is turned off on both lists so that they move with their parent instead
        // of scrolling on their own.
        finishedRec.setLayoutManager(new LinearLayoutManager(this));
        finishedRec.setNestedScrollingEnabled(false);
        continuedRec.setLayoutManager(new LinearLayoutManager(this));
        continuedRec.setNestedScrollingEnabled(false);
        String user_id = CommonUtils.getUserID();
        // The two requests are sent together and can finish in any order. This works because each
        // callback touches only its own views.
        getP().getAuthorInfo(authorId, user_id);
        getP().getAuthorBooks(authorId, user_id);
    }

    public void getAuthorInfo(AuthorDetailInfoBean authorDetailInfoBean) {
        List<AuthorDetailInfoBean.DataBean> data = authorDetailInfoBean.getData();
        // A null or empty data list returns early. The name placeholder stays, and the avatar and
        // introduction stay empty. When data exists, only the first entry is used.
        if (data == null || data.isEmpty()) {
            return;
        }
        ILFactory.getLoader().loadNet(authorAvatar, data.get(0).getAvatar(), null);
        authorName.setText(data.get(0).getAuthorname());
        authorIntro.setText(data.get(0).getIntroduction());
    }

    public void getAuthorBooks(AuthorBooksBean authorBooksBean) {
        // Each adapter gets the whole bean plus a type tag, "end" or "continued", rather than the
        // filtered list. Both lists are handled the same way, so a missing list only hides its own
        // section.
        showList(finishedTitle, finishedRec, authorBooksBean.getData_finieshed(), "end", authorBooksBean);
        showList(continuedTitle, continuedRec, authorBooksBean.getData_continued(), "continued", authorBooksBean);
    }

    private void showList(TextView title, RecyclerView rec, List<?> list, String type, AuthorBooksBean bean) {
        // has is true only for a non-null, non-empty list. Otherwise the heading and list go GONE
        // and no adapter is set, so an older adapter, if any, stays attached but hidden.
        boolean has = list != null && !list.isEmpty();
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        rec.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            rec.setAdapter(new AuthorBookAdapter(this, type, bean));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_detail;
    }

    @Override
    public AuthorDetailPresent newP() {
        return new AuthorDetailPresent();
    }
}
