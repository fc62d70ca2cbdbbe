package com.mivavan.quicksettings.model;

/**
 * A row of a list dialog: its text and the resource id of its icon. Lists show toString().
 */
public class Item {
	public final String text;
	public final int icon;

	public Item(String text, int icon) {
		this.text = text;
		this.icon = icon;
	}

	@Override
	public String toString() {
		return text;
	}
}
