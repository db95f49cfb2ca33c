/*
 * Back control of the playback screen; FilePlayActivity's onBackPressed decides what leaving does.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class PlayerBackClickListener implements android.view.View.OnClickListener {

    final FilePlayActivity activity;

    PlayerBackClickListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        // Uses the normal back handling instead of calling finish directly.
        activity.onBackPressed();
    }
}
