/*
 * ImportantSelectionListener attaches this to the action bar title when selection mode starts. A
 * click reaches the fragment through owner.owner, clears the adapter's selection, and then shows
 * whichever item set matches the adapter's mode after clearing. optionsMenu is read without a null
 * check, so the menu must already exist when the title is tapped.
 */
package new_.Record.storagetelephone.fragment;

import android.view.View;
import new_.Record.storagetelephone.R;

/**
 * Handles a tap on the action bar title by clearing the selection and resetting the owner's menu
 * to match.
 */
final class ImportantTitleClickListener implements android.view.View.OnClickListener {

    final ImportantSelectionListener owner;

    ImportantTitleClickListener(ImportantSelectionListener importantSelectionListener) {
        owner = importantSelectionListener;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.adapter.clearSelection();
        // The adapter is checked again after clearing. If it still reports selection mode, the
        // selection item set stays visible instead of the normal one coming back.
        if(owner.owner.adapter.isSelectionMode()){
            owner.owner.optionsMenu.findItem(R.id.action_settings).setVisible(false);
            owner.owner.optionsMenu.findItem(R.id.action_search).setVisible(false);
            owner.owner.optionsMenu.findItem(R.id.action_select).setVisible(false);
            owner.owner.optionsMenu.findItem(R.id.action_share).setVisible(true);
            owner.owner.optionsMenu.findItem(R.id.action_delete).setVisible(true);
        }else{
            // Only this branch resets the title and hides action_check_all; this method itself
            // never changes the action bar icon.
            owner.owner.mainActivity.getActionBar().setTitle(owner.owner.getString(R.string.app_name));
            owner.owner.optionsMenu.findItem(R.id.action_settings).setVisible(true);
            owner.owner.optionsMenu.findItem(R.id.action_search).setVisible(true);
            owner.owner.optionsMenu.findItem(R.id.action_select).setVisible(false);
            owner.owner.optionsMenu.findItem(R.id.action_share).setVisible(false);
            owner.owner.optionsMenu.findItem(R.id.action_delete).setVisible(false);
            owner.owner.optionsMenu.findItem(R.id.action_check_all).setVisible(false);
        }
    }

}
