/*
 * Shows a non-cancelable payment dialog built from pay_dialog, with a price, a balance, confirm
 * and cancel buttons, and an automatic checkbox. Price and balance can be set before the dialog is
 * shown: they are kept as strings and copied to the views in onCreate, and once the views exist
 * they are written to them directly. The checkbox starts from the saved isAutomatic preference,
 * and each change is passed to the checked or unchecked callback. This class never writes that
 * preference itself.
 */
package com.evredex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.evredex.R;

public class PayDialog extends Dialog {
	/**
	 * A public copy of the preference read in onCreate. It is not updated when the checkbox is
	 * toggled.
	 */
	public boolean isautomatic=false;
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;
	private TextView price,myBalance,esc,sure;
	private String priceStr,balance;
	private CheckBox automatic;
	private checkedListener checkedListener;
	private uncheckedListener uncheckedListener;

	public void setCheckedListener(PayDialog.checkedListener checkedListener){
		this.checkedListener = checkedListener;
	}

	public void setUncheckedListener(PayDialog.uncheckedListener uncheckedListener){
		this.uncheckedListener = uncheckedListener;
	}


	public void setNoOnclickListener(PayDialog.onNoOnclickListener onNoOnclickListener){
		this.noOnclickListener = onNoOnclickListener;
	}

	public void setPrice(String price){
        this.priceStr = price;
        // Before onCreate the view is still null, so only priceStr is kept, and initData shows it
        // later.
        if (this.price != null) this.price.setText(price);
	}

	public void setBalance(String balance){
        this.balance = balance;
        if (myBalance != null) myBalance.setText(balance);
	}


	public void setYesOnclickListener(PayDialog.onYesOnclickListener yesOnclickListener){
		this.yesOnclickListener = yesOnclickListener;
	}

	public PayDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_dialog);
		setCancelable(false);
		initView();
		inEvent();
		// initData runs after inEvent. Restoring the saved state therefore goes through the
		// checkbox listener and can call checkedListener or uncheckedListener when setChecked
		// actually changes the box.
		initData();
	}

	private void initView() {
	    price = findViewById(R.id.price);
	    myBalance = findViewById(R.id.my_balance);
		esc = findViewById(R.id.esc);
		sure = findViewById(R.id.sure);
		automatic=findViewById(R.id.automatic);
	}

	private void initData() {
		price.setText(priceStr);
		myBalance.setText(balance);
		// Reads the isAutomatic key from SharedPref; false is used when the key has never been
		// stored.
		isautomatic = SharedPref.getInstance(getContext()).getBoolean("isAutomatic",false);
		if (isautomatic){
			automatic.setChecked(true);
		}else {
			automatic.setChecked(false);
		}
	}

	private void inEvent() {
		sure.setOnClickListener(new View.OnClickListener() {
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

        automatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only one of the two callbacks can run per state change.
				if(isChecked){
					if (checkedListener!=null){
						checkedListener.checked();
					}
				}else if (!isChecked){
					if (uncheckedListener!=null){
						uncheckedListener.unchecked();
					}
				}
			}
		});
	}


	public interface onNoOnclickListener{
		void onNoClick();
	}

    public interface onYesOnclickListener{
		void onYesClick();
	}

	public interface checkedListener{
		void checked();
	}

	public interface uncheckedListener{
		void unchecked();
	}
}
