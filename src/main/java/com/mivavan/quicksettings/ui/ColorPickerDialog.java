/*
 * Shows a ColorPickerView seeded with an initial colour, under a title taken from a string
 * resource. OK hands the picked colour to OnColorPickListener, and Cancel reports the cancel. When
 * a listener is set, the dialog stays open until the listener dismisses it. With no listener,
 * either button just dismisses the dialog.
 */
package com.mivavan.quicksettings.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.view.ColorPickerView;

public class ColorPickerDialog extends Dialog implements android.view.View.OnClickListener{
	private OnColorPickListener mListener;
	private TextView mTitle;
	private Button mOKButton, mCancelButton;
	private ColorPickerView mColorPicker;
	public ColorPickerDialog(Context context, int color, int titleColorPicker, OnColorPickListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_picker_dialog_layout);
		mColorPicker = (ColorPickerView) findViewById(R.id.colorPickerView1);
		mColorPicker.setColor(color);
		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(titleColorPicker);
		mOKButton = (Button) findViewById(R.id.btOk);
		mOKButton.setOnClickListener(this);
		mCancelButton = (Button) findViewById(R.id.btCancel);
		mCancelButton.setOnClickListener(this);
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener gets this dialog so it can choose when to dismiss it.
		if(v.equals(mOKButton)){
			if(mListener!= null)
				mListener.OnOk(this, mColorPicker.getColor());
			else this.dismiss();
		}else if(v.equals(mCancelButton)){
			if(mListener!= null)
				mListener.OnCancel(this);
			else this.dismiss();
		}
	}
	
	/**
	 * Callbacks for the two buttons; both receive the dialog itself.
	 */
	public interface OnColorPickListener{
		public void OnOk(Dialog dialog, int color);
		public void OnCancel(Dialog dialog);
	}

}
