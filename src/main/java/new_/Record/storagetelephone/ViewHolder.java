/*
 * Holds only a reference to the owning IgnoreListAdapter and keeps no row views.
 */
package new_.Record.storagetelephone;

public final class ViewHolder {
	final IgnoreListAdapter adapter;

	public ViewHolder(IgnoreListAdapter ignorelistadapter) {
		adapter = ignorelistadapter;
	}
}
