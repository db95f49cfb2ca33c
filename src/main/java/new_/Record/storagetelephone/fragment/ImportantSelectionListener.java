/*
 * The adapter calls onResult with the new selection state, and this keeps an
 * ImportantListFragment's menu and icon in step with it. On entering selection mode it also
 * attaches an ImportantTitleClickListener to the action bar title, and that listener clears the
 * selection when the title is tapped.
 */
package new_.Record.storagetelephone.fragment;

import android.view.Menu;

import new_.Record.storagetelephone.adapter.OnResultListener;
import new_.Record.storagetelephone.R;

/**
 * Receives selection-mode changes from the adapter. It switches the owner's menu items and action
 * bar icon between the normal set and the selection set.
 */
final class ImportantSelectionListener implements OnResultListener {

    final ImportantListFragment owner;

    ImportantSelectionListener(ImportantListFragment recordListFragment) {
        owner = recordListFragment;
    }

    @Override
    public final void onResult(boolean selection) {
        // A null menu means there is nothing to update yet, so the call does nothing.
        if (owner.optionsMenu != null) {
            Menu menu = owner.optionsMenu;
            // The settings and search items are always shown or hidden together.
            menu.findItem(R.id.action_settings).setVisible(!selection);
            owner.optionsMenu.findItem(R.id.action_search).setVisible(!selection);
            // The select item is hidden in both modes.
            owner.optionsMenu.findItem(R.id.action_select).setVisible(false);
            owner.optionsMenu.findItem(R.id.action_share).setVisible(selection);
            owner.optionsMenu.findItem(R.id.action_delete).setVisible(selection);
            if (selection) {
                owner.mainActivity.getActionBar().setIcon(owner.getResources().getDrawable(R.drawable.qwart_quit));
                // Tapping the action bar title leaves selection mode
                int titleID = owner.getResources().getIdentifier("action_bar_title", "id", "android");
                // Each entry installs a new listener in place of the old one; leaving selection
                // mode does not remove it, so the title keeps the last listener set here.
                owner.mainActivity.findViewById(titleID).setOnClickListener(new ImportantTitleClickListener(this));
            } else {
                // Leaving selection mode restores only the icon here; the title and check-all item
                // keep their state.
                owner.mainActivity.getActionBar().setIcon(owner.getResources().getDrawable(R.drawable.icon));
            }
        }
    }

}
