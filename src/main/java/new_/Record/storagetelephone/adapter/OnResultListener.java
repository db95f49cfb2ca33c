/*
 * Callback interface that reports a single boolean outcome to its listener.
 */
package new_.Record.storagetelephone.adapter;

public interface OnResultListener {
    void onResult ( boolean result );
}
