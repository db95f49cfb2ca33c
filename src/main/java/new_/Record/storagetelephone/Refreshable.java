/*
 * Contract for objects that reload what they show through a single refresh call.
 */
package new_.Record.storagetelephone;

public interface Refreshable {
	void refresh();
}
