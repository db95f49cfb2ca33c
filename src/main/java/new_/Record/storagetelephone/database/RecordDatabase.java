/*
 * SQLite store for call recordings: call_table holds one row per recording and table_exclude holds
 * phone numbers. Inserts, updates and deletes go straight to the database, and insertRecord also
 * broadcasts ACTION_UPDATE_VIEW. Calling getDistinctDates and then passing its result to
 * loadGroups rebuilds four in-memory lists of per-date RecordGroup objects, which the getters
 * return by reference. Changes to excluded numbers end by reloading that list through the
 * application's shared helper. Most methods close the helper when they finish, so the next call
 * reopens the database.
 */
package new_.Record.storagetelephone.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.model.RecordGroup;

public final class RecordDatabase extends SQLiteOpenHelper {

    private static RecordDatabase instance = null;

    /**
     * Used for the LocalBroadcastManager that insertRecord notifies.
     */
    Context context;

    /**
     * Version 1 layout of call_table; onUpgrade brings a table of this shape up to the current
     * layout by adding the avatar and duration columns.
     */
    String createTableV1 = "CREATE TABLE call_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL," +
            "name TEXT," +
            "phone TEXT," +
            "importent INTEGER ," +
            "created_at TEXT," +
            "link TEXT," +
            "phonestate INTEGER ," +
            "exclude INTEGER ," +
            "file_name TEXT ," +
            "file_size INTEGER ," +
            "call_type INTERGER ," +
            "create_time TEXT ," +
            "time_in_milis INTERGER  )";

    /**
     * Current layout, run by onCreate. loadGroups reads columns by position 0..14 in exactly this
     * order (avatar is 13, duration is 14), so any new column has to go at the end.
     */
    String createTableV2 = "CREATE TABLE call_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL," +
            "name TEXT," +
            "phone TEXT," +
            "importent INTEGER ," +
            "created_at TEXT," +
            "link TEXT," +
            "phonestate INTEGER ," +
            "exclude INTEGER ," +
            "file_name TEXT ," +
            "file_size INTEGER ," +
            "call_type INTERGER ," +
            "create_time TEXT ," +
            "time_in_milis INTERGER ," +
            "avatar TEXT ," +
            "duration TEXT )";

    /**
     * id is a unique autoincrement key, so rows come back newest first and the created_at term
     * never changes the order.
     */
    String orderClause = "ORDER BY id DESC, created_at DESC";

    /**
     * Per-date groups of every record, rebuilt by loadGroups; each group's name is its created_at
     * text.
     */
    private ArrayList allRecords = new ArrayList();
    /**
     * Groups of records whose call_type is 0, filled by loadGroups.
     */
    private ArrayList plainCallGroups = new ArrayList();
    /**
     * Groups of records whose call_type is anything other than 0.
     */
    private ArrayList otherCallGroups = new ArrayList();
    /**
     * Groups of records whose importent column equals 1; these records also stay in their
     * call-type list.
     */
    private ArrayList importantGroups = new ArrayList();

    /**
     * Cache of the table_exclude numbers, refilled in place by loadExcludedNumbers.
     */
    private ArrayList excludedNumbers = new ArrayList();

    public RecordDatabase ( Context context ) {
        // Opens the database file "call_recorder" at version 2: a fresh install runs onCreate, and
        // a version-1 file runs onUpgrade.
        super( context, "call_recorder", null, 2 );

        this.context = context;
    }

    /**
     * Returns each non-null created_at value once. Dates written by this code use the dd MM yyyy
     * form, and the list is what loadGroups expects as dateArray.
     */
    public final ArrayList getDistinctDates () {
        ArrayList groups = new ArrayList();

        String sqlQuery = "SELECT DISTINCT created_at FROM call_table WHERE created_at" + " IS NOT NULL ";
        sqlQuery += "ORDER BY id DESC";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery( sqlQuery, null );

        try {
            // Get data
            while ( cursor.moveToNext() ) {
                String date = cursor.getString( 0 );
                groups.add( date );
            }

            // Close cursor
            cursor.close();
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            // Closes the helper whether or not the read succeeded; the checks below also close the
            // cursor and database if an exception skipped the normal close.
            close();
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
            if ( database.isOpen() ) {
                database.close();
            }
        }

        return groups;
    }

