/*
 * Base for tiles tied to one contact. renderLayout tries to fill the tile with the contact's
 * photo. A subclass supplies getContactId, getIconBackground loads the photo through CallUtil,
 * scalePhoto center-crops it to the tile's aspect ratio, and the result is cached in mCachedPhoto.
 * With a photo, the small badge from getIconIfHasIcon sits top-right over a dark label band.
 * Without one, the full icon from getIcon is centered on a transparent label.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mivavan.common.pref.MCIntegerPreference;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.CallUtil;

public abstract class ContactAction extends Action {

	/**
	 * Phone number or other contact key, set by the constructor. The no-argument constructor
	 * leaves it null for subclasses that find their target elsewhere.
	 */
	protected String mContact;
	/**
	 * Once loaded, this photo is reused by later renders and is not cleared here. A subclass can
	 * bypass it by overriding getCachedPhoto.
	 */
	protected Drawable mCachedPhoto = null;

	public ContactAction() {
	}

	public ContactAction(String contact) {
		this.mContact = contact;
	}

	@Override
	public boolean isTwoState() {
		return false;
	}

	@Override
	public boolean isMultipleState() {
		return false;
	}

	@Override
	public long insertToDatabase(SQLiteDatabase db, int setId) {
		ContentValues values = new ContentValues();
		values.put("bg_name", bgName);
		values.put("bg_pkg", bgPkg);
		values.put("row_index", rowItem);
		values.put("col_index", colItem);
		values.put("data", flatten());
		values.put("action_id", actionId);
		values.put("icon_name", iconName);
		values.put("icon_pkg", iconPkg);
		return db.insert("ActionTbl", null, values);
	}

	@Override
	public void renderLayout(Context context, ActionViewHolder actionView,
			ActionSet settings, Theme iconHelper) {
		setBackground(context, actionView, settings);
		setLabel(context, actionView, settings);
		actionView.mIconView.setVisibility(View.VISIBLE);
		Drawable drawable = getCachedPhoto();
		// An empty cache triggers a new load. If the contact has no photo the cache stays null, so
		// the lookup runs again on every render.
		if (drawable == null) {
			Bitmap bit = getIconBackground(context);
			if (bit != null) {
				bit = scalePhoto(context, bit);
				drawable = new BitmapDrawable(context.getResources(), bit);
				mCachedPhoto = drawable;
			}
		}
		if (drawable != null) {
			actionView.viewItem.setBackgroundDrawable(drawable);
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) actionView.mIconView
					.getLayoutParams();
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			Icon iconSmall = this.getIconIfHasIcon(iconHelper);
			// The default theme gives icons as resources addressed by resId, while other themes
			// give a ready drawable. A failure while setting the resource is swallowed.
			if (iconHelper.isDefault()) {
				try {
					actionView.mIconView.setImageResource(iconSmall.resId);
				} catch (Throwable e) {
				}
			} else {
				actionView.mIconView.setImageDrawable(iconSmall.image);
			}

			// The dark label background keeps the text readable over the photo.
			actionView.mLabelView.setBackgroundColor(context.getResources()
					.getColor(R.color.black_text));

		} else {
			actionView.mLabelView.setBackgroundColor(context.getResources()
					.getColor(R.color.transparent));
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) actionView.mIconView
					.getLayoutParams();
			params.gravity = Gravity.CENTER;
			Icon iconDefault = this.getIcon(context, iconHelper);
			if (iconHelper.isDefault()) {
				try {
					actionView.mIconView.setImageResource(iconDefault.resId);
				} catch (Throwable e) {
				}
			} else {
				actionView.mIconView.setImageDrawable(iconDefault.image);
			}
		}
	}

	protected Drawable getCachedPhoto() {
		return mCachedPhoto;
	}

	/**
	 * Center-crops the bitmap to the width-to-height ratio from the tile size preferences, falling
	 * back to the dimension resources. Example: an expected size of 200x100 gives ratio 2. A
	 * 300x300 photo has ratio 1, so the width stays 300, the height becomes 150, and the crop
	 * starts at x 0, y 75. Any exception, or a zero height, returns the bitmap uncropped.
	 */
	private Bitmap scalePhoto(Context context, Bitmap bit) {
		try {
			float width_expected = new MCIntegerPreference(context,
					"com.mivavan.quicksetting.SIZE_WIDTH_ACTION").getValue(
					(int) context.getResources().getDimension(
							R.dimen.size_width_action)).intValue();

			float height_expected = new MCIntegerPreference(context,
					"com.mivavan.quicksetting.SIZE_HIGHT_ACTION")
					.getValue(
							(int) context.getResources().getDimension(
									R.dimen.size_height_action)).intValue();

			if (height_expected != 0 && bit.getHeight() != 0) {
				float widthOld = bit.getWidth();
				float heightOld = bit.getHeight();
				float ratioNew = width_expected / height_expected;
				float kRatioOld = widthOld / heightOld;
				float width;
				float height;
				// A wider target keeps the full width and trims the top and bottom equally.
				// Otherwise the full height is kept and the sides are trimmed.
				if (ratioNew > kRatioOld) {
					// crop the height to width / ratio
					width = widthOld;
					height = widthOld / ratioNew;
				} else {
					// crop the width to height * ratio
					height = heightOld;
					width = heightOld * ratioNew;
				}
				float x = (widthOld - width) / 2;
				float y = (heightOld - height) / 2;
				bit = Bitmap.createBitmap(bit, (int) x, (int) y, (int) width,
						(int) height);
			}
		} catch (Throwable e) {
		}
		return bit;
	}

	public String getContactInfo(Context context) {
		return mContact;
	}

	@Override
	public Drawable getIconDrawable(Context context, Theme iconHelper) {
		// The icon is looked up with state 0, since these tiles have a single state.
		return iconHelper.getIcon(getIconId(0)).image;
	}

	@Override
	public String getLabel(Context context, int state) {
		return CallUtil.getContactName(context, getContactInfo(context));
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public boolean isCompound() {
		return false;
	}

	/**
	 * getIconBackground treats a negative result as no matching contact and skips the photo
	 * lookup.
	 */
	protected abstract long getContactId(Context context);

	public Bitmap getIconBackground(Context context) {
		Bitmap bitmap = null;
		long contactId = getContactId(context);
		if (contactId >= 0) {
			bitmap = CallUtil.openDisplayPhoto(context, contactId);
		}
		return bitmap;
	}

	public abstract String getIconId(int state);
	
	/**
	 * Small theme icon drawn top-right when the contact photo fills the tile.
	 */
	public abstract Icon getIconIfHasIcon(Theme helper);
}
