/*
 * Lets a local broadcast reload the outgoing list. The fragment creates one receiver per instance,
 * registers it in onCreateView and unregisters it in onDestroy.
 */
package new_.Record.storagetelephone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the host list whenever any intent arrives; the action and extras are never read, so
 * one receiver can serve several actions.
 */
final class OutgoingRefreshReceiver extends BroadcastReceiver {
    /**
     * The fragment whose adapter is reloaded, held for the receiver's whole life.
     */
    final OutgoingListFragment host ;

    OutgoingRefreshReceiver(OutgoingListFragment host) {
        this.host = host ;
    }

    @Override
    public final void onReceive(Context ctx, Intent i) {
        // Goes through the host's adapter field directly, so the adapter must be set before this
        // receiver is registered.
        host.adapter.reloadSections() ;
    }

}
