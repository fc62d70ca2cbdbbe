/*
 * Compound action of the rotate kind, identified by a numeric id. It flattens as
 * "rotatecompound:<id>", so id 7 gives "rotatecompound:7".
 */
package com.mivavan.quicksettings.model;

import android.content.Context;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class RotateCompoundAction extends AbstractCompoundAction {
    public static final String SCHEME = "rotatecompound";
    private long mId;

    public RotateCompoundAction(long id) {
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
        return ActionType.COMPOUND_ROTATE;
    }

	/**
	 * The label of this action does not come from the action text.
	 */
	@Override
	public boolean isDependOnActionText() {
		return false;
	}
}
