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
 * Fills in a contact name and photo for one record, saves the record, then updates the views.
 */
public final class LoadAvatarTask extends AsyncTask {

    private CallRecord record;

    private ImageView photoView;

    private TextView nameView;

    private Context context;

    private String contactName = null;

    private String contactKey;

    private String phoneNumber;

    private boolean lookupName = false;

    private boolean loadPhoto = false;

    /**
     * load controls the photo and lookup controls the name; both parameters are booleans, so keep
     * this order at call sites.
     */
    public LoadAvatarTask ( Context context, CallRecord record, ImageView img_holder, TextView txt_holder, String contact, String remote, boolean load, boolean lookup ) {
        super();

        this.context = context;
        this.record = record;
        this.photoView = img_holder;
        this.nameView = txt_holder;
        this.contactKey = contact;
        this.phoneNumber = remote;
        this.loadPhoto = load;
        this.lookupName = lookup;
    }

    private final Bitmap loadAvatar () {
        Bitmap bitmap = null;

        try {
            if ( this.lookupName ) {
                this.contactName = MediaHelper.getDurationText( this.phoneNumber );
                // The caller passes the file path as remote: its duration text is stored in the
                // record's tag, which updateRecord writes to the duration column.
                this.record.setTag( this.contactName );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        try {
            if ( this.loadPhoto ) {
                bitmap = MediaHelper.getContactPhoto( context, this.contactKey );
                if ( bitmap != null ) {
                    bitmap = MediaHelper.resizeBitmap( context, bitmap );
                    // A label of "1" means a photo was found and "0" means none; if the photo step
                    // throws, the label is left as it was.
                    this.record.setLabel( "1" );
                } else this.record.setLabel("0");
            }
        } catch ( Exception e ) {}

        // Runs even when neither flag is set, and rewrites the whole row.
        try {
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
        Bitmap result = ( Bitmap ) bitmap;

        // Views are touched only here, on the main thread, and only when that part was requested
        // and produced a value.
        if ( ( this.loadPhoto ) && ( result != null ) && ( this.photoView != null ) ) {
            this.photoView.setVisibility( View.VISIBLE );
            this.photoView.setImageBitmap( result );
        }

        if ( ( this.lookupName ) && ( this.contactName != null ) && ( this.nameView != null ) ) {
            this.nameView.setText( this.contactName );
        }
    }
}
