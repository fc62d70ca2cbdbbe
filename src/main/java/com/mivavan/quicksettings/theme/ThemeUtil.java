/*
 * Static helpers that resolve theme resources by name inside a given package's context.
 */
package com.mivavan.quicksettings.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ThemeUtil {

	public static Context createContextOfAPackage(Context context, String packageName)
			throws PackageManager.NameNotFoundException {

		// Throws NameNotFoundException when the package isn't installed; callers use that to skip
		// a theme or return null.
		return context.createPackageContext(packageName,Context.CONTEXT_IGNORE_SECURITY);
	}

	public static Drawable loadDrawable(Context context, String drawableName) {
		Drawable d = null;
		if(context != null && !TextUtils.isEmpty(drawableName)){
			// Looks the name up as a drawable in the context's own package. When it is absent, a
			// name starting with '#' is parsed as a color, so #FF0000 gives a solid red
			// ColorDrawable; anything else gives null.
			int resId = context.getResources().getIdentifier(drawableName,"drawable", context.getPackageName());
			if(resId != 0){
				d = context.getResources().getDrawable(resId);
		    } else{
		    	if(drawableName.startsWith("#")){
		    		d = new ColorDrawable(Color.parseColor(drawableName));
		    	}
		    }
	    }
		return d;
	}
	
	public static int getResId (Context context, String resName, String type) {
		int resID = 0;
		
		if(context != null && !TextUtils.isEmpty(resName)){
			// getIdentifier returns 0 when nothing matches, and a null context or an empty name
			// also gives 0.
			resID = context.getResources().getIdentifier( resName, type, context.getPackageName());
		}
		return resID;
	}
}
