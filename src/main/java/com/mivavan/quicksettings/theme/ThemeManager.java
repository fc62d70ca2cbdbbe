/*
 * Finds and keeps the themes available to the app. These are an optional built-in theme from the
 * app's own assets, plus one set from each installed package with an activity matching the filter
 * action and category taken from resources. For every package, readXml parses assets/info.xml, and
 * each theme element becomes a Theme whose info comes from loadTheme, stored under package name
 * plus theme name. Full theme content is loaded only on first use, by getThemes and getTheme.
 * hasChange later reconciles the stored themes with the plugins currently installed, dropping
 * removed ones and reading new ones.
 */
package com.mivavan.quicksettings.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.mivavan.quicksettings.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ThemeManager {
	/**
	 * Cap on stored themes; init adds the configured count of default themes to it.
	 */
	private static final int MAX_THEME_PLUG = 5;
	private static ThemeManager mInstance = null;
	private Context mContext;
	//The theme list which we can get 
	private HashMap<String, Theme> mThemeList ; 
	private boolean mHasDefaultTheme = false;
	private int mMaxCount = MAX_THEME_PLUG; 
	private String mFiltAction ="";
	private String mFiltCategory = "";

	/**
	 * Get the ThemeManager instance 
	 * @param context
	 * @return
	 */
	public static ThemeManager getInstance(Context context){
		synchronized (ThemeManager.class) {
		// Only the first caller's context is kept; later contexts are ignored once the single
		// instance exists.
		if (mInstance == null)
			mInstance = new ThemeManager(context);

		}
		return mInstance;
	}

	protected ThemeManager(Context context) {
		mThemeList = new HashMap<String, Theme>();
		this.mContext = context;
		init();
	}

	/**
	 * Scan all theme plugins in current system 
	 */
	private void init(){
		//check the default theme
		mHasDefaultTheme = mContext.getResources().getBoolean(R.bool.has_default_theme);
		if(mHasDefaultTheme){
			mMaxCount += mContext.getResources().getInteger(R.integer.default_theme_amount);
			try {
				// The built-in theme is read from this app's own assets with isDefault true,
				// before any plugins, so it counts toward the cap first.
				readXml(mContext, true);
			} catch (IOException e) {
				e.printStackTrace();
			
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			};
		}

		mFiltAction = mContext.getString(R.string.filter_action);
		mFiltCategory = mContext.getString(R.string.filter_category);

		Intent intent = new Intent(mFiltAction);
		intent.addCategory(mFiltCategory);

		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent,PackageManager.GET_SIGNATURES);

		// One try wraps the whole loop, so a package that fails to open or parse stops the scan of
		// every package after it.
		try {

			int size = list.size();
			String packageName;
			Context remoteContext;

			for (int i = 0; i < size; i++) {
				packageName = list.get(i).activityInfo.packageName;
				remoteContext = ThemeUtil.createContextOfAPackage(mContext, packageName);
				readXml(remoteContext, false);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read the XML file which contains the information of the theme 
	 * @param context - the application context
	 * @param isDefault - true if parse the default theme
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private void readXml(Context context, boolean isDefault) throws IOException, XmlPullParserException{
		// Every theme package must ship assets/info.xml; a missing file throws IOException to the
		// caller.
		InputStream is = context.getAssets().open("info.xml");
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(is, "UTF-8");
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {
					String name = xpp.getName();

					if (name.equals("theme")) {
						// The cap counts themes across all packages. Once it is reached, this file
						// stops parsing, and any later file stops at its first theme.
						if(mThemeList.size() >= mMaxCount){
							break;
						}
						// nextTag moves onto the theme's first child tag, which is where loadTheme
						// expects to start.
						xpp.nextTag();
						Theme theme = loadTheme(context, xpp);
						theme.setDefault(isDefault);
						theme.setPackageName(context.getPackageName());
						theme.getInfo().setPackageName(context.getPackageName());
						// The key is package name plus theme name, so pkg and Blue give pkgBlue; a
						// duplicate key replaces the earlier theme.
						mThemeList.put(theme.getPackageName() + theme.getInfo().getName(), theme);
					}
				}
				eventType = xpp.next();
			}
		} finally {
			is.close();
		}
	}

	private Theme loadTheme(Context context, XmlPullParser xpp) throws XmlPullParserException, IOException {

		Theme result = new Theme();
		ThemeInfo info = new ThemeInfo();
		String value;
		int eventType = xpp.getEventType();
		// name tracks the element at the current event. On a child's start tag, next steps onto
		// its text, and the tag name read before that step picks which field gets the text.
		String name = xpp.getName();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			// Ends at the theme's closing tag, leaving the parser there for readXml's next call.
			if (eventType == XmlPullParser.END_TAG && "theme".equals(name)) {
				break;

			}
			if (eventType == XmlPullParser.START_TAG) {

				xpp.next();
				value = xpp.getText();
				if (name.equals(Theme.Theme_Info.DESCRIPTION)) {
					info.setDescriptioin(value);
				} else if (name.equals(Theme.Theme_Info.DESIGNER)) {
					info.setDesigner(value);
				} else if (name.equals(Theme.Theme_Info.FILE_NAME)) {
					result.setFileName(value);
				} else if (name.equals(Theme.Theme_Info.NAME)) {
					info.setName(value);
				} else if (name.equals(Theme.Theme_Info.PROTOTYPE)) {
					info.setPrototype(ThemeUtil.loadDrawable(context, value));
				} else if (name.equals(Theme.Theme_Info.PUBLISHED_DATE)) {
					info.setPublishedDate(value);
				} else if (name.equals(Theme.Theme_Info.VERSION)) {
					info.setVersion(value);
				}
			}
			eventType = xpp.next();
			name = xpp.getName();
		}

		result.setInfo(info);
		return result;
	}

	/**
	 * Get all Themes
	 * @return all themes
	 */
	public ArrayList<Theme> getThemes(){
		int size = mThemeList.size();
		ArrayList<Theme> lst;
		if (size < 1) {
			lst = new ArrayList<Theme>();
		} else {
			//Get the key set and convert it into an array of String
			String[] key= new String[size];
			mThemeList.keySet().toArray(key);
			
			lst = new ArrayList<Theme>();
			for (int i = 0; i < size; i++) {
				Theme theme = mThemeList.get(key[i]);
				
				//load if theme isn't loaded.	
				if(!theme.isLoaded()) {
					// Loading uses this manager's context; Theme.load switches to the theme's own
					// package by itself.
					theme.load(mContext);
				}
				
				lst.add(theme);
			}
			// Sorted by package plus name, so pkgBlue comes before pkgRed.
			Collections.sort(lst, new ThemeComparator());
		}
		return lst;
	}

	/**
	 * Sortable theme collection  
	 */
	private class ThemeComparator implements Comparator<Theme> {

		@Override
		public int compare(Theme lhs, Theme rhs) {
			int result;
			// A null theme sorts first, and a null package or name is treated as an empty string.
			if (lhs == null) {
				result = -1;
			} else if (rhs == null) {
				result = 1;
			} else {
				String pkg1 = lhs.getPackageName() == null ? "" : lhs.getPackageName();
				String name1 = lhs.getInfo().getName() == null ? "" : lhs.getInfo().getName();

				String pkg2 = rhs.getPackageName() == null ? "" : rhs.getPackageName();
				String name2 = rhs.getInfo().getName() == null ? "" : rhs.getInfo().getName();;

				result = (pkg1 + name1).compareTo(pkg2 + name2);
			}
			return result;
		}

	}
	
	/**
	 * Sortable Theme information collection 
	 */
	private class ThemeInfoComparator implements Comparator<ThemeInfo> {

		@Override
		public int compare(ThemeInfo lhs, ThemeInfo rhs) {
			int result;
			if (lhs == null) {
				result = -1;
			} else if (rhs == null) {
				result = 1;
			} else {
                // A null package counts as this app's package. Themes of this app come first,
                // ordered by name alone, and the others sort by package plus name. For example,
                // with own package app, (app, Zen) precedes (pkgA, Blue).
                String lhsPkg = lhs.getPackageName() == null ? mContext.getPackageName() : lhs.getPackageName();
                String rhsPkg = rhs.getPackageName() == null ? mContext.getPackageName() : rhs.getPackageName();
                String lhsName=  lhs.getName() == null ? "" : lhs.getName();
                String rhsName = rhs.getName() == null ? "" : rhs.getName();;
                
                if(lhsPkg.equals(mContext.getPackageName()) && rhsPkg.equals(mContext.getPackageName())){
                    result = (lhsName).compareTo(rhsName);
                } else if (lhsPkg.equals(mContext.getPackageName())){
                    result = -1;
                } else if (rhsPkg.equals(mContext.getPackageName())){
                    result = 1;
                } else {
                    result = (lhsPkg + lhsName).compareTo(rhsPkg + rhsName);
                }
			}
			return result;
		}
	}
	
	public ArrayList<ThemeInfo> getThemeInfos(){
        int size = mThemeList.size();
        ArrayList<ThemeInfo> lst;
        if (size < 1) {
            lst = new ArrayList<ThemeInfo>();
        } else {
            //Get the key set and convert it into an array of String
            String[] key= new String[size];
            mThemeList.keySet().toArray(key);
            
            lst = new ArrayList<ThemeInfo>();
            for (int i = 0; i < size; i++) {
                Theme theme = mThemeList.get(key[i]);
                lst.add(theme.getInfo());
            }
            Collections.sort(lst, new ThemeInfoComparator());
        }
        return lst;
    }

	/**
	 * With an empty package the theme is looked up in this app; with an empty or unknown name,
	 * null is returned. For another package, any failure while loading yields null.
	 */
	public Theme getTheme(String pkg_name, String name){
		Theme theme = null;
		// An empty package means this app; an empty name returns null without any lookup.
		if(TextUtils.isEmpty(pkg_name)){

			if(!TextUtils.isEmpty(name)){
				theme =  mThemeList.get(mContext.getPackageName() + name);
				if(theme != null && !theme.isLoaded()){
					theme.load(mContext);
				}
			}
		} else {
			try{
				// An unknown key leaves theme null, and the call on it ends in the outer catch,
				// which returns null.
				theme = mThemeList.get(pkg_name + name);
				if(!theme.isLoaded()){
					try{
						// The theme is loaded with the plugin's own context; any Throwable,
						// including running out of memory, discards the theme.
						Context context = ThemeUtil.createContextOfAPackage(mContext, pkg_name);
						theme.load(context);
					} catch (Throwable e){
						theme = null;
					}
				}
			} catch (Exception e){
				theme = null;
			}
		}
		return theme;
	}

	/**
	 * Get a Background of a package 
	 * @param client - the client application package name
	 * @param id - background id 
	 * @return the background item 
	 */
	public Icon getIconBackGround(String client, String id){
		Icon background = null;
		// An empty id returns null; otherwise the Icon is built without consulting any loaded
		// theme.
		if(TextUtils.isEmpty(id)) {
			background = null;
		}
		else{
			Context context;
			background = new Icon();
			background.name = id;
			background.pkg_name = client;
			try{
				// An empty client or this app's own package gives only a resource id (0 if
				// absent). Another package gives a drawable, and a package that isn't installed
				// returns null.
				if(TextUtils.isEmpty(client) ||	mContext.getPackageName().equals(client)){
					//Get in own package 
					background.resId = ThemeUtil.getResId(mContext, id, Theme.TYPE_DRAWABLE);
				} else {
					//Get from other package
					context = ThemeUtil.createContextOfAPackage(mContext, client);
					background.image = ThemeUtil.loadDrawable(context,id);
				}
			} catch(PackageManager.NameNotFoundException e){
				background = null;
				e.printStackTrace();
			}
		}
		return background;
	}

	public boolean hasDefaultThemes(){
		return mHasDefaultTheme;
	}

	public boolean hasPluginThemes(Context context){

		// Queries with the given context's PackageManager, but takes the filter strings from this
		// manager's context; returns true when at least one matching activity exists.
		String filterAction = mContext.getString(R.string.filter_action);
		String filterCategory = mContext.getString(R.string.filter_category);
		Intent intent = new Intent(filterAction);
		intent.addCategory(filterCategory);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent,PackageManager.GET_SIGNATURES);
		return (list.size() == 0? false: true);
	}

	/**
	 * Check if themes have changed.
	 * @return true if theme has changed
	 */
	public boolean hasChange() {
		boolean result = false;

		int size = mThemeList.size();
		// With no stored themes, any installed plugin counts as a change: all plugins are read,
		// and true is returned even if reading fails partway.
		if (size < 1) {
			Intent intent = new Intent(mFiltAction);
			intent.addCategory(mFiltCategory);
			PackageManager pm = mContext.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent,PackageManager.GET_SIGNATURES);

			if( list.size() == 0) {
				result = false;
			} else {

				try {

					int count = list.size();
					String packageName;
					Context remoteContext;

					for (int i = 0; i < count; i++) {
						packageName = list.get(i).activityInfo.packageName;
						remoteContext = ThemeUtil.createContextOfAPackage(mContext, packageName);
						readXml(remoteContext, false);
					}

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				result = true;
			}

		} else { // Get the key set and convert it into an array of String
			String[] key = new String[size];
			mThemeList.keySet().toArray(key);
			
			Intent intent = new Intent(mFiltAction);
			intent.addCategory(mFiltCategory);
			PackageManager pm = mContext.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(intent,PackageManager.GET_SIGNATURES);

			// With no plugins installed, every non-default theme is dropped, and true is returned
			// if at least one was.
			if (list.isEmpty()) {
				for (int i = 0; i < key.length; i++) {
					if (!mThemeList.get(key[i]).isDefault()) {
						if(!result){
							result = true;
						}
						mThemeList.remove(key[i]);
					}
				}

			} else {

				// mark[j] becomes 1 when plugin j owns a stored theme, and a key is nulled once
				// its package is found installed.
				int[] mark = new int[list.size()];

				try {
					String k;
					for (int i = 0; i < key.length; i++) {
						k = key[i];
						if (!TextUtils.isEmpty(k)) {
							for (int j = 0; j < list.size(); j++) {
								String pkg = list.get(j)
										.activityInfo.packageName;
								// The key's theme must belong to this very package; the key
								// alone, package name followed by theme name, can't tell.
								if (pkg.equals(mThemeList.get(k).getPackageName())) {
									key[i] = null;
									mark[j] = 1;
									break;
								}
							}
						}
					}

					// Keys still set belong to packages that are no longer installed; they are
					// removed unless they belong to the built-in theme.
					for (int i = 0; i < key.length; i++) {
						k = key[i];
						if (k != null) {
							if (!mThemeList.get(k).isDefault()) {
								if(!result){
									result = true;
								}
								mThemeList.remove(k);
							}
						}
					}

					// Unmarked plugins are new, so each is read and reported as a change. For
					// example, stored themes from pkgA and pkgB with pkgA and pkgC installed drops
					// pkgB, reads pkgC and returns true.
					for (int i = 0; i < mark.length; i++) {
						if (mark[i] == 0) {
							if (!result) {
								result = true;
							}
							Context remoteContext = ThemeUtil.createContextOfAPackage(mContext, list.get(i).activityInfo.packageName);
							if(remoteContext != null) {
								readXml(remoteContext, false);
							}
						}
					}

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
