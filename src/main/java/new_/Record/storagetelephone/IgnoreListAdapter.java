/*
 * List adapter for the ignored-calls screen, one row per excluded phone number. Items first come
 * from the application helper's loadExcludedNumbers and are replaced with the activity's
 * ignoreStore list on reload. Each row shows the number, the contact name when it differs from the
 * number, and the contact photo. Its delete area is wired to DeleteClickListener and the whole row
 * to ItemClickListener, both keyed by the row position.
 */
package new_.Record.storagetelephone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import new_.Record.storagetelephone.util.MediaHelper;

public final class IgnoreListAdapter extends BaseAdapter {
	ViewHolder holder;
	/**
	 * Raw list of number strings; getItem, the row binding and the click listeners all cast
	 * entries to String.
	 */
	ArrayList items;
	final IgnoreCallActivity activity;

	Context context;

	IgnoreListAdapter(final IgnoreCallActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		items = CallRecorderApplication.getHelper().loadExcludedNumbers();
	}

	/**
	 * Swaps in the store's current list and notifies the view so the rows are rebuilt;
	 * DeleteConfirmListener calls this right after removing a number.
	 */
	public final void reload() {
		items = activity.ignoreStore.getExcludedNumbers();
		notifyDataSetChanged();
	}

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return (String) items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup viewGroup) {
		View row = LayoutInflater.from(context).inflate(
				R.layout.ignore_call_item, null);
		if (row == null) {
			holder = new ViewHolder(IgnoreListAdapter.this);
			row = LayoutInflater.from(context).inflate(
					R.layout.ignore_call_item, null);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		TextView title = (TextView) row.findViewById(R.id.title);

		TextView name = (TextView) row.findViewById(R.id.callername);

		ImageView image = (ImageView) row.findViewById(R.id.recording_image);

		LinearLayout deleteContainer = (LinearLayout) row
				.findViewById(R.id.ignore_list_delete_container);

		name.setText((CharSequence) items.get(i));
		// When the contact lookup returns the same string as the number, the title is left empty
		// so the number is not shown twice.
		String caller;
		if (((String) items.get(i)).equals(MediaHelper.getContactName(context,
				(String) items.get(i)))) {
			caller = "";
		} else {
			caller = MediaHelper.getContactName(context,
					(String) items.get(i));
		}
		title.setText(caller);
		image.setImageBitmap(MediaHelper.getScaledContactPhoto(context,
				(String) items.get(i)));

		deleteContainer.setOnClickListener(new DeleteClickListener(
				IgnoreListAdapter.this, i));
		row.setOnClickListener(new ItemClickListener(this, i));
		return row;
	}
}
