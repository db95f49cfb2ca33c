/*
 * Seek bar listener that moves playback to the bar's position when a drag starts and again when it
 * ends.
 */
package new_.Record.storagetelephone;

import android.widget.SeekBar;

final class SeekBarChangeListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final FilePlayActivity activity;

    SeekBarChangeListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    /**
     * Progress changes, whether from the user or from code, trigger no seek, so the periodic
     * progress updates do not seek the player again.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        FilePlayActivity.seekToProgress(activity, seekbar.getProgress());
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        FilePlayActivity.seekToProgress(activity, seekbar.getProgress());
    }
}
