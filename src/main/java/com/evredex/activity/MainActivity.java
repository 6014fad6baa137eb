/*
 * Hosts a four-tab home screen. A RadioGroup picks which fragment in fragmentList is visible in
 * container_main: switchFragment adds a fragment the first time it is chosen and hides the others.
 * Two bus events drive the screen from outside. ShowDeleteEvent swaps the bottom tab bar for a
 * delete bar and passes its flag to bookCaseFragment. CaseAddEvent brings panBookFragment forward.
 * On start, the activity may ask the presenter whether to show a popup, and it checks for updates.
 * Tab clicks and page sessions go to analytics, and back must be pressed twice within two seconds
 * to leave.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.event.CaseAddEvent;
import com.evredex.event.ShowDeleteEvent;
import com.evredex.fragment.BookCaseFragment;
import com.evredex.fragment.HomeFragment;
import com.evredex.fragment.HomePageFragment;
import com.evredex.fragment.MineFragment;
import com.evredex.fragment.PanBookFragment;
import com.evredex.present.activity.MainPresent;
import com.evredex.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import ezy.boost.update.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class MainActivity extends XActivity<MainPresent> implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.container_main)
    FrameLayout containerMain;
    @BindView(R.id.rb_homepage)
    RadioButton rbHomepage;
    @BindView(R.id.rb_panbook)
    RadioButton rbPanbook;
    @BindView(R.id.rb_bookcase)
    RadioButton rbBookcase;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.Del_Btn)
    Button DelBtn;
    @BindView(R.id.Del_Layout)
    LinearLayout DelLayout;
    @BindView(R.id.bottom_linear)
    LinearLayout bottomLinear;

    /**
     * The order of this list fixes the tab indexes: 0 bookCaseFragment, 1 homeFragment, 2
     * panBookFragment, 3 mineFragment. switchFragment and onCheckedChanged both depend on it.
     */
    private List<Fragment> fragmentList;

    private BookCaseFragment bookCaseFragment = new BookCaseFragment();
    private PanBookFragment panBookFragment = new PanBookFragment();
    private HomePageFragment homePageFragment = new HomePageFragment();
    private HomeFragment homeFragment = new HomeFragment();
    protected String TAG =getClass().getSimpleName();
    private MineFragment mineFragment = new MineFragment();
    /**
     * True during the two seconds after a first back press; a Timer task sets it back to false.
     */
    private boolean isExit = false;
    @Override
    public void initData(Bundle savedInstanceState) {
        final String user_id = CommonUtils.getUserID();
        boolean isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        boolean isPoped = SharedPref.getInstance(this).getBoolean("isPoped", false);
        fragmentList = new ArrayList<>();
        // The list must be filled before switchFragment indexes into it.
        addFragment();
        // The home button is checked before the listener is attached, so this first check never
        // reaches onCheckedChanged. switchFragment(1, true) then shows index 1 (homeFragment)
        // without logging a tab-click event.
        rgMain.check(R.id.rb_homepage);
        switchFragment(1,true);
        rgMain.setOnCheckedChangeListener(this);
        // The subscription is bound to this activity's lifecycle. Each event either shows the
        // delete bar and hides the tab bar, or the reverse.
        BusProvider.getBus().toObservable(ShowDeleteEvent.class)
                .compose(this.<ShowDeleteEvent>bindToLifecycle())
                .subscribe(new Action1<ShowDeleteEvent>() {
                    @Override
                    public void call(ShowDeleteEvent showDeleteEvent) {
                        if (showDeleteEvent.isShow()) {
                            DelLayout.setVisibility(View.VISIBLE);
                            bottomLinear.setVisibility(View.GONE);

                        } else {
                            DelLayout.setVisibility(View.GONE);
                            bottomLinear.setVisibility(View.VISIBLE);
                        }
                        // The bookcase fragment gets the same flag after the bars are swapped.
                        bookCaseFragment.setFinish(showDeleteEvent.isShow());
                    }
                });
        DelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete bar's button hands the delete action to the bookcase fragment at
                // index 0.
                bookCaseFragment.deleteBooks();
            }
        });

        BusProvider.getBus().toObservable(CaseAddEvent.class)
                .compose(this.<CaseAddEvent>bindToLifecycle())
                .subscribe(new Action1<CaseAddEvent>() {
                    @Override
                    public void call(CaseAddEvent caseAddEvent) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        if (panBookFragment.isAdded()) {
                            fragmentTransaction.show(panBookFragment);
                            panBookFragment.scrollTop();
                        } else {
                            fragmentTransaction.add(R.id.container_main, panBookFragment);
                        }
                        // When rbPanbook was not already checked, checking it fires
                        // onCheckedChanged. That runs switchFragment(2, false), which hides the
                        // other tabs and logs a tab click.
                        rbPanbook.setChecked(true);
                    }
                });

        // Only a user who is neither logged in nor already flagged "isPoped" triggers the
        // presenter's isPop request.
        if (!isLogin && !isPoped) {
            getP().isPop(user_id);
        }

        UpdateManager.check(MainActivity.this);
    }

    private void addFragment() {
        fragmentList.add(bookCaseFragment);
        fragmentList.add(homeFragment);
        fragmentList.add(panBookFragment);
        fragmentList.add(mineFragment);
    }

    /**
     * When count is false, a "home_tab" event is logged with a tab name for indexes 0 to 3; any
     * other index is logged without "tab_name". When count is true, the switch is not logged.
     */
    public void switchFragment(int index ,boolean count) {

        if(!count){
            Map<String, String> map = new HashMap<String, String>();
            map.put("tab_click", "tab_click");
            switch (index){
                case 0:
                    map.put("tab_name", "书架");
                    break;
                case 1:
                    map.put("tab_name", "首页");
                    break;
                case 2:
                    map.put("tab_name", "淘书");
                    break;
                case 3:
                    map.put("tab_name", "我的");
                    break;
            }
            MobclickAgent.onEvent(context,"home_tab", map);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Every fragment is walked in one transaction. The chosen one is shown if already added,
        // otherwise added; every other added one is hidden. Fragments never chosen stay out of the
        // container until their first selection.
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (i == index) {

                if (fragment.isAdded())
                    fragmentTransaction.show(fragment);
                else
                    fragmentTransaction.add(R.id.container_main,
                            fragment);
            } else {
                if (fragment.isAdded())
                    fragmentTransaction.hide(fragment);
            }
        }

        // One commit applies all the show, add and hide steps together.
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }


    /**
     * Maps each tab button id to its index in fragmentList; these are user-driven switches, so
     * each one is logged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        switch (checkedId) {
            case R.id.rb_bookcase:
                switchFragment(0,false);
                break;
            case R.id.rb_homepage:
                switchFragment(1,false);
                break;
            case R.id.rb_panbook:
                switchFragment(2,false);
                break;
            case R.id.rb_mine:
                switchFragment(3,false);
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 0 s shows the toast and sets isExit. A press at 1.5 s finishes the
        // activity. A press at 2.5 s starts over, because the timer has already reset the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            } else {
                finish();
            }
        }
        // This is true right after the first press, so that back press is consumed and the
        // activity stays. Other keys are never consumed here.
        return keyCode == KeyEvent.KEYCODE_BACK && isExit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired with onPause below.
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }
}
