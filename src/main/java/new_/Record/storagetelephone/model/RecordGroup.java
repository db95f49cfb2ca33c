/*
 * Groups call records under a name: the constructor creates an empty list, and getRecords returns
 * that same list, so callers fill the group by adding to it directly.
 */
package new_.Record.storagetelephone.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class RecordGroup implements Serializable {
    private String groupName ;
    private ArrayList<CallRecord> records ;

    public RecordGroup() {
        this.records = new ArrayList<CallRecord>();
    }

    public final ArrayList<CallRecord> getRecords() {
        return records;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName ;
    }

    public final String getGroupName() {
        return groupName;
    }
}
