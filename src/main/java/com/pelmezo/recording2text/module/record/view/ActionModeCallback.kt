/*
 * Implements ActionMode.Callback so one constructor flag decides whether an action mode starts;
 * the other callbacks handle nothing.
 */
package com.pelmezo.recording2text.module.record.view

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallback(private val disableActionMode: Boolean) : ActionMode.Callback {
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        // Returning false cancels the action mode, so passing true for disableActionMode blocks
        // it.
        return !disableActionMode
    }

    override fun onDestroyActionMode(mode: ActionMode) {}
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }
}
