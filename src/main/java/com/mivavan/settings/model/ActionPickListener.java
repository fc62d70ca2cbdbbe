/*
 * Callback through which a picked Action is handed to its listener.
 */
package com.mivavan.settings.model;

public interface ActionPickListener {
	void onPick(Action action);
}
