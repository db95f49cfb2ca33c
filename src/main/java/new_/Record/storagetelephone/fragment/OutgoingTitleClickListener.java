/*
 * Handles a tap on the action bar title during selection in the outgoing list.
 * OutgoingModeListener attaches it when selection starts. The tap clears the selection, checks the
 * mode again and sets the fragment's menu and title to match, reaching the fragment through the
 * mode listener's fragment field.
 */
package new_.Record.storagetelephone.fragment;

import android.view.View;

import new_.Record.storagetelephone.R;

/**
 * Title click listener
 */
final class OutgoingTitleClickListener implements View.OnClickListener
{
	final OutgoingModeListener parent;

	OutgoingTitleClickListener(OutgoingModeListener outgoingModeListener)
	{
		parent = outgoingModeListener;
	}

	/**
	 * Clears the selection, then sets the menu from the mode the adapter reports afterwards.
	 */
	@Override
	public void onClick(View view)
	{
		// Clearing comes first, so the check below sees the mode as it is after the clear.
		parent.fragment.adapter.clearSelection();
		if (parent.fragment.adapter.isSelectionMode())
		{
			// If the adapter is still in selection mode, share and delete stay visible.
			parent.fragment.menu.findItem(R.id.action_settings).setVisible(false);
			parent.fragment.menu.findItem(R.id.action_search).setVisible(false);
			// Select is hidden in both branches.
			parent.fragment.menu.findItem(R.id.action_select).setVisible(false);
			parent.fragment.menu.findItem(R.id.action_share).setVisible(true);
			parent.fragment.menu.findItem(R.id.action_delete).setVisible(true);
		}
		else
		{
			// Otherwise the title and the normal menu items are restored.
			parent.fragment.activity.getActionBar().setTitle(parent.fragment.getString(R.string.app_name));
			parent.fragment.menu.findItem(R.id.action_settings).setVisible(true);
			parent.fragment.menu.findItem(R.id.action_search).setVisible(true);
			parent.fragment.menu.findItem(R.id.action_select).setVisible(false);
			parent.fragment.menu.findItem(R.id.action_share).setVisible(false);
			parent.fragment.menu.findItem(R.id.action_delete).setVisible(false);
			// Check-all is hidden only when returning to the normal set; the selection branch
			// leaves it as it was.
			parent.fragment.menu.findItem(R.id.action_check_all).setVisible(false);
		}
	}
}
