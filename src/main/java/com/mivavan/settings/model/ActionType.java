/*
 * Kinds of action, each carrying a numeric ID, with helpers that turn a code or an action into a
 * kind.
 */
package com.mivavan.settings.model;

public enum ActionType {
	ATOM(0), COMPOUND_ROTATE(1), COMPOUND_CONTROL(2), COMPOUND_TOGGLE_PARENT(3), COMPOUND_TOGGLE_CHILDREN(4);

	public int ID = 0;	
	
	ActionType(int id) {
		this.ID = id;
	}
	
	/**
	 * Codes 0 to 4 map to the constant with that ID, and any other code gives ATOM. This is an
	 * instance method, so it is called on any existing constant.
	 */
	public ActionType create(int type) {
		ActionType at = null;
		switch (type) {
		case 0:
			at = ATOM;
			break;
		case 1:
			at = COMPOUND_ROTATE;
			break;
		case 2:
			at = COMPOUND_CONTROL;
			break;
		case 3:
			at = COMPOUND_TOGGLE_PARENT;
			break;
		case 4:
			at = COMPOUND_TOGGLE_CHILDREN;
			break;
		default:
			at = ATOM;
			break;
		}
		return at;
	}
	
	/**
	 * Compound actions report their own type; every other action counts as ATOM.
	 */
	public ActionType create(Action action) {
		if (action instanceof AbstractCompoundAction) {
			return ((AbstractCompoundAction) action).getActionType();
		} else {
			return ATOM;
		}
	}
	
	
}
