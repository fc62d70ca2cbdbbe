/*
 * Enumerates the kinds of action, each with a numeric ID from 0 to 4, and converts an integer ID
 * or an Action object back to its kind.
 */
package com.mivavan.quicksettings.model;

public enum ActionType {
    ATOM(0), COMPOUND_ROTATE(1), COMPOUND_CONTROL(2), COMPOUND_TOGGLE_PARENT(3), COMPOUND_TOGGLE_CHILDREN(
            4), ;

    public int ID = 0;

    private ActionType(int id) {
        this.ID = id;
    }

    /**
     * Maps an ID to its constant; for example, 2 gives COMPOUND_CONTROL. Any unknown ID falls back
     * to ATOM.
     */
    public ActionType create(int id) {
        ActionType type;
        switch (id) {
        case 0:
            type = ATOM;
            break;
        case 1:
            type = COMPOUND_ROTATE;
            break;
        case 2:
            type = COMPOUND_CONTROL;
            break;
        case 3:
            type = COMPOUND_TOGGLE_PARENT;
            break;
        case 4:
            type = COMPOUND_TOGGLE_CHILDREN;
            break;

        default:
            type = ATOM;
            break;
        }
        return type;
    }

    /**
     * Compound actions report their own type, and anything else counts as ATOM.
     */
    public ActionType create(Action action) {
        if (action instanceof AbstractCompoundAction) {
            return ((AbstractCompoundAction) action).getActionType();
        }
        return ATOM;
    }

}
