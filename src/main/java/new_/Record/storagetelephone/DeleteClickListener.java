/*
 * Click handler on a row's delete area in the ignore list that asks for confirmation before
 * removing a number. The dialog uses the AppThemeDialog style, with OK wired to
 * DeleteConfirmListener carrying the row position and Cancel wired to DeleteCancelListener.
 */
package new_.Record.storagetelephone;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	/**
	 * Index into the adapter's items, captured when the row was bound; the confirm listener reads
	 * the list at this index only when OK is pressed.
	 */
	private final int position;
	final IgnoreListAdapter adapter;

	DeleteClickListener(IgnoreListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(adapter.context,
						R.style.AppThemeDialog));
		builder.setTitle(adapter.activity
				.getString(R.string.ignore_list_delete_title));
		builder.setMessage(adapter.activity
				.getString(R.string.ignore_list_delete_content));
		builder.setPositiveButton(
				adapter.activity.getString(android.R.string.ok),
				new DeleteConfirmListener(
						DeleteClickListener.this, position));
		builder.setNegativeButton(
				adapter.activity.getString(android.R.string.cancel),
				new DeleteCancelListener(DeleteClickListener.this));
		builder.create().show();
	}
}
