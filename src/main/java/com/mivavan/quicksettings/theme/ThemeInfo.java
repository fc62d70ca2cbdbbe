/*
 * Plain holder for the descriptive data of one theme, which ThemeManager reads from a package's
 * info.xml: name, owning package, description, designer, date, version and a preview drawable. The
 * strings start empty rather than null, and no setter checks its input.
 */
package com.mivavan.quicksettings.theme;

import android.graphics.drawable.Drawable;

public class ThemeInfo {
	private String mName = "";
	private String mPackageName = "";
	private String mDescription = "";
	private String mDesigner= "";
	private String mPublishedDate = "";
	private String mVersion= "";
	/**
	 * Null until a prototype tag supplies a drawable, and it stays null if loadDrawable finds
	 * nothing.
	 */
	private Drawable  mPrototype = null;
	
	
	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getPackageName() {
		return mPackageName;
	}
	

	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}
	public String getDescription() {
		return mDescription;
	}

	public void setDescriptioin(String description) {
		this.mDescription = description;
	}

	public String getDesigner() {
		return mDesigner;
	}

	public void setDesigner(String designer) {
		this.mDesigner = designer;
	}

	public String getPublishedDate() {
		return mPublishedDate;
	}

	public void setPublishedDate(String publishedDate) {
		this.mPublishedDate = publishedDate;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public Drawable getPrototype() {
		return mPrototype;
	}

	public void setPrototype(Drawable prototype) {
		this.mPrototype = prototype;
	}

	public ThemeInfo() {
	}

}
