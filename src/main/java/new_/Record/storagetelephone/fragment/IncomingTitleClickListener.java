package new_.Record.storagetelephone.fragment;

import android.view.View;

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
            owner.owner.menu.findItem(2131361992).setVisible(false);
            owner.owner.menu.findItem(2131361991).setVisible(false);
            owner.owner.menu.findItem(2131361994).setVisible(false);
            owner.owner.menu.findItem(2131361995).setVisible(true);
            owner.owner.menu.findItem(2131361996).setVisible(true);
        }else{
            owner.owner.activity.getActionBar().setTitle(owner.owner.getString(2131230767));
            owner.owner.menu.findItem(2131361992).setVisible(true);
            owner.owner.menu.findItem(2131361991).setVisible(true);
            owner.owner.menu.findItem(2131361994).setVisible(false);
            owner.owner.menu.findItem(2131361995).setVisible(false);
            owner.owner.menu.findItem(2131361996).setVisible(false);
            owner.owner.menu.findItem(2131361993).setVisible(false);
        }
    }

}
