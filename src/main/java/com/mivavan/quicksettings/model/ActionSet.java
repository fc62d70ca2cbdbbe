/*
 * Holds an ordered list of Action entries together with the display settings for the whole set:
 * ticker type, icon set, background and divider resources, text colour, visibility, style and
 * size, and how often icons refresh. The set travels between components as a Parcel. writeToParcel
 * writes the settings in a fixed order, then a count and one flattened string per action. CREATOR
 * builds an empty set and lets readFromParcel read the same fields back in the same order. The
 * text size starts as an unset marker that init replaces with a value derived from the context.
 */
package com.mivavan.quicksettings.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;

public class ActionSet extends ArrayList<Action> implements Parcelable, CONST {
    private static final long serialVersionUID = 1L;

    private int tickerType = TICKER_TRANSPARENT;
    private String iconSetPkg = "";
    private String iconSetName = "default";

    private String background_pkg = "";
    private String background_name = "quick_setting_bg_default";

    private String divider_pkg = "";
    private String divider_name = "";

    /**
     * ARGB value: fully opaque (alpha ff) light grey.
     */
    private int textColor = 0xffeeeeee;
    private int textVisibility = TEXT_DEPEND_ON;
    private int iconRefreshFrequency = 30 * 1000;// 30s
    
    private long id = 0;
    
    private int text_style = TEXT_MAJUSCULE;
	/**
	 * -1 marks the size as not yet chosen. init replaces only this value, so any other size,
	 * including one restored from a Parcel, is kept.
	 */
	private int text_size = -1;
    
    /**
     * Call this before relying on getTextSize when the size may still be unset. Once text_size
     * holds a real value, later calls change nothing.
     */
    public void init(Context context){
    	if (text_size == -1){
    		text_size = Util.getTextSizeSp(context);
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
     * Looks up background_name as a drawable in the app's own package; background_pkg is not used
     * here. getIdentifier returns 0 when no such resource exists, so callers can receive 0. The
     * fallback drawable is used only if the lookup throws.
     */
    public int getBgResId(Context context) {
        int resId = 0;
        try {
            resId = context.getResources().getIdentifier(background_name, "drawable",
                    context.getPackageName());
        } catch (Exception e) {
            resId = R.drawable.quick_setting_bg_dark_noise;
            e.printStackTrace();
        }
        return resId;
    }

    public String getBackgroundPkg() {
        return background_pkg;
    }

    public String getBackgroundName() {
        return background_name;
    }

    /**
     * A non-empty name sets both the package and the name. An empty or null name leaves
     * background_name as it was and changes only background_pkg.
     */
    public void setBackground(String pkg, String name) {
        if (TextUtils.isEmpty(name)) {
            background_pkg = "notification_bg_dark_noise";
        } else {
            this.background_pkg = pkg;
            this.background_name = name;
        }
    }

    public String getIconSetPkg() {
        return iconSetPkg;
    }

    public void setIconSetPkg(String iconSetPkg) {
        this.iconSetPkg = iconSetPkg;
    }

    public String getIconSetName() {
        return iconSetName;
    }

    public void setIconSetName(String iconSetName) {
        this.iconSetName = iconSetName;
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
        return this.divider_name;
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
     * Must read the fields in exactly the order writeToParcel writes them, or every later value
     * shifts. Actions are appended to the list, so this expects the fresh, empty set that CREATOR
     * supplies.
     */
    private void readFromParcel(Parcel source) {
        setId(source.readLong());
        setTextStyle(source.readInt());
        setTickerType(source.readInt());
        // Java evaluates arguments left to right, so the first readString is the package and the
        // second is the name, matching the write order. An empty name here goes through
        // setBackground's empty-name branch.
        setBackground(source.readString(), source.readString());
        setDivider(source.readString(), source.readString());
        setIconSet(source.readString(), source.readString());
        setTextColor(source.readInt());
        setTextVisibility(source.readInt());
        setTextSize(source.readInt());
        setIconRefreshFrequency(source.readInt());

        // This is the count written by writeToParcel. For example, 3 means three flattened action
        // strings follow, and Action.Helper.unflatten turns each one back into an Action.
        int length = source.readInt();
        for (int i = 0; i < length; i++) {
            Action a = Action.Helper.unflatten(source.readString());
            add(a);
        }
    }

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

        // The count must come before the action strings so readFromParcel knows how many to read.
        // Each action is carried only as its flatten() string.
        dest.writeInt(size());
        for (Action a : this) {
            dest.writeString(a.flatten());
        }
    }

    /**
     * The Parcelable contract requires this field so the platform can rebuild ActionSet instances
     * and arrays.
     */
    public static final Parcelable.Creator<ActionSet> CREATOR = new Creator<ActionSet>() {

        @Override
        public ActionSet createFromParcel(Parcel source) {
            ActionSet a = new ActionSet();
            a.readFromParcel(source);
            return a;
        }

        @Override
        public ActionSet[] newArray(int size) {
            return new ActionSet[size];
        }

    };

}
