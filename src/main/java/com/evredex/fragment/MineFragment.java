/*
 * Personal center: shows login state, profile, unread system-message count, cache size, app
 * version and two preference switches, and routes taps to other screens. initData and every
 * onResume read the login flag from SharedPref and the user id, then ask MinePresent for user info
 * and the message count; getUserInfo and getSysNum take the replies and fill the views.
 * getUserInfo also restores and wires the switches, and keeps the bean for the profile editor.
 * Logout blanks the stored profile keys in SharedPref and restarts MainActivity as a fresh task. A
 * UserLoginEvent on the bus hides the login button.
 */
package com.evredex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.evredex.Constant;
import com.evredex.R;
import com.evredex.activity.ChangeGeneActivity;
import com.evredex.activity.FeedBackActivity;
import com.evredex.activity.InfoSettingActivity;
import com.evredex.activity.LoginActivity;
import com.evredex.activity.MainActivity;
import com.evredex.activity.MyAccountActivity;
import com.evredex.activity.NotificationActivity;
import com.evredex.activity.WebActivity;
import com.evredex.bean.SysNumBean;
import com.evredex.bean.UserInfoBean;
import com.evredex.event.UserLoginEvent;
import com.evredex.manager.CacheManager;
import com.evredex.present.fragment.MinePresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.ShSwitchView;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import ezy.boost.update.UpdateManager;

import rx.functions.Action1;

/**
 * 个人中心
 */
