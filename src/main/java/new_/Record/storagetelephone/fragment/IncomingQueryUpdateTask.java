/*
 * Applies one search text to the list: it calls applySearch on the adapter of the object reached
 * through the listener's owner field, then records the text in that object's query field.
 */
package new_.Record.storagetelephone.fragment;

final class IncomingQueryUpdateTask implements Runnable {

    /**
     * Fixed at construction, so each task applies the text it was created with.
     */
    private final String query;
    final IncomingQueryListener owner;

    IncomingQueryUpdateTask(IncomingQueryListener queryListener, String query) {
        owner = queryListener;
        this.query = query;

    }

    /**
     * The text is stored after filtering, so the stored text matches what the list shows.
     */
    @Override
    public final void run() {
        owner.owner.adapter.applySearch(query);
        owner.owner.query = query;
    }

}
