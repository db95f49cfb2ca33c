/*
 * Runnable that calls the play screen's updateProgress each time it runs, so the progress refresh
 * can be scheduled as a task.
 */
package new_.Record.storagetelephone;

final class ProgressUpdateRunnable
    implements Runnable
{

    final FilePlayActivity activity;

    ProgressUpdateRunnable(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void run()
    {
        activity.updateProgress();
    }
}
