/*
 * Applies one captured search text to the outgoing fragment's adapter on the UI thread. It reaches
 * the fragment through the query listener that created it.
 */
package new_.Record.storagetelephone.fragment;

/**
 * Query runnable
 */
final class OutgoingQueryRunnable implements Runnable
{
	/**
	 * Fixed at construction, so each run applies the text from its own change event.
	 */
	private final String query;
	final OutgoingQueryListener parent;

	OutgoingQueryRunnable(OutgoingQueryListener outgoingQueryListener, String query)
	{
		parent = outgoingQueryListener;
		this.query = query;
	}

	public final void run()
	{
		// The query is stored only after it is applied, so the listener compares against the last
		// search that actually ran.
		parent.fragment.adapter.applySearch(query);
		parent.fragment.query = query;
	}
}
