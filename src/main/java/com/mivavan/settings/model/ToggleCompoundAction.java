/*
 * Represents one toggle inside a compound action, identified by a numeric id and flattened as
 * "togglecompound", a colon and that id. It reports itself as two-state and returns a null icon.
 * Its action type is parent or children depending on mIsParentToggle.
 */
package com.mivavan.settings.model;

import android.content.Context;

import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;

public class ToggleCompoundAction extends AbstractCompoundAction {

    public static final String SCHEME = "togglecompound";

    private long mId;

    private boolean mIsParentToggle = true;

    public ToggleCompoundAction(long id) {
        mId = id;
    }
    @Override
    public String flatten() {
        // An id of 42 flattens to "togglecompound:42".
        return SCHEME + ":" + mId;
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        return null;
    }

    @Override
    public ActionType getActionType() {
        return mIsParentToggle ? ActionType.COMPOUND_TOGGLE_PARENT : ActionType.COMPOUND_TOGGLE_CHILDREN;
    }

    @Override
    public boolean isDependOnActionText() {
        return false;
    }
}
