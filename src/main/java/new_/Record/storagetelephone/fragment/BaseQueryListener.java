package new_.Record.storagetelephone.fragment;

import android.widget.SearchView;

final class BaseQueryListener implements SearchView.OnQueryTextListener {

    final AltRecordListFragment owner;

    BaseQueryListener(AltRecordListFragment recordListFragment) {
        owner = recordListFragment;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        // Repeats of the current text, including case-only changes, are skipped so the list is not
        // filtered again.
        if (s != null && !s.equalsIgnoreCase(owner.searchText)) {
            owner.getActivity().runOnUiThread(new BaseQueryUpdateTask(this, s));
        }
        return false;

    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submit is not consumed.
        return false;
    }
}
