package new_.Record.storagetelephone.fragment;

import android.view.KeyEvent;
import android.view.View;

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
        boolean isHandled = false;
        // Only the key release counts, so one press acts once instead of on both down and up.
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
            if(owner.adapter.isSelectionMode()){
                owner.adapter.clearSelection();
                owner.mainActivity.getActionBar().setTitle(owner.getString(2131230767));
                owner.optionsMenu.findItem(2131361992).setVisible(true);
                owner.optionsMenu.findItem(2131361991).setVisible(true);
                owner.optionsMenu.findItem(2131361994).setVisible(false);
                owner.optionsMenu.findItem(2131361995).setVisible(false);
                owner.optionsMenu.findItem(2131361996).setVisible(false);
                owner.optionsMenu.findItem(2131361993).setVisible(false);
                isHandled = true;
            }
        }
        // Returning false outside selection mode passes Back on to normal handling.
        return isHandled;
    }

}
