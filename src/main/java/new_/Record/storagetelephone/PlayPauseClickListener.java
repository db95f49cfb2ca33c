/*
 * Toggle handler for the play screen's single play/pause button: it switches the media player
 * between playing and paused and swaps the icon to match.
 */
package new_.Record.storagetelephone;

import android.view.View;
import android.widget.Toast;

final class PlayPauseClickListener
    implements android.view.View.OnClickListener
{

    final FilePlayActivity activity;

    PlayPauseClickListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        try
        {
            if (activity.mediaPlayer.isPlaying())
            {
                activity.mediaPlayer.pause();
                // The icon shows what the next tap will do, so a paused player shows play.
                activity.playButton.setImageResource(R.drawable.ic_av_play);
            } else
            {
                activity.mediaPlayer.start();
                activity.playButton.setImageResource(R.drawable.ic_av_pause);
            }
        }
        catch(Exception exception)
        {
            // Any failure from the player is shown to the user as an unsupported file type.
            Toast.makeText(activity.context, activity.getString(R.string.file_type_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
}
