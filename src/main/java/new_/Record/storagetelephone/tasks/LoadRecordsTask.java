/*
 * Rebuilds the shared helper's in-memory record groups on a background thread, then broadcasts
 * ACTION_UPDATE_VIEW on the UI thread so that listeners read the new groups.
 */
package new_.Record.storagetelephone.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.database.RecordDatabase;

public final class LoadRecordsTask extends AsyncTask {

    private static String LOCK = "lock";

    Context context;

    public LoadRecordsTask ( Context context ) {
        this.context = context;
    }

    private static final String syncRecords () {
        // The static lock serialises rebuilds across all task instances, so the date query and
        // loadGroups from two tasks never interleave.
        synchronized ( LOCK ) {
            RecordDatabase database = CallRecorderApplication.getHelper();
            // Dates are fetched first because loadGroups only files rows whose created_at appears
            // in the array it is given.
            ArrayList< String > dates = database.getDistinctDates();
            String array[] = new String[dates.size()];
            dates.toArray( array );
            database.loadGroups( array );
        }

        return null;
    }

    @Override
    protected final Object doInBackground ( Object... params ) {
        return syncRecords();
    }

    @Override
    protected final void onPostExecute ( Object params ) {
        // Notify all listeners
        LocalBroadcastManager.getInstance( this.context ).sendBroadcast(
                new Intent( MainActivity.ACTION_UPDATE_VIEW )
        );
    }
}
