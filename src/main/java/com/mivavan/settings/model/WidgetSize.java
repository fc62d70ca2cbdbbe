/*
 * Lists five widget layouts with codes 0 to 4 and maps a code back to its constant.
 */
package com.mivavan.settings.model;

public enum WidgetSize
{
	_1x1(0), _2x1(1), _3x1(2), _4x1(3), _1x4(4);
	public int ID;

	private WidgetSize(int id)
	{
		ID = id;
	}

	/**
	 * Any code outside 0 to 4, such as 7 or -1, falls back to _1x1, so the result is never null.
	 */
	public static WidgetSize genWidgetSize(int id)
	{
		WidgetSize wSize = null;
		switch (id)
		{
		case 0:
			wSize = _1x1;
			break;
		case 1:
			wSize = _2x1;
			break;
		case 2:
			wSize = _3x1;
			break;
		case 3:
			wSize = _4x1;
			break;
		case 4:
			wSize = _1x4;
			break;
		default:
			wSize = _1x1;
		}

		return wSize;
	}
}
