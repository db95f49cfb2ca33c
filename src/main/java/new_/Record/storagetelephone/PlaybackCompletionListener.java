/*
 * Runs when playback reaches the end: it resets the button to the play icon and sets the seek
 * bar's progress to the track's duration.
 */
package new_.Record.storagetelephone;

import android.media.MediaPlayer;

final class PlaybackCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final FilePlayActivity activity;

    PlaybackCompletionListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onCompletion(MediaPlayer mediaplayer)
    {
        activity.playButton.setImageResource(R.drawable.ic_av_play);
        activity.seekBar.setProgress(activity.mediaPlayer.getDuration());
    }
}
