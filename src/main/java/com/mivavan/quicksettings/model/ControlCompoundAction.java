/*
 * Compound action of the control kind, identified by a numeric id. It flattens as
 * "controlcompound:<id>", so id 7 gives "controlcompound:7".
 */
package com.mivavan.quicksettings.model;

import android.content.Context;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class ControlCompoundAction extends AbstractCompoundAction {
    public static final String SCHEME = "controlcompound";
    private long mId;

    public ControlCompoundAction(long id) {
        this.mId = id;
    }

    @Override
    public String flatten() {
        return SCHEME + ":" + mId;
    }

    /**
     * Returns no icon, so callers must handle null.
     */
    @Override
    public Icon getIcon(Context context, Theme iconSet) {
        return null;
    }


    @Override
    public ActionType getActionType() {
        return ActionType.COMPOUND_CONTROL;
    }

	/**
	 * The label of this action does not come from the action text.
	 */
	@Override
	public boolean isDependOnActionText() {
		return false;
	}
}
