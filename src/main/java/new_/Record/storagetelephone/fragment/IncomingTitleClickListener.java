/*
 * Runs when the action bar title is tapped during selection. It clears the adapter's selection,
 * asks the adapter again whether selection mode is on, and sets the fragment's menu to the
 * matching item set. The fragment is reached as owner.owner through the selection listener that
 * attached this click listener. Its menu is used without a null check, so it must already exist.
 */
package new_.Record.storagetelephone.fragment;

import android.view.View;
import new_.Record.storagetelephone.R;

/**
 * Handles a tap on the action bar title by clearing the selection and resetting the owner's menu
 * to match.
 */
final class IncomingTitleClickListener implements android.view.View.OnClickListener {

    final IncomingSelectionListener owner;

    IncomingTitleClickListener(IncomingSelectionListener incomingSelectionListener) {
        owner = incomingSelectionListener;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.adapter.clearSelection();
        // The adapter is checked again after clearing. If it still reports selection mode, the
        // selection item set stays visible instead of the normal one.
        if(owner.owner.adapter.isSelectionMode()){
            owner.owner.menu.findItem(R.id.action_settings).setVisible(false);
            owner.owner.menu.findItem(R.id.action_search).setVisible(false);
            // Select is hidden in both branches.
            owner.owner.menu.findItem(R.id.action_select).setVisible(false);
            owner.owner.menu.findItem(R.id.action_share).setVisible(true);
            owner.owner.menu.findItem(R.id.action_delete).setVisible(true);
        }else{
            // Only the normal branch resets the title and hides check-all. The selection branch
            // leaves both as they were.
            owner.owner.activity.getActionBar().setTitle(owner.owner.getString(R.string.app_name));
            owner.owner.menu.findItem(R.id.action_settings).setVisible(true);
            owner.owner.menu.findItem(R.id.action_search).setVisible(true);
            owner.owner.menu.findItem(R.id.action_select).setVisible(false);
            owner.owner.menu.findItem(R.id.action_share).setVisible(false);
            owner.owner.menu.findItem(R.id.action_delete).setVisible(false);
            owner.owner.menu.findItem(R.id.action_check_all).setVisible(false);
        }
    }

}
