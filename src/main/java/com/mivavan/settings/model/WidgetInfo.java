/*
 * Immutable holder for a widget id, an action id and a size value, all set once in the
 * constructor.
 */
package com.mivavan.settings.model;

public class WidgetInfo
{

	public final int widgetId;
	public final int actionId;
	public final int size;
	
	public WidgetInfo(int appWidgetId, int id, int size)
	{
		this.widgetId = appWidgetId;
		this.actionId = id;
		this.size = size;
	}

}
