/*
 * Rewind button handler that moves playback back three seconds.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class SeekBackwardClickListener
    implements android.view.View.OnClickListener
{

    final FilePlayActivity activity;

    SeekBackwardClickListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        try
        {
            // The seek happens only when more than 3000 ms have played; at 2500 ms, for example,
            // the tap does nothing instead of jumping to zero.
            if (activity.mediaPlayer != null && activity.mediaPlayer.getCurrentPosition() - 3000 > 0)
            {
                activity.mediaPlayer.seekTo(activity.mediaPlayer.getCurrentPosition() - 3000);
            }
            return;
        }
        catch(IllegalStateException exception)
        {
            exception.printStackTrace();
        }
    }
}
