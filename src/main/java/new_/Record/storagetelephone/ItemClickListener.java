/*
 * Row click handler in the ignore list that passes the number at its bound position to
 * IgnoreCallActivity.onItemSelected for that activity.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	private final int position;

	final IgnoreListAdapter adapter;

	ItemClickListener(IgnoreListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		IgnoreCallActivity.onItemSelected(adapter.activity,
				(String) adapter.items.get(position));
	}
}
