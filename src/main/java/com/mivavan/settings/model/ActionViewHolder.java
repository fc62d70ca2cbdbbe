/*
 * Plain holder of the frame, label and icon views for one action item.
 */
package com.mivavan.settings.model;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionViewHolder {
	public FrameLayout viewItem;
	public TextView mLabelView;
	public ImageView mIconView;
}
