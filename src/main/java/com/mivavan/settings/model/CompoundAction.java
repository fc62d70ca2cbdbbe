/*
 * Abstract action that contains other actions, with check, remove, add and clear operations.
 * addAction may throw ModelException.
 */
package com.mivavan.settings.model;

public abstract class CompoundAction extends Action {

	public abstract boolean hasAction(Action action);	
	public abstract boolean removeAction(Action action);
	public abstract void addAction(Action action) throws ModelException;
	public abstract void removeAllAction();	
}