public class MineFragment extends XFragment<MinePresent> {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.sys_num)
    TextView sysNum;
    @BindView(R.id.my_account)
    TextView myAccount;
    @BindView(R.id.my_gene)
    TextView myGene;
    @BindView(R.id.my_sys)
    LinearLayout mySys;
    @BindView(R.id.shSwitch)
    ShSwitchView shSwitch;
    @BindView(R.id.auto_buy)
    ShSwitchView autoBuy;
    @BindView(R.id.help_centre)
    TextView helpCentre;

    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.about_read)
    TextView aboutRead;
    @BindView(R.id.clear_cache)
    TextView clearCache;
    @BindView(R.id.cache_num)
    TextView cacheNum;
    @BindView(R.id.esc_login)
    TextView escLogin;
    @BindView(R.id.check_update)
    TextView checkUpdate;
    @BindView(R.id.version)
    TextView version;

    final int SUCCESS = 0x01;
    final int FAILED = 0;
    /**
     * Refreshed from CommonUtils in initData and in onResume before each request.
     */
    private String user_id;
    /**
     * Mirror of the SharedPref "isLogin" flag, re-read in initData and onResume; it decides
     * whether the profile is shown and whether editing, logout and the account screen are allowed.
     */
    private boolean isLogin;

    /**
     * Set from SharedPref in getUserInfo; the stored-value defaults differ: add-to-shelf is on
     * unless saved, auto-buy is off unless saved.
     */
    private boolean isAddCase = false;
    private boolean isAutoBuy = false;

    /**
     * Fills the page from a user info reply. Profile fields are read from index 0 of the data list
     * only when logged in, so that list must then hold at least one entry. The cache size and the
     * switches are refreshed on every reply, whatever the login state.
     */
    public void getUserInfo(UserInfoBean userInfoBean) {
        //用户ID
        if (isLogin) {
            userId.setText("ID:" + userInfoBean.getData().get(0).getUid());
        }
        // The cache size comes from local storage, not from the reply, and is refreshed each time
        // a reply arrives.
        cacheNum.setText(CacheManager.getInstance().getCacheSize());
        //用户昵称
        if (isLogin) {
            //用户头像
            ILFactory.getLoader().loadNet(headImg, userInfoBean.getData().get(0).getAvatar(), null);
            name.setText(userInfoBean.getData().get(0).getName());
        } else {
            name.setText("");
            headImg.setImageResource(R.mipmap.default_avatar);
        }

        /**
         * 自动购买书籍
         */
        isAutoBuy = SharedPref.getInstance(getActivity()).getBoolean("isAutomatic", false);
        /**
         * 自动添加到书架
         */
        isAddCase = SharedPref.getInstance(getActivity()).getBoolean("add_case", true);

        //回显用户的设置
        if (isAutoBuy == true) {
            autoBuy.setOn(true);
        } else {
            autoBuy.setOn(false);
        }
        //回显用户的设置
        if (isAddCase == true) {
            shSwitch.setOn(true);
        } else {
            shSwitch.setOn(false);
        }
        /**
         * 用户自动购买
         */
        autoBuy.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Writes the switch's current state, read with isOn(), rather than the callback
                // argument, under the same key read above.
                if (autoBuy.isOn()) {
                    SharedPref.getInstance(getActivity()).putBoolean("isAutomatic", true);
                } else {
                    SharedPref.getInstance(getActivity()).putBoolean("isAutomatic", false);
                }
            }
        });
        /**
         * 自动添加到书架
         */
        shSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (shSwitch.isOn()) {
                    SharedPref.getInstance(getActivity()).putBoolean("add_case", true);
                } else {
                    SharedPref.getInstance(getActivity()).putBoolean("add_case", false);
                }
            }
        });

        // Kept so that tapping the avatar can pass it to InfoSettingActivity as the "bean" extra;
        // it stays null until the first reply arrives.
        userInfo = userInfoBean;

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MinePresent newP() {
        return new MinePresent();
    }

    @OnClick({R.id.head_img, R.id.login, R.id.check_update,
            R.id.help_centre, R.id.feedback, R.id.about_read, R.id.clear_cache, R.id.esc_login,
            R.id.my_account, R.id.my_gene, R.id.my_sys})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img:
                if (isLogin) {
                    // A logged-in avatar tap opens profile editing with the last stored reply; a
                    // logged-out tap goes to login instead.
                    startActivity(new Intent(getActivity(), InfoSettingActivity.class).putExtra("bean",userInfo));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.check_update:
                // Manual update check through the update library, started from this tap.
                UpdateManager.checkManual(getContext());
                break;
            case R.id.help_centre:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", Constant.WEB_HELP).putExtra("title", "帮助中心"));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.about_read:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", Constant.WEB_ABOUT_US).putExtra("title", "关于我们"));
                break;
            case R.id.clear_cache:
                new AlertDialog.Builder(getActivity())
                        .setMessage("清除缓存?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CacheManager.getInstance().clearCache(false, true);
                                // The size is read again after clearing, so the label shows the
                                // new total rather than the old one.
                                cacheNum.setText(CacheManager.getInstance().getCacheSize());
                                Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.esc_login:
                if (isLogin) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("退出登录?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Logout overwrites each stored profile key with an empty
                                    // string and sets isLogin to false, so later reads in initData
                                    // and onResume see a logged-out user.
                                    SharedPref.getInstance(getActivity()).putString("user_id", "");
                                    SharedPref.getInstance(getActivity()).putString("name", "");
                                    SharedPref.getInstance(getActivity()).putString("username", "");
                                    SharedPref.getInstance(getActivity()).putString("password", "");
                                    SharedPref.getInstance(getActivity()).putString("avatar", "");
                                    SharedPref.getInstance(getActivity()).putString("score", "");
                                    SharedPref.getInstance(getActivity()).putString("source", "");
                                    SharedPref.getInstance(getActivity()).putString("sex", "");
                                    SharedPref.getInstance(getActivity()).putString("imei", "");
                                    SharedPref.getInstance(getActivity()).putString("reg_date", "");
                                    SharedPref.getInstance(getActivity()).putString("guid", "");
                                    SharedPref.getInstance(getActivity()).putString("lat", "");
                                    SharedPref.getInstance(getActivity()).putString("lng", "");
                                    SharedPref.getInstance(getActivity()).putBoolean("isLogin", false);

                                    headImg.setImageResource(R.mipmap.default_avatar);
                                    name.setText("");
                                    login.setVisibility(View.VISIBLE);
                                    userId.setVisibility(View.GONE);
                                    // FLAG_ACTIVITY_CLEAR_TASK together with
                                    // FLAG_ACTIVITY_NEW_TASK drops the existing activities and
                                    // starts MainActivity as the root of a new task, so every
                                    // screen is rebuilt in the logged-out state.
                                    Intent intent = new Intent(getContext(),MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    context.startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                } else {
                    ToastUtils.showToast("您还未登录");
                }
                break;
            case R.id.my_account:
                if (isLogin) {
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                } else {
                    ToastUtils.showToast("您还未登录");
                }
                break;
            case R.id.my_gene:
                startActivity(new Intent(getActivity(), ChangeGeneActivity.class));
                break;
            case R.id.my_sys:
                // The unread label is zeroed locally when the notifications screen opens; the next
                // getSysNum reply, requested on resume, overwrites it with the server's count.
                sysNum.setText("0");
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;

        }
    }
    private UserInfoBean userInfo;
    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        // The login flag is read before the requests, but both requests are sent whether or not
        // the user is logged in.
        isLogin = SharedPref.getInstance(getActivity()).getBoolean("isLogin", false);
        // The replies arrive asynchronously, so the view settings below run first and getUserInfo
        // may overwrite them later.
        getP().getUserInfoBean(user_id);
        getP().getSysNum(user_id);
        if (isLogin) {
            login.setVisibility(View.GONE);
        } else {
            name.setText("");
            headImg.setImageResource(R.mipmap.default_avatar);
        }
        version.setText(DeviceConfig.getAppVersionName(getContext()));
        // Bound to the fragment lifecycle; a login event only hides the login button, and the rest
        // of the page is refreshed by onResume when the user comes back.
        BusProvider.getBus().toObservable(UserLoginEvent.class).compose(this.<UserLoginEvent>bindToLifecycle()).subscribe(new Action1<UserLoginEvent>() {
            @Override
            public void call(UserLoginEvent userLoginEvent) {
                login.setVisibility(View.GONE);
            }
        });
    }

    public void getSysNum(SysNumBean bean){
        // Shows the server's unread count, replacing the 0 set when the notifications screen was
        // opened.
        sysNum.setText(bean.getData().getCount());
    }

    @Override
    public void onResume() {
        // Repeats initData's reads and requests, so coming back from login, logout or profile
        // editing shows fresh data.
        isLogin = SharedPref.getInstance(getActivity()).getBoolean("isLogin", false);
        user_id = CommonUtils.getUserID();
        getP().getUserInfoBean(user_id);
        getP().getSysNum(user_id);

        if (!isLogin) {
            login.setVisibility(View.VISIBLE);
            headImg.setImageResource(R.mipmap.default_avatar);
        } else {
            login.setVisibility(View.GONE);
            // The ID label is shown again when logged in, because logout hides it.
            userId.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
}
