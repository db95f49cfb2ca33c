/*
 * Connects a broadcast to the fragment's adapter: the receiver keeps the ImportantListFragment it
 * was built with and calls reloadSections on every delivery, ignoring the context and the intent's
 * contents.
 */
package new_.Record.storagetelephone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the owning fragment's list sections whenever the broadcast it is registered for arrives.
 */
final class ImportantRefreshReceiver extends BroadcastReceiver {

    final ImportantListFragment owner;

    ImportantRefreshReceiver(ImportantListFragment recordListFragment) {
        owner = recordListFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.adapter.reloadSections();
    }

}
