/*
 * Lets the user write and post a comment on the book whose cbid came in the intent. The header's
 * publish text first checks the length locally. writeComment then sends user_id, an empty title,
 * cbid and the text to the API service. The outcome is shown as a toast.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.R;
import com.evredex.bean.ChangeBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;

public class WriteCommentActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.edit_comment)
    EditText editComment;
    private String user_id;
    private String cbid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        cbid = getIntent().getStringExtra("cbid");
        topTitle.setText("写评论");
        rightTxt.setText("发布");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text shorter than five characters, empty included, is refused before any request
                // is sent: "abcd" is refused and "abcde" is sent. Length counts Java chars, and
                // leading or trailing spaces count too.
                if (TextUtils.isEmpty(editComment.getText().toString()) || editComment.getText().toString().length() < 5) {
                    ToastUtils.showToast("评论内容不能少于五个字");
                } else {
                    // The title is sent as an empty string.
                    writeComment(user_id, "", cbid, editComment.getText().toString());
                    // The keyboard is hidden as soon as the request is sent; the text is cleared
                    // only once the comment is taken, so a failed post keeps it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        });

    }

    /**
     * This method returns as soon as the request is subscribed. The result comes back later to
     * onNext or onFail, with the subscription tied to this activity's lifecycle by
     * bindToLifecycle.
     */
    public void writeComment(String user_id, String title, String cbid, String content) {
        Api.getApiService().WriteComment(user_id, title, cbid, content)
                .compose(XApi.<ChangeBean>getScheduler())
                .compose(XApi.<ChangeBean>getApiTransformer())
                .compose(this.<ChangeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A network or API failure shows the error's message and leaves the typed
                        // text and the page as they are.
                        ToastUtils.showToast(error.getMessage());

                    }

                    @Override
                    public void onNext(ChangeBean changeBean) {
                        // A "success" result shows the server message, clears the text and closes
                        // the page. Any other result shows the server message and keeps the text.
                        if (changeBean.getResult().equals("success")) {
                            ToastUtils.showToast(changeBean.getMsg());
                            editComment.setText("");
                            finish();
                        } else {
                            ToastUtils.showToast(changeBean.getMsg());
                        }

                    }
                });
    }


    @Override
    public Object newP() {
        return null;
    }
}
