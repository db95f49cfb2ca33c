/*
 * Submit-button handler that drives the passcode editor as a state machine keyed on the activity's
 * action string. Creating needs four digits and then moves to confirming. Confirming saves the
 * code and enables the lock when passcodesMatch accepts both entries. Changing checks the saved
 * code and then restarts as creating. Destroying checks the saved code and clears it. After each
 * step the view is reset and the dots and input are redrawn.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class PassCodeSubmitClickListener implements android.view.View.OnClickListener {

    final EditPassCodeActivity activity;

    PassCodeSubmitClickListener(EditPassCodeActivity editpasscodeactivity)
    {
        activity = editpasscodeactivity;
    }

    public final void onClick(View view)
    {
        if (activity.action.equals("passcode_action_create_new"))
        {
            // Shorter entries are rejected with a message; the input listener already trims longer
            // ones to four.
            if (activity.passwordView.getPasscode().length() == 4)
            {
                activity.newPasscode = activity.passwordView.getPasscode();
                activity.cancelButton.setText(activity.getString(R.string.passcode_clear));
                activity.titleText.setText(R.string.confirm_passcode_text);
                activity.passwordView.reset();
                EditPassCodeActivity.refreshDots(activity);
                // action moves to confirm only after the first entry is held in newPasscode.
                activity.action = "passcode_action_confirm";
                EditPassCodeActivity.refreshInput(activity);
            } else
            {
                activity.showMessage(activity.getString(R.string.password_lock_number_char));
            }
        } else
        if (activity.action.equals("passcode_action_confirm"))
        {
            activity.cancelButton.setText(R.string.passcode_clear);
            // Confirmation has no length check of its own; the entry is compared as it stands with
            // the code held from the create step.
            activity.confirmPasscode = activity.passwordView.getPasscode();
            if (EditPassCodeActivity.passcodesMatch(activity, activity.newPasscode, activity.confirmPasscode))
            {
                Prefs.setPassword(activity, activity.confirmPasscode);
                Prefs.setPassEnabled(activity, true);
                activity.finish();
            }
            // This runs after finish too. On a mismatch, action stays confirm, so the user retries
            // the confirmation with empty input.
            activity.passwordView.reset();
            EditPassCodeActivity.refreshDots(activity);
            EditPassCodeActivity.refreshInput(activity);
        } else
        if (activity.action.equals("passcode_action_change"))
        {
            activity.enteredPasscode = activity.passwordView.getPasscode();
            if (EditPassCodeActivity.checkSavedPasscode(activity, activity.enteredPasscode, activity.savedPasscode))
            {
                // A correct old code sends the flow back to creation, so the next submits run the
                // create-then-confirm sequence.
                activity.action = "passcode_action_create_new";
                activity.passwordView.reset();
                EditPassCodeActivity.refreshDots(activity);
                EditPassCodeActivity.refreshInput(activity);
                activity.cancelButton.setText(R.string.passcode_reset);
                activity.titleText.setText(R.string.set_up_passcode_text);
            } else
            {
                // A wrong code only clears the entry and leaves action unchanged, so the user can
                // try again.
                activity.passwordView.reset();
                EditPassCodeActivity.refreshDots(activity);
                EditPassCodeActivity.refreshInput(activity);
            }
        } else
        if (activity.action.equals("passcode_action_destroy"))
        {
            activity.enteredPasscode = activity.passwordView.getPasscode();
            if (EditPassCodeActivity.checkSavedPasscode(activity, activity.enteredPasscode, activity.savedPasscode))
            {
                EditPassCodeActivity.clearPasscode(activity);
                activity.finish();
            } else
            {
                activity.passwordView.reset();
                EditPassCodeActivity.refreshDots(activity);
                EditPassCodeActivity.refreshInput(activity);
            }
        }
    }
}
