/*
 * Click handler that closes the alert activity when its view is tapped.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final AlertActivity activity;

    FinishClickListener(AlertActivity alertactivity)
    {
        activity = alertactivity;
    }

    public final void onClick(View view)
    {
        try
        {
            activity.finish();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
