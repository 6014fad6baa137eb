/*
 * Shows a non-cancelable dialog built from login_dialog with two buttons, and forwards each click
 * to a callback the caller supplies. The callbacks are read only at click time, so they can be set
 * before or after the dialog is shown.
 */
package com.evredex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evredex.R;

public class LoginDialog extends Dialog {

	/**
	 * login is bound to the view with id sure, not to an id named login.
	 */
	private TextView esc,login;
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;
	public interface onNoOnclickListener{
		void onNoClick();
	}
	public interface onYesOnclickListener{
		void onYesClick();
	}
	public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener){
		this.noOnclickListener = onNoOnclickListener;
	}

	public void setYesOnclickListener(onYesOnclickListener yesOnclickListener){
		this.yesOnclickListener = yesOnclickListener;
	}

	public LoginDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog);
		// Back presses and outside taps do nothing, so the dialog closes only when other code,
		// such as a callback, dismisses it.
		setCancelable(false);
		initView();
		inEvent();
	}

	private void inEvent() {
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no callback is set, the click does nothing.
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesClick();
				}
			}
		});

		esc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
	}

	private void initView() {
		esc=findViewById(R.id.esc);
		login=findViewById(R.id.sure);
	}
}
