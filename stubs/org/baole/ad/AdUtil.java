// SKELETON: signatures only, replaced by its real class before landing
package org.baole.ad;

import android.app.Activity;

public class AdUtil { public static void setup(Activity a, int containerId) { } }
