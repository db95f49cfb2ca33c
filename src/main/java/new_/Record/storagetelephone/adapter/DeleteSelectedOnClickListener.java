/*
 * Dialog button handler that deletes the selected recordings of the RecordingAdapter it was built
 * with, then clears the selection and closes the dialog.
 */
package new_.Record.storagetelephone.adapter;

import android.content.DialogInterface;

import new_.Record.storagetelephone.model.CallRecord;

final class DeleteSelectedOnClickListener implements DialogInterface.OnClickListener {

    final RecordingAdapter host;

    DeleteSelectedOnClickListener ( RecordingAdapter host ) {
        this.host = host;
    }

    @Override
    public final void onClick ( DialogInterface dialog, int value ) {
        // Walks the host's selectedItems by index and hands each record to deleteRecording; the
        // button value is never checked, so any button wired to this listener deletes.
        for ( int i = 0; i < this.host.selectedItems.size(); i++ ) {
            CallRecord record = ( CallRecord ) this.host.selectedItems.get( i );
            this.host.deleteRecording( record );
        }
        this.host.clearSelection();
        dialog.dismiss();
    }
}
