/*
 * Declares an enum with no constants, so a WidgetType variable can only hold null.
 */
package com.mivavan.quicksettings.model;

public enum WidgetType {
	;
}
