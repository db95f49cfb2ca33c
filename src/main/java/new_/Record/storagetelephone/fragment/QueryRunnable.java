package new_.Record.storagetelephone.fragment;

/**
 * Query runnable
 */
final class QueryRunnable implements Runnable
{
	private final String query;
	final QueryTextListener parent;

	QueryRunnable(QueryTextListener queryTextListener, String query1)
	{
		parent = queryTextListener;
		query = query1;
	}

	public final void run()
	{
		// reloadList is stored only after the search is applied, so the listener compares against
		// the last search that ran.
		parent.fragment.adapter.applySearch(query);
		parent.fragment.reloadList = query;
	}
}
