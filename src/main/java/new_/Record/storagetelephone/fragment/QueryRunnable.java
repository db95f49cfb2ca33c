package new_.Record.storagetelephone.fragment;

/**
 * Query runnable
 */
final class QueryRunnable implements Runnable
{
	private final String query;
	final QueryTextListener parent;

	QueryRunnable(QueryTextListener queryTextListener, String query)
	{
		parent = queryTextListener;
		this.query = query;
	}

	public final void run()
	{
		// searchText is stored only after the search is applied, so the listener compares against
		// the last search that ran.
		parent.fragment.adapter.applySearch(query);
		parent.fragment.searchText = query;
	}
}
