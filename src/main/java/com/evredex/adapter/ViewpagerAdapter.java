/*
 * Backs a banner carousel. getCount reports Integer.MAX_VALUE pages and each position maps onto
 * the banner list with position % list.size(), so paging past the last banner wraps back to the
 * first. instantiateItem builds a fresh ImageView per page, loads the banner image and sets a
 * click that can log an analytics event and then opens a book, subject or web page according to
 * the banner type. destroyItem removes that view again.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.SubjectDetailActivity;
import com.evredex.activity.WebActivity;
import com.evredex.bean.homepage.HomeBannersBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    private List<HomeBannersBean.DataBean> list;
    private boolean needCount = false;
    private Context context;

    /**
     * needCount is unboxed from Boolean, so passing null throws NullPointerException. list must
     * not be empty, since every lookup takes a remainder by its size.
     */
    public ViewpagerAdapter(Context context, List<HomeBannersBean.DataBean> list, Boolean needCount) {
        this.list = list;
        this.context = context;
        this.needCount = needCount;
    }

    @Override
    public int getCount() { // 返回最大值
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP); // 使imageview充满容器
        // With three banners, position 7 shows banner 7 % 3 = 1.
        ILFactory.getLoader().loadNet(img, list.get(position % list.size()).getImg(), null);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When needCount is set, a banner event carrying the banner id is sent to the
                // Umeng agent before navigating.
                if (needCount) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("banner_click", "banner_click");
                    map.put("banner_id", list.get(position % list.size()).getBanner_id());
                    MobclickAgent.onEvent(context, "banner", map);
                }
                // Type "book" opens book detail by cbid, "activity" opens subject detail with a
                // fixed title, and any other type opens the banner's url in WebActivity.
                if (list.get(position % list.size()).getType().equals("book")) {
                    Intent i = new Intent(context, BookDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("cbid", list.get(position % list.size()).getId());
                    i.putExtras(b);
                    context.startActivity(i);

                } else if (list.get(position % list.size()).getType().equals("activity")) {

                    Intent i = new Intent(context, SubjectDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("subjectId", list.get(position % list.size()).getId());
                    b.putString("subject_name", "活动专题");
                    i.putExtras(b);
                    context.startActivity(i);

                } else {

                    Intent i = new Intent(context, WebActivity.class);
                    Bundle b = new Bundle();
                    b.putString("url", list.get(position % list.size()).getUrl());
                    b.putString("title", "活动页面");
                    i.putExtras(b);
                    context.startActivity(i);
                }
            }
        });

        container.addView(img); // 将控件添加到容器

        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This pairs with the addView in instantiateItem. Views are not cached, so returning to a
        // page builds and loads a new ImageView.
        container.removeView((View) object);
    }
}
