/*
 * Watches the search field that IncomingListFragment installs on each menu rebuild, and posts each
 * changed query to the UI thread as an IncomingQueryUpdateTask. The fragment's query field holds
 * the last applied text for the comparison.
 */
package new_.Record.storagetelephone.fragment;

import android.widget.SearchView;

final class IncomingQueryListener implements SearchView.OnQueryTextListener {

    final IncomingListFragment owner;

    IncomingQueryListener(IncomingListFragment recordListFragment) {
        owner = recordListFragment;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        // Repeats of the current text, including case-only changes, are skipped so the list is not
        // filtered again.
        if (s != null && !s.equalsIgnoreCase(owner.query)) {
            owner.getActivity().runOnUiThread(new IncomingQueryUpdateTask(this, s));
        }
        return false;

    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submit is not consumed.
        return false;
    }
}
