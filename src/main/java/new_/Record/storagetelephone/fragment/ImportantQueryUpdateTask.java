/*
 * Carries one query from ImportantQueryListener to the UI thread, where it filters the adapter of
 * the listener's fragment and then becomes that fragment's stored search text.
 */
package new_.Record.storagetelephone.fragment;

final class ImportantQueryUpdateTask implements Runnable {

    private final String query;
    final ImportantQueryListener owner;

    ImportantQueryUpdateTask(ImportantQueryListener importantQueryListener, String query) {
        owner = importantQueryListener;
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
