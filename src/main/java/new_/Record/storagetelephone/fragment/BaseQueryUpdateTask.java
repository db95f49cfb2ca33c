package new_.Record.storagetelephone.fragment;

final class BaseQueryUpdateTask implements Runnable {

    private final String query;
    final BaseQueryListener owner;

    BaseQueryUpdateTask(BaseQueryListener baseQueryListener, String query) {
        owner = baseQueryListener;
        this.query = query;

    }

    /**
     * The text is stored after filtering, so the stored text matches what the list shows.
     */
    @Override
    public final void run() {
        owner.owner.adapter.applySearch(query);
        owner.owner.searchText = query;
    }

}
