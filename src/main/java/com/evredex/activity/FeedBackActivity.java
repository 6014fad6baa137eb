/*
 * Collects user feedback, with an optional QQ number and phone number, and posts it to the server.
 * The send button builds a parameter map from the trimmed fields and the user id read in initData.
 * If the content is not empty, feedBack submits the map through the Api service, using the XApi
 * scheduler and transformer, and binds the request to the activity lifecycle.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.R;
import com.evredex.bean.ChangeBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends XActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.edit_qq)
    EditText editQq;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.send)
    TextView send;


    /**
     * Read once in initData and sent as USER_ID.
     */
    private String user_id;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        topTitle.setText("意见反馈");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * On success, shows the server's message and closes the screen. A failure shows its message,
     * and the screen stays open with the typed text.
     */
    public void feedBack(Map<String, String> map) {
        // bindToLifecycle ends the subscription along with this activity, so the callbacks stop
        // once the activity is gone.
        Api.getApiService().feedBack(map)
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(this.<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        ToastUtils.showToast(changeBean.getMsg());
                        finish();
                    }
                });

    }


    @OnClick({R.id.back, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Hides the keyboard before finishing so it is not left showing.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.send:
                // Blank QQ and phone fields are left out, while CONTENT and USER_ID are always put
                // in. For example, a blank QQ, a phone of 123 and a content of hi give PHONE,
                // CONTENT and USER_ID. The map is built before the content check, and empty
                // content only shows a toast.
                Map<String, String> map = new HashMap<>();
                String contentStr = editContent.getText().toString().trim();
                String qqStr = editQq.getText().toString().trim();
                String phoneStr = editPhone.getText().toString().trim();
                if (!qqStr.equals("")) {
                    map.put("QQ", qqStr);
                }
                if (!phoneStr.equals("")) {
                    map.put("PHONE", phoneStr);
                }
                map.put("CONTENT", contentStr);
                map.put("USER_ID", user_id);
                if (!contentStr.equals("")) {
                    feedBack(map);
                } else {
                    ToastUtils.showToast("反馈内容不能为空");
                }
                break;
        }
    }
}
