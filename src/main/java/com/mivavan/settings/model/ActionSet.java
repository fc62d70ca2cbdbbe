/*
 * Holds an ordered list of actions together with display settings shared by the whole set: id,
 * ticker type, icon set, background, divider, and text style, colour, size and visibility, plus an
 * icon refresh interval. As an ArrayList, the set adds, removes and iterates actions with the
 * usual list calls. It is parcelled by writing every setting in a fixed order, then a count, then
 * one flattened string per action. The text size stays at -1 until init runs with a Context.
 */
package com.mivavan.settings.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivavan.settings.CONST;
import com.mivavan.settings.R;
import com.mivavan.settings.util.Util;

import java.util.ArrayList;

public class ActionSet extends ArrayList<Action> implements Parcelable, CONST {	
	private static final long serialVersionUID = 1L;

	private long id = 0;
	
	/* ticker */
	private int tickerType = 107;

	/* icon set, background and divider */
	private String iconSetPkg = "";
	private String iconSetName = "default";
	private String background_pkg = "";
	private String background_name = "quick_setting_bg_default";
	private String divider_pkg = "";
	private String divider_name = "";
	
	/* Text Style */
	private int textColor = 0xffeeeeee;
	private int textVisibility = 301;
	private int text_style = 1;
	/**
	 * -1 marks the size as not yet chosen. init replaces only that value, so an explicitly set
	 * size is kept.
	 */
	private int text_size = -1;
	private int iconRefreshFrequency = 30000;
	
	/**
	 * Fills in the default through Util.getTextSizeSp with argument 2, but only while the size is
	 * still -1.
	 */
	public void init(Context context) {
		if (text_size == -1) {
			text_size = Util.getTextSizeSp(context, 2);
		}
	}
	
	public int getTextStyle() {
		return text_style;
	}
	
	public void setTextStyle(int textStyle) {
		this.text_style = textStyle;
	}
	
	public int getTextSize() {
		return text_size;
	}
	
	public void setTextSize(int textsize) {
		this.text_size = textsize;
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public int getTickerType() {
		return tickerType;
	}
	
	public void setTickerType(int tickerType) {
		this.tickerType = tickerType;
	}
	
	/**
	 * Looks up a drawable whose name is the string held in background_pkg, within this app's own
	 * package. getIdentifier returns 0 when nothing matches, and that 0 reaches the caller. Only a
	 * thrown exception leads to the dark noise fallback.
	 */
	public int getBgResId(Context ctx) {
		int bgImageId = 0;
		try {
			bgImageId = ctx.getResources().getIdentifier(background_pkg, "drawable",ctx.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			bgImageId = R.drawable.quick_setting_bg_dark_noise;
		}
		return bgImageId;
	}
	
	public String getBackgroundPkg() {
		return background_pkg;
	}
	
	public String getBackgroundName() {
		return background_name;
	}
	
	/**
	 * A null or empty name sets background_pkg to a fixed drawable name and leaves background_name
	 * unchanged. Otherwise both fields take the given values, even a null pkg.
	 */
	public void setBackground(String pkg, String name) {
		if (TextUtils.isEmpty(name)) {
			this.background_pkg = "notification_bg_dark_noise";
		} else {
			this.background_pkg = pkg;
			this.background_name = name;
		}
	}
	
	public String getIconSetPkg() {
		return iconSetPkg;
	}
	
	public void setIconSetPkg(String pkg) {
		this.iconSetPkg = pkg;
	}
	
	public String getIconSetName() {
		return iconSetName;
	}
	
	public void setIconSetName(String name) {
		this.iconSetName = name;
	}
	
	public void setIconSet(String pkg, String name) {
		this.iconSetName = name;
		this.iconSetPkg = pkg;
	}
	
	public int getTextColor() {
		return textColor;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public int getTextVisibility() {
		return textVisibility;
	}
	
	public void setTextVisibility(int textVisibility) {
		this.textVisibility = textVisibility;
	}
	
	public String getDividerPkg() {
		return divider_pkg;
	}
	
	public String getDividerName() {
		return divider_name;
	}
	
	public void setDivider(String pkg, String name) {
		this.divider_pkg = pkg;
		this.divider_name = name;
	}
	
	public int getIconRefreshFrequency() {
		return iconRefreshFrequency;
	}
	
	public void setIconRefreshFrequency(int iconRefreshFrequency) {
		this.iconRefreshFrequency = iconRefreshFrequency;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes, because any mismatch shifts every later
	 * value. Java evaluates arguments left to right, so in each two-string setter the first read
	 * is the package and the second is the name. Because setBackground is used here, a parcelled
	 * empty name comes back with background_pkg replaced by the fixed default.
	 */
	private void readFromParcel(Parcel in) {
		setId(in.readLong());
		setTextStyle(in.readInt());
		setTickerType(in.readInt());
		setBackground(in.readString(), in.readString());
		setDivider(in.readString(), in.readString());
		setIconSet(in.readString(), in.readString());
		setTextColor(in.readInt());
		setTextVisibility(in.readInt());
		setTextSize(in.readInt());
		setIconRefreshFrequency(in.readInt());
		
		// Reads the count written before the actions, then rebuilds that many strings through
		// Action.Helper.unflatten and appends them in order.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			this.add(Action.Helper.unflatten(in.readString()));
		}
	}

	public static final Parcelable.Creator<ActionSet> CREATOR = new Parcelable.Creator<ActionSet>() {
		@Override
		public ActionSet createFromParcel(Parcel in) {
			ActionSet ext = new ActionSet();
			ext.readFromParcel(in);
			return ext;
		}

		@Override
		public ActionSet[] newArray(int size) {
			return new ActionSet[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(text_style);
		dest.writeInt(tickerType);
		
		dest.writeString(background_pkg);
		dest.writeString(background_name);
		
		dest.writeString(divider_pkg);
		dest.writeString(divider_name);
		
		dest.writeString(iconSetPkg);
		dest.writeString(iconSetName);
		
		dest.writeInt(textColor);
		dest.writeInt(textVisibility);
		dest.writeInt(text_size);

		dest.writeInt(iconRefreshFrequency);
		
		// Written after all settings so the reader knows how many action strings follow. Each
		// action is stored only as its flatten() text.
		dest.writeInt(size());
		
		for (Action a : this) {
			dest.writeString(a.flatten());
		}
	}
}
