/*
 * Two-state compound action identified by a numeric id. It flattens as "togglecompound:<id>", so
 * id 3 gives "togglecompound:3".
 */
package com.mivavan.quicksettings.model;

import android.content.Context;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class ToggleCompoundAction extends AbstractCompoundAction {
    public static final String SCHEME = "togglecompound";

    private long mId;
    /**
     * This field is private and never assigned after initialization, so getActionType always
     * returns COMPOUND_TOGGLE_PARENT.
     */
    private boolean isToggleParent = true;

    public ToggleCompoundAction(long id) {
        this.mId = id;
    }

    @Override
    public String flatten() {
        return SCHEME + ":" + mId;
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public Icon getIcon(Context context, Theme iconSet) {
        // Returns no icon, so callers must handle null.
        return null;
    }

    @Override
    public ActionType getActionType() {
        return isToggleParent ? ActionType.COMPOUND_TOGGLE_PARENT
                : ActionType.COMPOUND_TOGGLE_CHILDREN;
    }

	@Override
	public boolean isDependOnActionText() {
		return false;
	}
}
