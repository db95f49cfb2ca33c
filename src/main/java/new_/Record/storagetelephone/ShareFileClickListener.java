/*
 * Share button of the playback screen; the path is also logged under the tag check.
 */
package new_.Record.storagetelephone;

import android.util.Log;
import android.view.View;

final class ShareFileClickListener implements View.OnClickListener {

    final FilePlayActivity activity;

    ShareFileClickListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    /**
     * Passes the recording's file path to the activity's static shareFile.
     */
    public final void onClick(View view)
    {
        Log.d("check", activity.callRecord.getFilePath());
        FilePlayActivity.shareFile(activity, activity.callRecord.getFilePath());
    }
}
