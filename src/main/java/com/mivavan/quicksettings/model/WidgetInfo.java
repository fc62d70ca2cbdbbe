/*
 * Immutable record of one app widget: its widget id, the action id it shows, and a size code.
 */
package com.mivavan.quicksettings.model;

public class WidgetInfo {
	public final int widgetId;
	public final int actionId;
	public final int size;

	public WidgetInfo(int appWidgetId, int actionId, int size) {
		this.widgetId = appWidgetId;
		this.actionId = actionId;
		this.size = size;
	}

}
