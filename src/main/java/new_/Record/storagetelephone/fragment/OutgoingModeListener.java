/*
 * Mirrors the adapter's selection mode into the outgoing fragment's menu and action bar. The
 * fragment hands this listener to the adapter in onCreateView. Each call sets share and delete
 * from the flag and settings and search from its opposite. Entering selection sets the quit icon
 * and attaches an OutgoingTitleClickListener to the action bar title.
 */
package new_.Record.storagetelephone.fragment;

import android.view.View;

import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.adapter.OnResultListener;

/**
 * Mode change listener
 */
final class OutgoingModeListener implements OnResultListener
{
	final OutgoingListFragment fragment;

	OutgoingModeListener(OutgoingListFragment outgoingListFragment)
	{
		fragment = outgoingListFragment;
	}

	/**
	 * Called with true when the adapter enters selection mode and false when it leaves. Does
	 * nothing until the fragment's menu exists.
	 */
	@Override
	public void onResult(boolean value)
	{
		if (fragment.menu != null)
		{
			// action_check_all is left as it is in both modes.
			fragment.menu.findItem(R.id.action_settings).setVisible(!value);
			fragment.menu.findItem(R.id.action_search).setVisible(!value);
			// Select stays hidden in both modes.
			fragment.menu.findItem(R.id.action_select).setVisible(false);
			fragment.menu.findItem(R.id.action_share).setVisible(value);
			fragment.menu.findItem(R.id.action_delete).setVisible(value);
			//Selection mode: quit icon and clickable title
			if (value)
			{
				fragment.activity.getActionBar().setIcon(fragment.getResources().getDrawable(R.drawable.qwart_quit));
				// Looks up the platform's action bar title view by name, so that tapping the title
				// acts on the selection.
				int resId = fragment.getResources().getIdentifier("action_bar_title","id", "android");
				View textView = fragment.activity.findViewById(resId);
				// A new click listener is attached each time selection starts, replacing the
				// previous one.
				textView.setOnClickListener(new OutgoingTitleClickListener(this));
			}
			else
			{
				// Leaving selection restores the icon only. The fragment's own handlers reset the
				// title.
				fragment.activity.getActionBar().setIcon(fragment.getResources().getDrawable(R.drawable.icon));
			}
		}
	}
}