    /**
     * Writes every field of record as a new row, stores the generated id back into the same object
     * and returns it. SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves the
     * record id at -1.
     */
    public final CallRecord insertRecord ( CallRecord record ) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The columns take these getters: importent gets getType, phonestate gets getStatus,
        // exclude gets getSource, file_size gets getDuration, call_type gets getMode, avatar gets
        // getLabel and duration gets getTag. loadGroups and updateRecord use the same pairing.
        values.put( "name", record.getContactName() );
        values.put( "phone", record.getPhoneNumber() );
        values.put( "importent", record.getType() );
        values.put( "created_at", record.getDate() );
        values.put( "link", record.getFilePath() );
        values.put( "phonestate", record.getStatus() );
        values.put( "exclude", record.getSource() );
        values.put( "file_name", record.getFileName() );
        values.put( "file_size", record.getDuration() );
        values.put( "call_type", record.getMode() );
        values.put( "create_time", record.getTime() );
        values.put( "time_in_milis", record.getTimestamp() );
        values.put( "avatar", record.getLabel() );
        values.put( "duration", record.getTag() );

        long id = database.insert( "call_table", null, values );
        record.setRecordId( id );
        database.close();

        // Notify all listeners
        LocalBroadcastManager.getInstance( this.context ).sendBroadcast(
                new Intent( MainActivity.ACTION_UPDATE_VIEW )
        );

