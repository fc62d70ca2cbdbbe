/*
 * Renders a quick-settings tile for the device owner's profile. The label is a fixed string in
 * state 0 and a name from Util in any other state; a tap opens the contacts list and a long click
 * does nothing. renderLayout first applies the inherited background, then the label, then hides
 * the icon view and fills the whole tile with the profile photo. The photo is kept in mCachedPhoto
 * after the first successful lookup, and the default drawable is used when none is found.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.Util;

public class ProfileAction extends SettingToggleAction {

	public ProfileAction() {
		super(205);
	}

	/**
	 * Holds the first non-null photo from Util.getImageProfile. This class never clears it, so a
	 * later photo change is not shown while the instance lives.
	 */
	private Drawable mCachedPhoto;
	
	@Override
	public int[] getSupportedSDKRange() {
		// Supported from Ice Cream Sandwich upward, with no upper limit.
		return new int[]{Build.VERSION_CODES.ICE_CREAM_SANDWICH, Integer.MAX_VALUE};
	}
	
	@Override
	public String getLabel(Context context, int state) {
		if (state == 0) {
			return context.getString(R.string.profile);
		}
		return Util.getNameProfile(context);
	}

	@Override
	public Icon getIcon(Context context, Theme helper) {
		Icon icon = new Icon();
		icon.resId = R.drawable.ico_contact;
		icon.image = context.getResources().getDrawable(R.drawable.ico_contact);
		return icon;
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,ContactsContract.Contacts.CONTENT_URI);
		// NEW_TASK lets the contacts screen start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean executeLongClick(Context context) {
		return false;
	}

	@Override
	public void renderLayout(Context context, ActionViewHolder actionView,ActionSet set, Theme helper) {
		setBackground(context, actionView, set);
		setLabel(context, actionView, set);

		// The icon is hidden so the photo, set as the tile background below, is what shows.
		actionView.mIconView.setVisibility(View.GONE);
		Drawable contactProfile = getCachedPhoto();
		if (contactProfile == null) {
			contactProfile = Util.getImageProfile(context);
			if (contactProfile != null) {
				mCachedPhoto = contactProfile;
			} else {
				contactProfile = context.getResources().getDrawable(
						R.drawable.default_contact_photo);
			}
		}
		
		if (contactProfile != null) {
			actionView.viewItem.setBackgroundDrawable(contactProfile);
			((FrameLayout.LayoutParams) actionView.mIconView.getLayoutParams()).gravity = Gravity.TOP
					| Gravity.RIGHT;
			// A dark label background keeps the text readable over the photo.
			actionView.mLabelView
					.setBackgroundColor(context.getResources().getColor(
							R.color.black_text));
		} else {
			actionView.mLabelView.setBackgroundColor(context.getResources()
					.getColor(R.color.transparent));
			((FrameLayout.LayoutParams) actionView.mIconView.getLayoutParams()).gravity = Gravity.CENTER;
		}

	}

	@Override
	protected void setLabel(Context context, ActionViewHolder actionView,
			ActionSet set) {
		String text = "";
		switch (set.getTextVisibility()) {
		case TEXT_ALWAYS_SHOW:
			text = getActionLabel(context, set);
			// When the label is empty, its visibility is left as it was.
			if (!TextUtils.isEmpty(text)) {
				actionView.mLabelView.setVisibility(View.VISIBLE);
				actionView.mLabelView.setTextColor(set.getTextColor());
				actionView.mLabelView.setText(text);
				actionView.mLabelView.setTextSize(set.getTextSize());
			}
			break;
		case TEXT_DEPEND_ON:
			text = getActionLabel(context, set);
			if (!TextUtils.isEmpty(text)) {
				if (isDependOnActionText()) {
					actionView.mLabelView.setVisibility(View.VISIBLE);
					actionView.mLabelView.setTextColor(set.getTextColor());
					actionView.mLabelView.setText(text);
					actionView.mLabelView.setTextSize(set.getTextSize());
				} else {
					actionView.mLabelView.setVisibility(View.GONE);
				}
			} else {
				actionView.mLabelView.setVisibility(View.GONE);
			}
			break;
		case TEXT_HIDDEN:
			actionView.mLabelView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Two lines are set in every case, even when the label is hidden.
		actionView.mLabelView.setLines(2);
	}

	private Drawable getCachedPhoto() {
		return mCachedPhoto;
	}
}
