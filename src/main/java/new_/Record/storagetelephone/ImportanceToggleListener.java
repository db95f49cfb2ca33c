/*
 * Type button of the playback screen: it flips the shown recording's type, redraws its icon from
 * the new value, and saves the change through the application's database helper.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class ImportanceToggleListener
    implements android.view.View.OnClickListener
{

    /**
     * The screen whose callRecord and typeIcon are changed in place.
     */
    final FilePlayActivity activity;

    ImportanceToggleListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        // Importance flips between 0 and 1; any other value becomes 0.
        activity.callRecord.setType(activity.callRecord.getType() == 0 ? 1 : 0);
        activity.typeIcon.setImageResource(activity.callRecord.getType() == 0 ? R.drawable.ic_call_in : R.drawable.ic_call_out);
        // The icon is set before the helper persists the new importance.
        CallRecorderApplication.getHelper().updateImportance(activity.callRecord);
    }
}
