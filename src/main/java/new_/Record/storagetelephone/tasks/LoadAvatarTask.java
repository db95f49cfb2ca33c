/*
 * The work runs on a background thread: it optionally computes the recording's duration text and
 * looks up the contact photo, writes the results into the CallRecord and saves that record through
 * the application's helper. Back on the UI thread, it shows whichever results were produced. The
 * record is saved even when both flags are false.
 */
package new_.Record.storagetelephone.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.util.MediaHelper;

/**
 * Fills in the duration text and contact photo for one record, saves the record, then updates the views.
 */
public final class LoadAvatarTask extends AsyncTask {

    private CallRecord record;

    private ImageView photoView;

    private TextView durationView;

    private Context context;

    /**
     * Stays null unless the duration lookup succeeded; onPostExecute relies on that null to leave
     * the text view alone.
     */
    private String durationText = null;

    private String phoneNumber;

    private String filePath;

    private boolean loadDuration = false;

    private boolean loadPhoto = false;

    /**
     * loadPhoto controls the photo and loadDuration the duration text; both parameters are booleans, so keep
     * this order at call sites.
     */
    public LoadAvatarTask ( Context context, CallRecord record, ImageView photoView, TextView durationView, String phoneNumber, String filePath, boolean loadPhoto, boolean loadDuration ) {
        super();

        this.context = context;
        this.record = record;
        this.photoView = photoView;
        this.durationView = durationView;
        this.phoneNumber = phoneNumber;
        this.filePath = filePath;
        this.loadPhoto = loadPhoto;
        this.loadDuration = loadDuration;
    }

    private final Bitmap loadAvatar () {
        Bitmap bitmap = null;

        try {
            if ( this.loadDuration ) {
                this.durationText = MediaHelper.getDurationText( this.filePath );
                // The file's duration text is stored in the record's tag, which updateRecord writes
                // to the duration column.
                this.record.setTag( this.durationText );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        try {
            // The label is set to "1" when a photo was found and "0" when none was; with loadPhoto
            // off, the label is left unchanged. Exceptions in this step are swallowed silently.
            if ( this.loadPhoto ) {
                bitmap = MediaHelper.getContactPhoto( context, this.phoneNumber );
                if ( bitmap != null ) {
                    bitmap = MediaHelper.resizeBitmap( context, bitmap );
                    this.record.setLabel( "1" );
                } else this.record.setLabel("0");
            }
        } catch ( Exception e ) {}

        try {
            // Runs on the worker thread. updateRecord also fills an empty date with today's date,
            // and its false result for a missing row is ignored here.
            CallRecorderApplication.getHelper().updateRecord( this.record );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected final Object doInBackground ( Object... params ) {
        return loadAvatar();
    }

    @Override
    protected final void onPostExecute ( Object bitmap ) {
        // Runs on the UI thread. Each view changes only when its flag is on, its value exists and
        // the view was supplied, so either view may be passed as null.
        Bitmap result = ( Bitmap ) bitmap;

        if ( ( this.loadPhoto ) && ( result != null ) && ( this.photoView != null ) ) {
            this.photoView.setVisibility( View.VISIBLE );
            this.photoView.setImageBitmap( result );
        }

        if ( ( this.loadDuration ) && ( this.durationText != null ) && ( this.durationView != null ) ) {
            this.durationView.setText( this.durationText );
        }
    }
}
