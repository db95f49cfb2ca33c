/*
 * Turns search-field edits into list filtering. Each changed text is posted to the UI thread as an
 * OutgoingQueryRunnable, which filters the adapter and then stores the text as the fragment's
 * query.
 */
package new_.Record.storagetelephone.fragment;

import android.widget.SearchView;

/**
 * Query text listener
 */
final class OutgoingQueryListener implements SearchView.OnQueryTextListener
{
	final OutgoingListFragment fragment;

	OutgoingQueryListener(OutgoingListFragment outgoingListFragment)
	{
		fragment = outgoingListFragment;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {return false;}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// The case-insensitive compare with the last applied query skips repeats. For example,
		// "Ab" after "ab" does not search again.
		if (newText != null && !newText.equalsIgnoreCase(fragment.query))
		{
			// getActivity must be non-null when the text changes, since it is used without a
			// check.
			fragment.getActivity().runOnUiThread(new OutgoingQueryRunnable(this, newText));
		}
		// Returning false leaves default handling to the SearchView.
		return false;
	}
}
