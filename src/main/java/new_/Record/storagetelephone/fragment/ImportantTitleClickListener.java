package new_.Record.storagetelephone.fragment;

import android.view.View;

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
            owner.owner.optionsMenu.findItem(2131361992).setVisible(false);
            owner.owner.optionsMenu.findItem(2131361991).setVisible(false);
            owner.owner.optionsMenu.findItem(2131361994).setVisible(false);
            owner.owner.optionsMenu.findItem(2131361995).setVisible(true);
            owner.owner.optionsMenu.findItem(2131361996).setVisible(true);
        }else{
            owner.owner.mainActivity.getActionBar().setTitle(owner.owner.getString(2131230767));
            owner.owner.optionsMenu.findItem(2131361992).setVisible(true);
            owner.owner.optionsMenu.findItem(2131361991).setVisible(true);
            owner.owner.optionsMenu.findItem(2131361994).setVisible(false);
            owner.owner.optionsMenu.findItem(2131361995).setVisible(false);
            owner.owner.optionsMenu.findItem(2131361996).setVisible(false);
            owner.owner.optionsMenu.findItem(2131361993).setVisible(false);
        }
    }

}
