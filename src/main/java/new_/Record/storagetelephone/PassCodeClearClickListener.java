/*
 * Clear-button handler for the passcode editor: it empties the entered digits, then has the
 * activity redraw the dot indicators and the input state.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class PassCodeClearClickListener implements android.view.View.OnClickListener {

    final EditPassCodeActivity activity;

    PassCodeClearClickListener(EditPassCodeActivity editpasscodeactivity)
    {
        activity = editpasscodeactivity;
    }

    public final void onClick(View view)
    {
        activity.passwordView.reset();
        EditPassCodeActivity.refreshDots(activity);
        EditPassCodeActivity.refreshInput(activity);
    }
}
