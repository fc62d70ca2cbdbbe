/*
 * Single-method callback that hands the chosen Action to the implementer.
 */
package com.mivavan.quicksettings.model;

public interface ActionPickListener {

    void onPick(Action action);

}
