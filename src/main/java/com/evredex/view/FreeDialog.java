/*
 * Shows a non-cancelable dialog from the diaolog_free_pop layout whose cancel view closes it and
 * opens the login screen. onCreate sets the content view before initView looks up the cancel view
 * and inEvent attaches its click handler, so this order must stay. The one-argument constructor
 * applies the RedPacket style; the others pass a theme or cancel settings through to Dialog.
 */
package com.evredex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evredex.R;
import com.evredex.activity.LoginActivity;

public class FreeDialog extends Dialog {
    private TextView cancel;
    private redOnclickListener redOnclickListener;
    private onNoOnclickListener onNoOnclickListener;
    public FreeDialog(Context context) {
        super(context, R.style.RedPacket);
    }
    public FreeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FreeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setredOnclickListener(FreeDialog.redOnclickListener redOnclickListener) {
        this.redOnclickListener = redOnclickListener;
    }
    public void setonNoOnclickListener(FreeDialog.onNoOnclickListener onNoOnclickListener) {
        this.onNoOnclickListener = onNoOnclickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.diaolog_free_pop);
        // Blocks the back key and outside touches, so the cancel view's click handler is the path
        // that closes the dialog.
        this.setCancelable(false);
        /*初始化*/
        initView();

    /*
    *点击事件
    *
    */
        inEvent();
    }

    private void initView() {
         // Resolves only after setContentView has run in onCreate; called earlier, findViewById
         // would find no view and inEvent would fail.
         cancel = findViewById(R.id.cancel);
    }

    private void inEvent() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
    }

    public interface onNoOnclickListener {
        public void escRedClick();
    }

    public interface redOnclickListener {
        public void redonClick();
    }
}
