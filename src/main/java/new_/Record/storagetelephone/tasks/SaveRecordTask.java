/*
 * Records a finished call in two stages. The constructor runs on the calling thread and builds a
 * CallRecord from the remote string, the current date and time and the two file names, then
 * inserts it right away. doInBackground then looks up the contact name and whether a photo exists,
 * and rewrites the row. onPostExecute does nothing.
 */
package new_.Record.storagetelephone.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.database.RecordDatabase;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.util.MediaHelper;

public final class SaveRecordTask extends AsyncTask {

    CallRecord record = new CallRecord();

    private Context context;

    public SaveRecordTask ( Context context, String remote, String sourceFile, String targetFile, boolean typeCode ) {
        super();

        this.context = context;

        RecordDatabase database = CallRecorderApplication.getHelper();

        this.record.setContactName( remote );
        // Until processRecording replaces it, the contact name is the raw remote string; the phone
        // number is remote passed through MediaHelper.removeSpaces.
        this.record.setPhoneNumber( MediaHelper.removeSpaces( remote ) );
        // typeCode true gives mode 0 and false gives mode 1; loadGroups files mode 0 under the
        // plain groups and every other mode under the other groups.
        this.record.setMode( ( ( typeCode ) ? 0 : 1 ) );
        this.record.setStatus( 1 );

        // Set date and time
        String date = new SimpleDateFormat( "dd MM yyyy", Locale.US ).format( new Date() );
        this.record.setDate( date );
        date = new SimpleDateFormat( "HH:mm", Locale.US ).format( new Date() );
        this.record.setTime( date );
        this.record.setTimestamp( System.currentTimeMillis() );

        // Set the recording file
        this.record.setFilePath( sourceFile );
        this.record.setFileName( targetFile );

        // Insert into database
        database.insertRecord( this.record );
    }

    private final Bitmap processRecording () {
        try {
            // A failed insert leaves the id at -1, which skips all lookups; an empty or null phone
            // number skips them too.
            if ( this.record.getRecordId() > 0L ) {
                String remote = this.record.getPhoneNumber();
                if ( ( remote != null ) && ( !remote.equalsIgnoreCase( "" ) ) ) {
                    RecordDatabase database = CallRecorderApplication.getHelper();

                    // Set contact name
                    String contact = MediaHelper.getContactName( this.context, this.record.getPhoneNumber() );
                    this.record.setContactName( contact );

                    Bitmap image = null;

                    try {
                        image = MediaHelper.getContactPhoto( this.context, this.record.getPhoneNumber() );
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }

                    // Set label for avatar
                    if ( image == null ) {
                        this.record.setLabel( "0" );
                    } else {
                        this.record.setLabel( "1" );
                    }

                    // Rewrites the whole row with the new name and label. Only insertRecord
                    // broadcasts ACTION_UPDATE_VIEW, so views that refresh on that broadcast show
                    // the raw remote string until the groups are reloaded again.
                    database.updateRecord( this.record );
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // Always returns null, and onPostExecute ignores its argument.
        return null;
    }

    @Override
    protected final Object doInBackground ( Object... params ) {
        return processRecording();
    }

    @Override
    protected final void onPostExecute ( Object bitmap ) {
    }
}
