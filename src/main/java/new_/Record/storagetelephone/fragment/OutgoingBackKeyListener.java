/*
 * Makes Back leave selection mode in the outgoing list before it leaves the screen. The fragment
 * installs this listener on its root view in every onResume. On a Back release during selection,
 * it clears the selection and restores the title and the normal menu items.
 */
package new_.Record.storagetelephone.fragment;

import android.view.KeyEvent;
import android.view.View;

import new_.Record.storagetelephone.R;

/**
 * Back key listener
 */
final class OutgoingBackKeyListener implements View.OnKeyListener
{
	/**
	 * The fragment's adapter, activity and menu are read when the key arrives, so the menu must
	 * exist before Back is pressed during selection.
	 */
	final OutgoingListFragment fragment;

	OutgoingBackKeyListener(OutgoingListFragment outgoingListFragment)
	{
		fragment = outgoingListFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Acts only on key release, so a single back press is handled once.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (fragment.adapter.isSelectionMode())
			{
				// Unlike the title click, this path does not ask the adapter again after clearing;
				// it always restores the normal set.
				fragment.adapter.clearSelection();
				fragment.activity.getActionBar().setTitle(fragment.getString(R.string.app_name));
				fragment.menu.findItem(R.id.action_settings).setVisible(true);
				fragment.menu.findItem(R.id.action_search).setVisible(true);
				fragment.menu.findItem(R.id.action_select).setVisible(false);
				fragment.menu.findItem(R.id.action_share).setVisible(false);
				fragment.menu.findItem(R.id.action_delete).setVisible(false);
				fragment.menu.findItem(R.id.action_check_all).setVisible(false);
				// Consumes back while selecting. Outside selection mode, returning false leaves
				// back navigation to the activity.
				return true;
			}
		}
		return false;
	}
}