        return record;
    }

    /**
     * Inserts number into table_exclude only if no row already holds exactly the same text, then
     * refreshes the cached list. Matching is by exact string, so "123" and "1 23" count as two
     * different numbers.
     */
    public final void addExcludedNumber ( String number ) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        int recordNumber = 0;

        Cursor cursor = database.rawQuery( "SELECT COUNT(*) FROM table_exclude WHERE exclude_phone_number=?", new String[]{ String.valueOf( number ) } );
        if ( cursor.moveToFirst() ) recordNumber = cursor.getInt( 0 );
        cursor.close();

        if ( recordNumber == 0 ) {
            values.put( "exclude_phone_number", number );
            database.insert( "table_exclude", null, values );
        }

        database.close();

        // Reloads the cache held by the application's helper instance, which is the
        // excludedNumbers list that getExcludedNumbers returns on that instance.
        CallRecorderApplication.getHelper().loadExcludedNumbers();
    }

    /**
     * dateArray must hold the distinct dates in the order of their first rows. Each row's date is
     * looked up from the start, so a date that recurs after another one still finds its group.
     */
    public final void loadGroups ( String[] dateArray ) {

        // New list objects replace the old ones here, so a list a caller got earlier from a getter
        // keeps its old contents.
        allRecords = new ArrayList();
        plainCallGroups = new ArrayList();
        otherCallGroups = new ArrayList();
        importantGroups = new ArrayList();
        final String sqlQuery = "SELECT *  FROM call_table " + orderClause;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery( sqlQuery, null );

        try {

            while ( cursor.moveToNext() ) {
                // Fields are read by column position in createTableV2 order; position 12,
                // time_in_milis, is not read here.
                CallRecord record = new CallRecord();
                record.setRecordId( cursor.getInt( 0 ) );
                record.setContactName( cursor.getString( 1 ) );
                record.setPhoneNumber( cursor.getString( 2 ) );
                record.setType( cursor.getInt( 3 ) );
                String date = cursor.getString( 4 );
                record.setDate( date );
                record.setFilePath( cursor.getString( 5 ) );
                record.setStatus( cursor.getInt( 6 ) );
                record.setSource( cursor.getInt( 7 ) );
                record.setFileName( cursor.getString( 8 ) );
                record.setDuration( cursor.getInt( 9 ) );
                record.setMode( cursor.getInt( 10 ) );
                record.setTime( cursor.getString( 11 ) );
                record.setLabel( cursor.getString( 13 ) );
                record.setTag( cursor.getString( 14 ) );

                // Finds the row's date in dateArray. When exactly i groups exist, a new group i is
                // created; otherwise group i is reused. Example with dateArray {A, B} and rows A,
                // A, B, A: the first A creates group 0, B creates group 1, and the other two A
                // rows join group 0.
                for ( int i = 0; i < dateArray.length; i++ ) {
                    if ( dateArray[i].equals( date ) ) {
                        if ( allRecords.size() == i ) {
                            RecordGroup group = new RecordGroup();
                            group.setGroupName( date );
                            group.getRecords().add( record );
                            allRecords.add( group );
                        } else {
                            ( ( RecordGroup ) allRecords.get( i ) ).setGroupName( date );
                            ( ( RecordGroup ) allRecords.get( i ) ).getRecords().add( record );
                        }

                        // call type 0
                        if ( cursor.getInt( 10 ) == 0 ) {
                            // Unlike allRecords, the type lists compare only with their last
                            // group, so a date that comes back after another date starts a second
                            // group with the same name. Example: rows A, B, A, all of call type 0,
                            // give three plain groups named A, B, A.
                            if ( plainCallGroups.size() != 0 && ( ( RecordGroup ) plainCallGroups.get( plainCallGroups.size() - 1 ) ).getGroupName().equals( date ) ) {
                                ( ( RecordGroup ) plainCallGroups.get( plainCallGroups.size() - 1 ) ).setGroupName( date );
                                ( ( RecordGroup ) plainCallGroups.get( plainCallGroups.size() - 1 ) ).getRecords().add( record );
                            } else {
                                RecordGroup myGroup = new RecordGroup();
                                myGroup.setGroupName( date );
                                myGroup.getRecords().add( record );
                                plainCallGroups.add( myGroup );
                            }
                        } else {
                            // other call types
                            if ( otherCallGroups.size() != 0 && ( ( RecordGroup ) otherCallGroups.get( otherCallGroups.size() - 1 ) ).getGroupName().equals( date ) ) {
                                ( ( RecordGroup ) otherCallGroups.get( otherCallGroups.size() - 1 ) ).setGroupName( date );
                                ( ( RecordGroup ) otherCallGroups.get( otherCallGroups.size() - 1 ) ).getRecords().add( record );
                            } else {
                                RecordGroup myGroup = new RecordGroup();
                                myGroup.setGroupName( date );
                                myGroup.getRecords().add( record );
                                otherCallGroups.add( myGroup );
                            }
                        }

                        // Only an importent value of exactly 1 adds the record here; the record
                        // was already added to one call-type list above.
                        if ( cursor.getInt( 3 ) == 1 ) {
                            if ( importantGroups.size() != 0 && ( ( RecordGroup ) importantGroups.get( importantGroups.size() - 1 ) ).getGroupName().equals( date ) ) {
                                ( ( RecordGroup ) importantGroups.get( importantGroups.size() - 1 ) ).setGroupName( date );
                                ( ( RecordGroup ) importantGroups.get( importantGroups.size() - 1 ) ).getRecords().add( record );
                            } else {
                                RecordGroup myGroup = new RecordGroup();
                                myGroup.setGroupName( date );
                                myGroup.getRecords().add( record );
                                importantGroups.add( myGroup );
                            }
                        }

                        // Stops at the first matching date. A row whose date is not in dateArray,
                        // including a null created_at, joins no list.
                        break;
                    }
                }
            }

            // Close cursor
            cursor.close();
        } catch ( Exception e ) {
            // Any failure partway through is logged, and the lists keep whatever was added before
            // it.
            e.printStackTrace();
        } finally {
            close();
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
            if ( database.isOpen() ) {
                database.close();
            }
        }
    }

    /**
     * Reads column 1 (exclude_phone_number) of every table_exclude row, replaces the cached
     * contents and also returns the fresh list.
     */
    public final ArrayList loadExcludedNumbers () {
        ArrayList phoneNumbers = new ArrayList();

        try {

            // Get SQL reader
            SQLiteDatabase database = this.getReadableDatabase();
            // Execute the query
            Cursor cursor = database.rawQuery( "SELECT * FROM table_exclude", null );
            while ( cursor.moveToNext() ) {
                phoneNumbers.add( cursor.getString( 1 ) );
            }

            // Synchronize excluded numbers with the local collection
            this.excludedNumbers.clear();
            // Together with the clear above, this refills the same list object, so references
            // obtained earlier from getExcludedNumbers see the new numbers.
            this.excludedNumbers.addAll( phoneNumbers );

            // Close cursor
            cursor.close();
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            close();
        }

        return phoneNumbers;
    }

    /**
     * Deletes every table_exclude row whose text equals number, then refreshes the cached list
     * through the application's helper.
     */
    public final void removeExcludedNumber ( String number ) {

        String sqlQuery = "DELETE FROM table_exclude WHERE exclude_phone_number=?";

        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL( sqlQuery, new Object[]{ String.valueOf( number ) } );

        CallRecorderApplication.getHelper().loadExcludedNumbers();
    }

    /**
     * Rewrites the row whose id matches record and returns false when no row has that id. The
     * phone and exclude columns are not in the update, so they keep their stored values. getDate
     * must not be null, because equals is called on it before any write.
     */
    public final boolean updateRecord ( CallRecord record ) {
        boolean res = true;
        SQLiteDatabase database = this.getWritableDatabase();

        String date = record.getDate();
        if ( date.equals( "" ) ) {
            // An empty date is replaced with today's date in dd MM yyyy form, both in the row and
            // in the caller's record object.
            date = new SimpleDateFormat( "dd MM yyyy", Locale.US ).format( new Date() );
            record.setDate( date );
        }

        try {

            ContentValues values = new ContentValues();

            values.put( "name", record.getContactName() );
            values.put( "created_at", record.getDate() );
            values.put( "link", record.getFilePath() );
            values.put( "importent", record.getType() );
            values.put( "phonestate", record.getStatus() );
            values.put( "file_name", record.getFileName() );
            values.put( "file_size", record.getDuration() );
            values.put( "call_type", record.getMode() );
            values.put( "create_time", record.getTime() );
            values.put( "time_in_milis", record.getTimestamp() );
            values.put( "avatar", record.getLabel() );
            values.put( "duration", record.getTag() );

            // The id is bound as text. update returns the number of rows changed, which is 0 when
            // the id is missing.
            int result = database.update( "call_table", values, "id = ?", new String[]{Long.toString( record.getRecordId() )} );

            if ( result == 0 ) {
                try {
                    this.close();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }

                res = false;
            }
        } catch ( Exception e ) {
            // An exception inside the try is only logged, so res stays true and the caller cannot
            // tell it apart from a successful write.
            e.printStackTrace();
        } finally {
            this.close();
            if ( database.isOpen() ) {
                database.close();
            }
        }

        return res;
    }

    /**
     * Returns the live list from the latest loadGroups; it is empty before the first call.
     */
    public final ArrayList getAllRecords () {
        return allRecords;
    }

    /**
     * Writes only the importent column, from getType, for the record's id, and returns false when
     * no row matched.
     */
    public final boolean updateImportance ( CallRecord record ) {

        boolean res = true;
        SQLiteDatabase database = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put( "importent", record.getType() );

            int result = database.update( "call_table", values, "id = ?", new String[]{Long.toString( record.getRecordId() )} );

            if ( result == 0 ) {
                try {
                    this.close();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }

                res = false;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            this.close();
            if ( database.isOpen() ) {
                database.close();
            }
        }

        return res;
    }

    /**
     * Returns how many rows were deleted. Because id is the primary key this is 1, or 0 when the
     * id is absent or the delete threw. The in-memory groups are not changed; the next loadGroups
     * reflects the removal.
     */
    public final int deleteRecord ( CallRecord record ) {
        int result = 0;

        SQLiteDatabase database = this.getWritableDatabase();
        try {
            result = database.delete( "call_table", "id = ?", new String[]{Long.toString( record.getRecordId() )} );
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            this.close();
            if ( database.isOpen() ) {
                database.close();
            }
        }

        return result;
    }

    /**
     * These getters return the lists themselves. loadGroups swaps in new lists, so callers have to
     * fetch them again after each reload.
     */
    public final ArrayList getPlainGroups () {
        return this.plainCallGroups;
    }

    public final ArrayList getOtherGroups () {
        return this.otherCallGroups;
    }

    public final ArrayList getImportantGroups () {
        return this.importantGroups;
    }

    public final ArrayList getExcludedNumbers () {
        return this.excludedNumbers;
    }

    @Override
    public final void onCreate ( SQLiteDatabase db ) {
        // A fresh install gets the version-2 table directly, so onUpgrade never runs for it.
        db.execSQL( createTableV2 );
        // Exclude numbers table
        db.execSQL( "CREATE TABLE table_exclude(exclude_phone_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL," + "exclude_phone_number TEXT)" );
    }

    @Override
    public final void onUpgrade ( SQLiteDatabase db, int oldVersion, int newVersion ) {

        // Execute queries
        switch ( oldVersion ) {
            // Going from version 1, this adds the two columns that version 2 introduced. Both
            // ALTER statements share one try, so if the first fails (for example because the
            // column already exists), the error is logged and the second is skipped.
            case 1:
                try {
                    String query = "ALTER TABLE call_table ADD COLUMN avatar TEXT DEFAULT null";
                    db.execSQL( query );
                    query = "ALTER TABLE call_table ADD COLUMN duration TEXT DEFAULT null";
                    db.execSQL( query );
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
            // case 1 falls through to here, and no further step runs.
            default:
                break;
        }
    }
}
