/*
 * Reacts to selection-mode changes reported by the adapter. True hides settings and search and
 * shows share and delete with a quit icon. False restores the normal items and the app icon.
 */
package new_.Record.storagetelephone.fragment;

import android.view.View;

import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.adapter.OnResultListener;

/**
 * Mode change listener
 */
final class ModeChangeListener implements OnResultListener
{
	final RecordListFragment fragment;

	ModeChangeListener(RecordListFragment recordListFragment)
	{
		fragment = recordListFragment;
	}

	@Override
	public void onResult(boolean value)
	{
		// The menu exists only after onCreateOptionsMenu has run, so a change reported before then
		// is ignored. onCreateOptionsMenu sets the same state itself from isSelectionMode.
		if (fragment.optionsMenu != null)
		{
			fragment.optionsMenu.findItem(R.id.action_settings).setVisible(!value);
			fragment.optionsMenu.findItem(R.id.action_search).setVisible(!value);
			fragment.optionsMenu.findItem(R.id.action_select).setVisible(false);
			fragment.optionsMenu.findItem(R.id.action_share).setVisible(value);
			fragment.optionsMenu.findItem(R.id.action_delete).setVisible(value);
			//Selection mode: quit icon and clickable title
			if (value)
			{
				fragment.mainActivity.getActionBar().setIcon(fragment.getResources().getDrawable(R.drawable.qwart_quit));
				// The action bar title view is looked up by its platform resource name. It then
				// gets a click listener that clears the selection.
				int resId = fragment.getResources().getIdentifier("action_bar_title","id", "android");
				View textView = fragment.mainActivity.findViewById(resId);
				textView.setOnClickListener(new TitleClickListener(this));
			}
			else
			{
				fragment.mainActivity.getActionBar().setIcon(fragment.getResources().getDrawable(R.drawable.icon));
			}
		}
	}
}
