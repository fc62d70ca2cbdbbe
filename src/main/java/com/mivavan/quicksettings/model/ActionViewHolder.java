/*
 * Holds the icon, label and container views of one action item so they can be reused.
 */
package com.mivavan.quicksettings.model;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionViewHolder {
	public ImageView mIconView;
	public TextView mLabelView;
	public FrameLayout viewItem;
}
