/*
 * Holds one theme's visual resources: a map of backgrounds, a map of icons, a bottom status-bar
 * image and a text color. These are read from an XML asset in the theme's package. A Theme is
 * first filled with its package, file name, info and default flag, and then load parses the asset.
 * The background and icon_set sections are handed to helper loops that consume the parser up to
 * each section's closing tag. Default themes record resource ids in this app, while other themes
 * hold drawables fetched from their own package; getBackground can also resolve a drawable
 * directly before load has run.
 */
package com.mivavan.quicksettings.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.mivavan.quicksettings.util.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Theme {

	public static final int BACKGROUND = 1;
	public static final int DIVIDER = 2;
	public static final int ICON_SET = 3;
	public static final int TEXT_VISIBILITY = 4;
	public static final int TEXT_COLOR = 5;
	public static final int TEXT_STYLE = 6;
	public static final int TEXT_SIZE = 7;
	public static final int MAIN = 8;

	private ThemeInfo mThemeInfo;
	private String mPackageName = "";
	private String mFileName = "";
	/**
	 * Keyed by the drawable name from the XML text, not by the tag, so two tags naming the same
	 * drawable leave a single entry.
	 */
	private HashMap<String, Icon> mBackgrounds = new HashMap<String, Icon>();
	/**
	 * Keyed by the tag name, which is the id that callers pass to getIcon and getDrawable.
	 */
	private HashMap<String, Icon> mIconSet = new HashMap<String, Icon>();
	private Icon mStatusBarBottom;
	
	private int mTextColor = Color.BLACK; 

	private boolean mIsDefault = false;
	/**
	 * Set by load unless it runs out of memory; decides whether getBackground reads the map or
	 * resolves a drawable on the spot.
	 */
	private boolean mLoaded = false;

	public static final String BACKGROUND_TEXT = "background";
	public static final String DIVIDER_TEXT = "divider";
	public static final String ICON_SET_TEXT = "icon_set";
	public static final String TEXT_COLOR_TEXT = "text_color";

	public static final String TYPE_COLOR = "color";
	public static final String TYPE_DRAWABLE = "drawable";

	public static final String STATUS_BAR_BOTTOM = "status_bar_bottom";

	public void setDefault(boolean def) {
		mIsDefault = def;
	}

	public boolean isDefault() {
		return mIsDefault;
	}

	public void setPackageName(String pkgName) {
		mPackageName = pkgName;
	}

	public void setInfo(ThemeInfo info) {
		this.mThemeInfo = info;
	}

	public ThemeInfo getInfo() {
		return mThemeInfo;
	}

	public Drawable getDrawable(String id) {
		return mIconSet.get(id).image;
	}

	public Icon getIcon(String id) {
		return mIconSet.get(id);
	}

	public ArrayList<Icon> getIconSet() {
		// Copies the map values into a new list in HashMap iteration order, which has no defined
		// sequence; an empty map gives an empty list.
		int size = mIconSet.size();

		ArrayList<Icon> lst;

		if (size < 1) {
			lst = new ArrayList<Icon>();
		} else {
			// Get the key set and convert it into an array of String
			String[] key = new String[size];
			mIconSet.keySet().toArray(key);
			lst = new ArrayList<Icon>();
			for (int i = 0; i < size; i++) {
				lst.add(mIconSet.get(key[i]));
			}
		}
		return lst;
	}

	/**
	 * Get all backgrounds in current theme
	 */
	public ArrayList<Icon> getBackgrounds() {
		int size = mBackgrounds.size();

		ArrayList<Icon> lst;

		if (size < 1) {
			lst = new ArrayList<Icon>();
		} else {
			// Get the key set and convert it into an array of String
			String[] key = new String[size];
			mBackgrounds.keySet().toArray(key);
			lst = new ArrayList<Icon>();
			for (int i = 0; i < size; i++) {
				lst.add(mBackgrounds.get(key[i]));
			}
		}
		return lst;
	}

	/**
	 * Get the background from current theme.
	 */
	public Icon getBackground(Context c, String id) {
		Icon icon = null;

		// Once loaded, id must be the drawable name, since that is the map key; a miss returns
		// null.
		if (mLoaded) {
			icon = mBackgrounds.get(id);
			Log.e("theme get background", icon == null ? "null" : "not null");
		} else {
			try {

				// Before loading, the Icon is built directly. A default theme gets a resource id
				// from c's package (0 if absent), another theme gets a drawable from its own
				// package, and a package that isn't installed yields null.
				icon = new Icon();
				if (mIsDefault) {
					icon.resId = ThemeUtil.getResId(c, id,
							TYPE_DRAWABLE);
				} else {
					Context context = ThemeUtil.createContextOfAPackage(c,
							this.mPackageName);
					icon.image = ThemeUtil.loadDrawable(context, id);
				}
				icon.name = id;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				icon = null;
			}
		}
		return icon;
	}
	
	public boolean isLoaded(){
		return 	this.mLoaded ;
	}
	
	public Icon getStatusBarBottom(){
		return mStatusBarBottom;
	}
	
	public int getTextColor(){
		return mTextColor;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * Load all attributes define in theme file and set to current theme container
	 * @param context - the application context
	 */
	public void load(Context context) {

		InputStream is = null;
		try {

			// Assets and drawables must come from the theme's package, so the given context is
			// swapped for that package's context unless the two match.
			if (!context.getPackageName().equals(this.mPackageName)) {
				context = ThemeUtil.createContextOfAPackage(context,
						this.mPackageName);
			}
			is = context.getAssets().open(mFileName);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(is, "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				if (eventType == XmlPullParser.START_TAG) {
					String name = xpp.getName();
					// Each handled tag calls next to step onto its text; the helper loops then run
					// until their closing tag, and the outer next continues past it.
					if (name.equals(BACKGROUND_TEXT)) {
						xpp.next();
						loadBackgrounds(context, xpp);
					} else if (name.equals(DIVIDER_TEXT)) {
						// A divider only skips its text; nothing is stored.
						xpp.next();
					} else if (name.equals(ICON_SET_TEXT)) {
						xpp.next();
						loadIcons(context, xpp);
					} else if (name.equals(STATUS_BAR_BOTTOM)) {
						mStatusBarBottom = new Icon();
						mStatusBarBottom.id = name;
						xpp.next();
						// The text is a drawable name or, through loadDrawable, a color starting
						// with '#'.
						mStatusBarBottom.name = xpp.getText();
						mStatusBarBottom.image = ThemeUtil.loadDrawable(context, mStatusBarBottom.name);
					}else if (name.equals(TEXT_COLOR_TEXT)){
						try {
							xpp.next();
							// Color.parseColor accepts forms like #RRGGBB; a bad or missing value
							// sets the color to 0 instead.
							mTextColor = Color.parseColor(xpp.getText());
						} catch (Exception e) {
							mTextColor = 0;
						}
					}
				}
				eventType = xpp.next();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch(OutOfMemoryError e){
			e.printStackTrace();
			return;
		} finally {
			try {
				if (is != null) is.close();
			} catch (IOException e) {
			}
		}
		this.mLoaded = true;
	}

	private void loadBackgrounds(Context context, XmlPullParser xpp)
			throws XmlPullParserException, IOException {

		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.END_TAG
					&& BACKGROUND_TEXT.equals(xpp.getName())) {
				break;
			}

			// Every start tag inside the section is one background: its tag name becomes the id
			// and its text the drawable name.
			if (eventType == XmlPullParser.START_TAG) {
				String name = xpp.getName();
				xpp.next();

				Icon icon = new Icon();
				icon.pkg_name = this.mPackageName;
				icon.id = name;
				icon.name = xpp.getText();
				// Default themes keep only a resource id looked up in this app's context, leaving
				// image null.
				if (mIsDefault) {
					icon.resId = ThemeUtil.getResId(context, icon.name,
							TYPE_DRAWABLE);
				} else {
					icon.image = ThemeUtil.loadDrawable(context, icon.name);
				}
				mBackgrounds.put(icon.name, icon);
			}
			eventType = xpp.next();
		}
	}

	private void loadIcons(Context context, XmlPullParser xpp)
			throws XmlPullParserException, IOException {

		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.END_TAG
					&& ICON_SET_TEXT.equals(xpp.getName())) {
				break;
			}

			if (eventType == XmlPullParser.START_TAG) {
				String name = xpp.getName();
				xpp.next();

				Icon icon = new Icon();
				icon.id = name;
				icon.pkg_name = mPackageName;
				icon.name = xpp.getText();
				if (mIsDefault) {

					icon.resId = ThemeUtil.getResId(context, icon.name,
							TYPE_DRAWABLE);
				} else {
					icon.image = ThemeUtil.loadDrawable(context, icon.name);
				}
				mIconSet.put(icon.id, icon);
			}
			eventType = xpp.next();
		}
	}

	/**
	 * Reads the text-visibility setting from Config rather than from the theme file.
	 */
	public int getTextVisibility(Context context){
		return Config.get(context).getTextActionVisible();
	}

	/**
	 * Tag names in info.xml that ThemeManager.loadTheme matches against.
	 */
	public static class Theme_Info {
		public static final String VERSION = "version";
		public static final String DESIGNER = "designer";
		public static final String DESCRIPTION = "description";
		public static final String PROTOTYPE = "prototype";
		public static final String NAME = "name";
		public static final String FILE_NAME = "file_name";
		public static final String PUBLISHED_DATE = "published_date";
	}

}
