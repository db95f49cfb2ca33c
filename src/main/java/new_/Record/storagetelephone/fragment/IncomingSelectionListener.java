/*
 * Keeps the fragment's options menu and action bar in step with the adapter's selection mode. The
 * adapter calls onResult with the new mode, and five menu items follow that one flag. Entering
 * selection also swaps the icon and hooks the action bar title to an IncomingTitleClickListener,
 * which clears the selection when the title is tapped.
 */
package new_.Record.storagetelephone.fragment;

import android.view.Menu;

import new_.Record.storagetelephone.adapter.OnResultListener;
import new_.Record.storagetelephone.R;

/**
 * Receives selection-mode changes from the adapter. It switches the owner's menu items and action
 * bar icon between the normal set and the selection set.
 */
final class IncomingSelectionListener implements OnResultListener {

    final IncomingListFragment owner;

    IncomingSelectionListener(IncomingListFragment recordListFragment) {
        owner = recordListFragment;
    }

    @Override
    public final void onResult(boolean selection) {
        // A null menu means there is nothing to update yet, so the call does nothing.
        if (owner.menu != null) {
            Menu menu = owner.menu;
            // The settings and search items are always shown or hidden together.
            menu.findItem(R.id.action_settings).setVisible(!selection);
            owner.menu.findItem(R.id.action_search).setVisible(!selection);
            // Select is hidden in both modes, and action_check_all is not touched here.
            owner.menu.findItem(R.id.action_select).setVisible(false);
            // Share and delete take the flag itself, while settings and search take its opposite.
            owner.menu.findItem(R.id.action_share).setVisible(selection);
            owner.menu.findItem(R.id.action_delete).setVisible(selection);
            if (selection) {
                owner.activity.getActionBar().setIcon(owner.getResources().getDrawable(R.drawable.qwart_quit));
                // Tapping the action bar title leaves selection mode
                int titleID = owner.getResources().getIdentifier("action_bar_title", "id", "android");
                // The title view's id is looked up by name in the android package at run time. A
                // new click listener replaces the previous one each time selection mode starts.
                owner.activity.findViewById(titleID).setOnClickListener(new IncomingTitleClickListener(this));
            } else {
                // Leaving selection restores only the icon; the title is reset by the other
                // handlers.
                owner.activity.getActionBar().setIcon(owner.getResources().getDrawable(R.drawable.icon));
            }
        }
    }

}
