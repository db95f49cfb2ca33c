/*
 * Receives keypad events from the passcode view and mirrors them in the editor activity: key
 * presses stamp a time, text changes fill the dots, and digit removal or clearing redraws them.
 */
package new_.Record.storagetelephone;

import new_.Record.storagetelephone.view.PasswordListener;

final class PassCodeInputListener
    implements PasswordListener
{

    final EditPassCodeActivity activity;

    private PassCodeInputListener(EditPassCodeActivity editpasscodeactivity)
    {
        activity = editpasscodeactivity;
    }

    /**
     * The byte argument is ignored; this overload only delegates to the private constructor.
     */
    PassCodeInputListener(EditPassCodeActivity editpasscodeactivity, byte byte0)
    {
        this(editpasscodeactivity);
    }

    @Override
    public final void onKeyPressed()
    {
        activity.timestamp = System.nanoTime();
    }

    @Override
    public final void onPasscodeChanged(String s)
    {
        // only four digits are accepted, longer input is cut back
        if (s.length() > 4)
        {
            // Writing the trimmed code back into the view keeps the view and dots in step; for
            // example, "12345" is stored as "1234" before the dots are filled.
            s = s.substring(0, 4);
            activity.passwordView.setPasscode(s);
            activity.showMessage(activity.getString(R.string.password_lock_number_char));
        }
        activity.fillDots(s);
    }

    @Override
    public final void onDigitRemoved()
    {
        EditPassCodeActivity.refreshDots(activity);
    }

    @Override
    public final void onCleared()
    {
        EditPassCodeActivity.refreshDots(activity);
    }
}
