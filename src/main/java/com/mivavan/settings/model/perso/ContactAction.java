/*
 * Base class for tiles tied to a phone contact; subclasses supply the contact id, flattened data
 * and icon ids. renderLayout asks getIconBackground for the contact's display photo through
 * CallUtil and crops it to the cell's aspect ratio. It keeps the result in mCachedPhoto and sets
 * it as the tile background, with a small themed icon in the top-right corner. With no photo, the
 * full theme icon is centred instead. The label is the contact name for getContactInfo, and
 * insertToDatabase writes flatten() with the layout and icon columns to ActionTbl.
 */
package com.mivavan.settings.model.perso;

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
import com.mivavan.settings.R;
import com.mivavan.settings.model.Action;
import com.mivavan.settings.model.ActionSet;
import com.mivavan.settings.model.ActionViewHolder;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.CallUtil;

public abstract class ContactAction extends Action {

	/**
	 * Contact string that subclasses flatten and dial; the no-argument constructor leaves it null.
	 */
	protected String mContact;

	public ContactAction() {
		super();
	}

	public ContactAction(final String contact) {
		mContact = contact;
	}

	/**
	 * Set on the first render that finds a photo; later renders reuse it and do not query contacts
	 * again.
	 */
	protected Drawable mCachedPhoto = null;

	@Override
	public void renderLayout(Context context, ActionViewHolder holder, ActionSet set, Theme helper) {
		setBackground(context, holder, set);
		setLabel(context, holder, set);
		holder.mIconView.setVisibility(View.VISIBLE);
		Drawable photo = getCachedPhoto();
		// The photo is loaded only when getCachedPhoto gives nothing, so a subclass returning null
		// there reloads it on every render.
		if (photo == null) {
			Bitmap bit = getIconBackground(context);
			if (bit != null) {
				bit = scalePhoto(context, bit);
				photo = new BitmapDrawable(context.getResources(), bit);
				mCachedPhoto = photo;

			}
		}
		if (photo != null) {
			// Contact photo as background, small action icon in the top right corner
			holder.viewItem.setBackgroundDrawable(photo);
			((FrameLayout.LayoutParams) holder.mIconView.getLayoutParams()).gravity = Gravity.TOP | Gravity.RIGHT;
			Icon iconAction = getIconIfHasIcon(helper);
			// Default themes supply resource ids and other themes supply drawables; any exception
			// while setting the resource is swallowed and the icon view keeps its previous image.
			if (helper.isDefault()) {
				try {
					holder.mIconView.setImageResource(iconAction.resId);
				} catch (Throwable e) {
				}
			} else {
				holder.mIconView.setImageDrawable(iconAction.image);
			}

			// A dark strip behind the name keeps it readable over the photo.
			holder.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.black_text));
		} else {
			holder.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

			((FrameLayout.LayoutParams) holder.mIconView.getLayoutParams()).gravity = Gravity.CENTER;
			Icon iconAction = getIcon(context, helper);
			if (helper.isDefault()) {
				try {
					holder.mIconView.setImageResource(iconAction.resId);
				} catch (Throwable e) {
				}
			} else {
				holder.mIconView.setImageDrawable(iconAction.image);
			}
		}
	}

	protected Drawable getCachedPhoto() {
		return mCachedPhoto;
	}

	// Crops the photo around its center to the aspect ratio of an action cell
	private Bitmap scalePhoto(Context context, Bitmap bit) {
		try {
			// Cell width and height come from stored integer preferences, falling back to the
			// dimension resources.
			float width = new MCIntegerPreference(context, "com.mivavan.quicksetting.SIZE_WIDTH_ACTION").getValue(
					(int) context.getResources().getDimension(R.dimen.size_width_action));

			float height = new MCIntegerPreference(context, "com.mivavan.quicksetting.SIZE_HIGHT_ACTION").getValue((int) context.getResources()
					.getDimension(R.dimen.size_height_action));

			// Prevents division by zero in the ratios below, returning the photo uncropped.
			if (height == 0 || bit.getHeight() == 0)
				return bit;
			float widthb = bit.getWidth();
			float heightb = bit.getHeight();

			float alpha = width / height;
			float alphab = widthb / heightb;
			float w, h;
			// Example: a 200x100 cell (alpha 2) and a 96x96 photo (alphab 1): alpha is larger, so
			// w=96, h=48, x=0, y=24, keeping the middle horizontal band.
			if (alpha > alphab) {
				w = widthb;
				h = w / alpha;
			} else {
				h = heightb;
				w = alpha * h;
			}
			// The cast applies to the difference before dividing by 2, so the offset is an integer
			// division.
			int x = (int) (widthb - w) / 2;
			int y = (int) (heightb - h) / 2;
			bit = Bitmap.createBitmap(bit, x, y, (int) w, (int) h);
		} catch (Throwable e) {
		}

		// On any failure the uncropped original is returned.
		return bit;
	}

	protected abstract long getContactId(Context context);

	public String getContactInfo(Context context) {
		return mContact;
	}

	public abstract String getIconId(int state);

	@Override
	public Drawable getIconDrawable(Context context, Theme helper) {
		// Always the state-0 icon, since the action is stateless.
		return helper.getIcon(getIconId(0)).image;
	}

	@Override
	public String getLabel(Context context, int state) {
		return CallUtil.getContactName(context, getContactInfo(context));
	}

	@Override
	public long insertToDatabase(SQLiteDatabase db, int setId) {
		ContentValues cont = new ContentValues();
		cont.put("bg_name", bgName);
		cont.put("bg_pkg", bgPkg);
		cont.put("row_index", rowItem);
		cont.put("col_index", colItem);
		cont.put("data", flatten());
		cont.put("action_id", actionId);
		cont.put("icon_name", iconName );
		cont.put("icon_pkg", iconPkg);
		return db.insert("ActionTbl", null, cont);
	}

	public Bitmap getIconBackground(Context context) {
		long id = getContactId(context);
		// A negative id means no matching contact, so no photo is fetched and null results.
		if (id >= 0) {
			return CallUtil.openDisplayPhoto(context, id);
		}

		return null;
	}

	@Override
	public boolean isCompound() {
		return false;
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
	public boolean isStateless() {
		return true;
	}
	
	
	public abstract Icon getIconIfHasIcon(Theme helper);

}
