/*
 * Holds one recorded call as a serializable bean: numeric id, timestamp and duration, int codes
 * for type, mode, status and source, and strings for contact, number, date, time, file name and
 * path, label and tag. Identity rests only on filePath: equals compares just that field and
 * hashCode hashes it, so two records with the same path are equal whatever their other fields
 * hold. The getters and setters store and return values unchanged, with no checks.
 */
package new_.Record.storagetelephone.model;

import android.util.Log;

import java.io.Serializable;
import java.util.Objects;

public final class CallRecord implements Serializable{

    /**
     * FileHelper.saveRecord sets timestamp from System.currentTimeMillis, so it holds epoch
     * milliseconds.
     */
    private long recordId,
    timestamp,
    duration;

    /**
     * In FileHelper.saveRecord, mode is 0 for an incoming call and 1 for an outgoing one, and
     * status is set to 1.
     */
    private int type,
    mode,
    status,
    source;

    /**
     * saveRecord writes date as "dd MM yyyy" (the pattern MediaHelper.reformatDate parses) and
     * time as "HH:mm".
     */
    private String contactName,
    phoneNumber,
    date,
    time,
    fileName,
    filePath,
    label,
    tag ;

    public final long getRecordId() {
        return recordId;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public final void setContactName(String contactName) {
        this.contactName = contactName ;
    }

    public final String getContactName() {
        return contactName;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber ;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setSource(int source) {
        this.source = source;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setDate(String date) {
        this.date = date ;
    }

    public final int getType() {
        return type;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath ;
    }

    public final String getDate() {
        return date;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName ;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setTime(String time) {
        this.time = time ;
    }

    public final int getStatus() {
        return status;
    }

    public final void setLabel(String label) {
        this.label = label ;
    }

    public final int getSource() {
        return this.source;
    }

    public final void setTag(String tag) {
        this.tag = tag ;
    }

    public final String getFileName() {
        return fileName;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getMode() {
        return mode;
    }

    public final String getTime() {
        return time;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getLabel() {
        return label ;
    }

    public final String getTag() {
        return tag ;
    }

    @Override
    public final boolean equals(Object o) {
        // Logs every call, which matters when records are held in large hash collections.
        Log.d("equals", "call");

        // When o is a CallRecord, this record's filePath must be non-null, since equals is called
        // on it; the class check is exact, but the class is final, so no subclass exists.
        return (o != null) &&
                (o.getClass() == this.getClass())&&
                (filePath.equals(((CallRecord) o).filePath));
    }

    /** Follows equals, so equal records find each other in hash sets and maps. */
    @Override
    public final int hashCode() {
        // Objects.hashCode gives 0 for a null path.
        return Objects.hashCode(filePath);
    }
}
