/*
 * Searches the adapter's allSections on Filter's worker thread and publishes a new sections list
 * on the UI thread. A record matches when its contact name or phone number contains the query,
 * ignoring case. Matching records keep their group name, and consecutive matches from one group
 * share a single new RecordGroup.
 */
package new_.Record.storagetelephone.adapter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.model.RecordGroup;

@SuppressLint("DefaultLocale")
final class RecordingFilter extends Filter {

	final RecordingAdapter adapter;

	RecordingFilter(RecordingAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence sequence) {
		FilterResults filterResults = new FilterResults();
		ArrayList<RecordGroup> filteredList = new ArrayList<RecordGroup>();

		String query = sequence != null ? sequence.toString().toLowerCase(Locale.US) : null;
		// A null or empty query returns the original groups, so sections then shares RecordGroup
		// objects with allSections.
		if (sequence == null || sequence.length() == 0 || (query != null && (query.equals("")))){
			filteredList.addAll(adapter.allSections);
		}else{
			for (int i = 0; i < adapter.allSections.size(); i++){
				RecordGroup group = adapter.allSections.get(i);
				String groupName = group.getGroupName();
				for (int j = 0; j < group.getRecords().size(); j++){
					CallRecord record = group.getRecords().get(j);
					// A missing contact name counts as empty, so such a record can still match on
					// its phone number.
					String cname = record.getContactName() != null ? record.getContactName().toLowerCase(Locale.US) : "";
					String pname = record.getPhoneNumber().toLowerCase(Locale.US);

					if (cname.contains(query) || pname.contains(query)){
						// A match joins the last output group only if the names are equal; matches
						// in groups A, A, B give two output groups of sizes 2 and 1.
						if (filteredList.size() != 0 && filteredList.get(filteredList.size() - 1).getGroupName().equals(groupName))
						{
							filteredList.get(filteredList.size() - 1).getRecords().add(record);
						}
						else{
							RecordGroup group2 = new RecordGroup();
							group2.setGroupName(groupName);
							group2.getRecords().add(record);		
							filteredList.add(group2);
						}
					}
				}
			}
		}

		int len = 0;
		for (int i = 0; i < filteredList.size(); i++){
			len += filteredList.get(i).getRecords().size();
		}

		filterResults.count = len;
		filterResults.values = filteredList;
		return filterResults;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The new list replaces sections as a whole before the rows are rebound.
		adapter.sections = (ArrayList<RecordGroup>) results.values;
		adapter.notifyDataSetChanged();

	}
}
