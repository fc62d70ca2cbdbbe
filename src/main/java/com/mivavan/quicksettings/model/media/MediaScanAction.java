package com.mivavan.quicksettings.model.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class MediaScanAction extends SettingToggleAction {

	public MediaScanAction() {
		super(ID_MEDIA_SCAN);
	}

	public boolean isInstantExcutable() {
		return true;
	}

	
	/**
	 * Offered for SDK levels 0 to 8.
	 */
	public int[] getSupportedSDKRange() {
		return new int[] {0, Build.VERSION_CODES.FROYO};
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.media_scanner);
	}

	public boolean isStateless() {
		return true;
	}

	protected String getID(int state) {
		return "scan";
	}


	public void execute(Context context) {
		// Pretend the external storage was remounted so the media scanner rescans it
		    context.sendBroadcast(new Intent(
		            Intent.ACTION_MEDIA_MOUNTED,
		            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	}

}
