package new_.Record.storagetelephone.fragment;

/**
 * Query runnable
 */
final class FragmentQueryRunnable implements Runnable
{
	private final String query;
	final FragmentQueryListener parent;

	FragmentQueryRunnable(FragmentQueryListener fragmentQueryListener, String query1)
	{
		parent = fragmentQueryListener;
		query = query1;
	}

	public final void run()
	{
		// The query is stored only after it is applied, so the listener compares against the last
		// search that actually ran.
		parent.fragment.adapter.applySearch(query);
		parent.fragment.query = query;
	}
}
