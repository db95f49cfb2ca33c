/*
 * Callback pair for RecorderManager, set through its setCloseListener.
 */
package new_.Record.storagetelephone.listener;

/**
 * Told by RecorderManager when the user leaves the app: onExit for the home key, onExitQuietly for
 * the recent-apps key.
 */
public interface ExitListener {
	void onExit();

	void onExitQuietly();
}
