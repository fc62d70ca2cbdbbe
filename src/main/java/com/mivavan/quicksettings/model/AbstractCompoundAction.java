/*
 * Holds a flat list of child actions behind one compound action and saves the compound together
 * with its children. addAction rejects any other compound, so nesting stays one level deep, and it
 * skips children that are already present. insertToDatabase writes the compound row first. It then
 * gives each child the new row id before that child inserts itself, so children added after
 * insertion are not saved by that call. Label, icon, launch intent and flatten all return null
 * here, and the three state queries all return false.
 */
package com.mivavan.quicksettings.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import com.mivavan.quicksettings.theme.Theme;

import java.util.ArrayList;

public abstract class AbstractCompoundAction extends CompoundAction {
    /**
     * Children are kept in the order they were added. contains and remove find them through
     * Action.equals, so matching is by id once an id is set.
     */
    ArrayList<Action> mActions = new ArrayList<Action>();

    @Override
    public void addAction(Action action) {
        if (action instanceof CompoundAction) {
          // Nesting goes only one level deep: any CompoundAction, including another instance of
          // this class, is rejected with ModelException.
          throw new ModelException("Can not add a compound action");
        }
        // A duplicate is ignored rather than added twice. Actions are matched by equals, which
        // compares ids, so two children still at id -1 count as the same only if they are one.
        if (!hasAction(action)) mActions.add(action);
    }

    @Override
    public boolean removeAction(Action action) {
        // Removes the first child that Action.equals matches. A different object with the same id
        // (other than -1) therefore removes the stored child. Returns false when nothing matches.
        return mActions.remove(action);
    }

    @Override
    public boolean hasAction(Action action) {
        return mActions.contains(action);
    }

    @Override
    public void removeAllAction() {
        mActions.clear();
    }

    @Override
    public String flatten() {
        return null;
    }

    @Override
    public String getLabel(Context context, int state) {
        return null;
    }

    public abstract ActionType getActionType();

    @Override
    public Drawable getIconDrawable(Context context, Theme helper) {
        return null;
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        return null;
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    public boolean isTwoState() {
        return false;
    }

    @Override
    public boolean isMultipleState() {
        return false;
    }

    @Override
    public boolean isStateless() {
        return false;
    }

    @Override
    public long insertToDatabase(SQLiteDatabase db, int setId) {
        // The set id is not one of these columns; only the children receive setId.
        ContentValues values = new ContentValues();
        // The data column receives whatever flatten returns, and that is null here unless a
        // subclass overrides it.
        values.put("data", flatten());
        values.put("row_index", rowItem);
        values.put("col_index", colItem);
        values.put("bg_name", bgName);
        values.put("bg_pkg", bgPkg);

        // db.insert returns the new row id, or -1 if the insert fails. Either value, cast to int,
        // becomes each child's action id.
        long result = db.insert("ActionTbl", null, values);
        // child actions reference the compound row by its new id
        for (Action action : mActions) {
            action.setActionId((int) result);
            action.insertToDatabase(db, setId);
        }

        return result;
    }
}
