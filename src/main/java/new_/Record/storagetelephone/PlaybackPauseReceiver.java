/*
 * Broadcast receiver that pauses the play screen's player and shows the play icon each time its
 * broadcast arrives.
 */
package new_.Record.storagetelephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaybackPauseReceiver extends BroadcastReceiver {

    final FilePlayActivity activity;

    PlaybackPauseReceiver(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            activity.mediaPlayer.pause();
            activity.playButton.setImageResource(R.drawable.ic_av_play);
            return;
        }
        catch(Exception exception)
        {
            // Failures, such as a player whose state does not allow pause, are printed and
            // ignored.
            exception.printStackTrace();
        }
    }
}
