/*
 * Filters an ImportantListFragment's list as the user types: each changed query is posted to the
 * UI thread as an ImportantQueryUpdateTask, which applies it through the fragment's adapter and
 * then records it as the fragment's search text.
 */
package new_.Record.storagetelephone.fragment;

import android.widget.SearchView;

final class ImportantQueryListener implements SearchView.OnQueryTextListener {

    final ImportantListFragment owner;

    ImportantQueryListener(ImportantListFragment recordListFragment) {
        owner = recordListFragment;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        // Repeats of the current text, including case-only changes, are skipped so the list is not
        // filtered again.
        if (s != null && !s.equalsIgnoreCase(owner.searchText)) {
            owner.getActivity().runOnUiThread(new ImportantQueryUpdateTask(this, s));
        }
        // Returning false reports the change as unhandled, leaving the SearchView's default
        // behaviour active.
        return false;

    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submit is not consumed.
        return false;
    }
}
