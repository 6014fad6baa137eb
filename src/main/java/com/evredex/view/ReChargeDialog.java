/*
 * Shows a non-cancelable recharge dialog built from recharge_dialog that displays a price and a
 * balance, and forwards its recharge and cancel clicks to callbacks the caller supplies. The price
 * and balance strings are kept in fields so they can be set before the dialog is shown. initData
 * copies them once the views exist, and later setter calls update the views directly.
 */
package com.evredex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evredex.R;

public class ReChargeDialog extends Dialog {

	private TextView price,myBalance,esc,reCharge;
	private String priceStr,balance;

	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;

	public void setNoOnclickListener(ReChargeDialog.onNoOnclickListener onNoOnclickListener){
		this.noOnclickListener = onNoOnclickListener;
	}

	public void setPrice(String price){
        this.priceStr = price;
        // While the view is still null, only the stored string changes; initData shows it when
        // onCreate runs.
        if (this.price != null) this.price.setText(price);
	}

	public void setBalance(String balance){
        this.balance = balance;
        if (myBalance != null) myBalance.setText(balance);
	}


	public void setYesOnclickListener(ReChargeDialog.onYesOnclickListener yesOnclickListener){
		this.yesOnclickListener = yesOnclickListener;
	}

	public ReChargeDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_dialog);
		setCancelable(false);
		initView();
		inEvent();
		// Must follow initView, since it writes to the views found there.
		initData();
	}

	private void initData() {
		price.setText(priceStr);
		myBalance.setText(balance);
	}

	private void inEvent() {
		// The confirm action is the view with id recharge.
		reCharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yesOnclickListener!=null){
					yesOnclickListener.onYesClick();
				}
			}
		});

		esc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noOnclickListener!=null){
                  noOnclickListener.onNoClick();
				}
			}
		});
	}

	private void initView() {
	    price = findViewById(R.id.price);
	    myBalance = findViewById(R.id.my_balance);
		esc = findViewById(R.id.esc);
		reCharge = findViewById(R.id.recharge);
	}

	public interface onNoOnclickListener{
		void onNoClick();
	}

    public interface onYesOnclickListener{
		void onYesClick();
	}

}
