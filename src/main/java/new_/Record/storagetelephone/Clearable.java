/*
 * Contract for objects that reset their own content through a single clear call.
 */
package new_.Record.storagetelephone;

public interface Clearable {
	void clear();
}
