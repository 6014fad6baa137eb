/*
 * Shows a non-cancelable red packet dialog built from red_packet_pop with two images. Tapping the
 * packet calls redonClick, and tapping the close image calls escRedClick, on whichever callbacks
 * are set. The one-argument constructor applies the RedPacket style, and the other constructors
 * pass their theme or cancel settings to Dialog.
 */
package com.evredex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evredex.R;

public class RedPacketDialog extends Dialog {

	private ImageView redPacket,escRed;
	private redOnclickListener redOnclickListener;
	private onNoOnclickListener onNoOnclickListener;
	public void setredOnclickListener(redOnclickListener redOnclickListener){
		this.redOnclickListener=redOnclickListener;
	}


	public void setonNoOnclickListener(onNoOnclickListener onNoOnclickListener){
		this.onNoOnclickListener=onNoOnclickListener;
	}

	public RedPacketDialog(Context context) {
		super(context, R.style.RedPacket);
	}

	/**
	 * Uses the given theme instead of the RedPacket style.
	 */
	public RedPacketDialog(Context context, int themeResId) {
		super(context, themeResId);


	}

	/**
	 * Whatever cancelable value is passed here, onCreate later calls setCancelable(false), so the
	 * dialog becomes non-cancelable once it is created.
	 */
	protected RedPacketDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_packet_pop);
		setCancelable(false);
		initView();
		inEvent();
	}

	private void initView() {
		redPacket=findViewById(R.id.img_redPacket);
		escRed=findViewById(R.id.esc_redPacket);
	}

	private void inEvent() {
		redPacket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(redOnclickListener!=null){
                	redOnclickListener.redonClick();
				}
			}
		});

		// The close image reports through onNoOnclickListener, whose method is escRedClick.
		escRed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNoOnclickListener!=null){
					onNoOnclickListener.escRedClick();
				}
			}
		});
	}


	public interface redOnclickListener{
		void redonClick();
	}

	public interface onNoOnclickListener{
		void escRedClick();
	}

}
