/*
 * Compound action of the rotate kind, known only by its id. It has no icon of its own and does not
 * depend on action text.
 */
package com.mivavan.settings.model;

import android.content.Context;

import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;

public class RotateCompoundAction extends AbstractCompoundAction {
	public static final String SCHEME = "rotatecompound";
	private long mId;
	
	public RotateCompoundAction(long id) {
		mId = id;
	}
	
	@Override
	public ActionType getActionType() {
		return ActionType.COMPOUND_ROTATE;
	}

	@Override
	public Icon getIcon(Context context,Theme iconTheme) {
		return null;
	}
	
	public boolean isDependOnActionText() {
		return false;
	}

	/**
	 * Example: id 7 flattens to rotatecompound:7.
	 */
	@Override
	public String flatten() {
		return SCHEME + ":" + mId;
	}
}
