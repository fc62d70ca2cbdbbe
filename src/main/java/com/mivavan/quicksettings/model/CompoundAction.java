/*
 * Abstract action that groups other actions, letting subclasses add, check, remove and clear
 * members; adding may throw ModelException.
 */
package com.mivavan.quicksettings.model;

public abstract class CompoundAction extends Action {

    /**
     * @throws ModelException
     */
    public abstract void addAction(Action actionCompound) throws ModelException;

    public abstract boolean hasAction(Action actionCompound);

    public abstract boolean removeAction(Action actionCompound);
    
    public abstract void removeAllAction();
}
