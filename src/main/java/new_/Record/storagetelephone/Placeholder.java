/*
 * Empty final class with only a public no-argument constructor; it holds no state or behaviour.
 */
package new_.Record.storagetelephone;

public final class Placeholder {
	public Placeholder() {
	}
}
