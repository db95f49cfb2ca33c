/*
 * Callbacks a passcode screen implements to react to PasswordView, registered through
 * setPasswordListener.
 */
package new_.Record.storagetelephone.view;

/**
 * Told by PasswordView about each change to the entered code.
 */
public interface PasswordListener {
	/** A digit key was pressed; onPasscodeChanged follows. */
	void onKeyPressed();

	/**
	 * Receives the whole code so far, not just the new digit.
	 */
	void onPasscodeChanged(String passcode);

	/** setPasscode cut the code short. */
	void onDigitRemoved();

	/** clear() emptied the code. */
	void onCleared();
}
