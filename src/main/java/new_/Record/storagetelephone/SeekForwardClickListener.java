/*
 * Fast-forward button handler that moves playback ahead three seconds.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class SeekForwardClickListener implements android.view.View.OnClickListener {

    final FilePlayActivity activity;

    SeekForwardClickListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        try
        {
            // The jump happens only if it stays before the end; at 58000 ms of a 60000 ms track,
            // for example, the tap is ignored.
            if (activity.mediaPlayer != null && activity.mediaPlayer.getCurrentPosition() + 3000 < activity.mediaPlayer.getDuration())
            {
                activity.mediaPlayer.seekTo(activity.mediaPlayer.getCurrentPosition() + 3000);
            }
            return;
        }
        catch(IllegalStateException exception)
        {
            exception.printStackTrace();
        }
    }
}
