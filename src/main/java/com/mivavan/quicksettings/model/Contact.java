// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model;

import android.content.Context;

public class Contact { public Contact(Context c, People p) { } }
