/*
 * Reloads the fragment's adapter sections whenever a broadcast arrives. RecordListFragment
 * registers it for MainActivity.ACTION_UPDATE_VIEW.
 */
package new_.Record.storagetelephone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refresh receiver
 */
final class RefreshReceiver extends BroadcastReceiver
{
	final RecordListFragment fragment;

	RefreshReceiver(RecordListFragment recordListFragment)
	{
		super();
		fragment = recordListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		fragment.adapter.reloadSections();
	}
}
