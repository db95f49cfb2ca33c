/*
 * Attached to the fragment's root view in onResume, which also gives that view focus so key events
 * reach it. Only Back in selection mode is consumed here.
 */
package new_.Record.storagetelephone.fragment;

import android.view.KeyEvent;
import android.view.View;
import new_.Record.storagetelephone.R;

/**
 * Lets the Back key leave selection mode before the activity handles it.
 */
final class ImportantBackKeyListener implements View.OnKeyListener {

    final ImportantListFragment owner;

    ImportantBackKeyListener(ImportantListFragment recordListFragment) {
        owner = recordListFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Stays false for every other key, including the down event of Back.
        boolean isHandled = false;
        // Only the key release counts, so one press acts once instead of on both down and up.
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
            // The restored menu matches the normal branch of onCreateOptionsMenu: settings and
            // search are shown and the selection items are hidden.
            if(owner.adapter.isSelectionMode()){
                owner.adapter.clearSelection();
                owner.mainActivity.getActionBar().setTitle(owner.getString(R.string.app_name));
                // optionsMenu is set in onCreateOptionsMenu, so these lines need the menu to have
                // been created.
                owner.optionsMenu.findItem(R.id.action_settings).setVisible(true);
                owner.optionsMenu.findItem(R.id.action_search).setVisible(true);
                owner.optionsMenu.findItem(R.id.action_select).setVisible(false);
                owner.optionsMenu.findItem(R.id.action_share).setVisible(false);
                owner.optionsMenu.findItem(R.id.action_delete).setVisible(false);
                owner.optionsMenu.findItem(R.id.action_check_all).setVisible(false);
                isHandled = true;
            }
        }
        // Returning false outside selection mode passes Back on to normal handling.
        return isHandled;
    }

}
