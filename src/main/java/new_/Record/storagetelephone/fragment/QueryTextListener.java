package new_.Record.storagetelephone.fragment;

import android.widget.SearchView;

/**
 * Query text listener
 */
final class QueryTextListener implements SearchView.OnQueryTextListener
{
	final RecordListFragment fragment;

	QueryTextListener(RecordListFragment recordListFragment)
	{
		fragment = recordListFragment;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {return false;}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// The case-insensitive compare with searchText skips repeats. For example, "Ab" after "ab"
		// does not search again.
		if (newText != null && !newText.equalsIgnoreCase(fragment.searchText))
		{
			fragment.getActivity().runOnUiThread(new QueryRunnable(this, newText));
		}
		// Returning false leaves default handling to the SearchView.
		return false;
	}
}
