// Stand-in for org.baole.ad.AdUtil, the ad service of the free build. No ad network is reached:
// the ad container stays empty and the screen runs without it.
package org.baole.ad;

import android.app.Activity;

public class AdUtil {

	public static void setup(Activity activity, int containerId) {
	}
}
