/*
 * Cancel handler for the multi-delete dialog in RecordingAdapter.confirmDelete; it only closes the
 * dialog, so the current selection stays as it was.
 */
package new_.Record.storagetelephone.adapter;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	final RecordingAdapter adapter;

	DismissListener(RecordingAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
