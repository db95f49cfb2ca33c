/*
 * Prepares storage for call recordings. createRecordFile makes sure the save directory from Prefs
 * exists and is writable, picks an extension from the stored format code, builds a name from the
 * path, number, millisecond timestamp and call direction, and creates that empty file, giving null
 * on failure. saveRecord checks the same directory, fills a CallRecord with the contact name,
 * spaceless number, direction, status, date, time and timestamp, and inserts it through the
 * application's RecordDatabase; it returns null on every path that does not throw.
 */
package new_.Record.storagetelephone.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.Prefs;
import new_.Record.storagetelephone.database.RecordDatabase;
import new_.Record.storagetelephone.model.CallRecord;

public final class FileHelper {

    public static File createRecordFile(Context context, String phoneNumber, boolean incoming){

        File file = new File(Prefs.getSavePath(context));
        // A failed mkdirs returns false instead of throwing, so execution goes on, createNewFile
        // then fails for the missing parent, and the catch returns null.
        if(!file.exists()){
            try{
                file.mkdirs();
            }catch (Exception e){
                return null;
            }
        }else if( !file.canWrite() ){
            return null;
        }

        int format = Prefs.getFileExtension(context);
        try {

            String ext;
            // Codes 1 to 6 map to their own extensions; any other code falls to ".mp3", the same
            // as code 4.
            switch(format){
                case 1:{
                    ext = ".3gpp";
                    break;
                }
                case 2:{
                    ext = ".mpg";
                    break;
                }
                case 3:{
                    ext = ".amr";
                    break;
                }
                case 4:{
                    ext = ".mp3";
                    break;
                }
                case 5:{
                    ext = ".ogg";
                    break;
                }
                case 6:{
                    ext = ".wav";
                    break;
                }
                default:{
                    ext = ".mp3";
                }
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US);
            Date date = new Date();
            // The save path is joined with no separator, so it must end in one. For example,
            // number "+4912", an incoming call and code 6 give
            // "<path>4912_<yyyy_MM_dd_HH_mm_ss_SSS>_in.wav".
            String fileName = Prefs.getSavePath(context) +
                    phoneNumber +
                    "_" +
                    dateFormat.format(date) +
                    ( incoming ? "_in" : "_out" ) +
                    ext;
            // Only the first "+" is dropped; a second "+" would stay in the name.
            if( fileName.contains("+") ){
                int plus_position=fileName.indexOf("+");
                fileName=fileName.substring(0,plus_position)+fileName.substring(plus_position+1);
            }
            file = new File(fileName);
            // The boolean result is ignored, so an existing file of that name is returned as it
            // is.
            file.createNewFile();
        } catch (Exception e) {
            file = null;
            e.printStackTrace();
        }
        return file;
    }

    public static File saveRecord(Context context, String phoneNumber, boolean incoming){
        File file = new File(Prefs.getSavePath(context));
        if(!file.exists()){
            try{
                file.mkdirs();
            }catch (Exception e){
                return null;
            }
        }else if( !file.canWrite() ){
            return null;
        }

        Prefs.getFileExtension(context);

        String contactName = MediaHelper.getContactName(context, phoneNumber) ;
        RecordDatabase database = CallRecorderApplication.getHelper();

        CallRecord callRecord = new CallRecord();
        callRecord.setContactName(contactName);
        // Spaces are stripped so the stored number matches numbers compared elsewhere.
        callRecord.setPhoneNumber(MediaHelper.removeSpaces(phoneNumber));
        callRecord.setMode(incoming ? 0 : 1);
        callRecord.setStatus(1);
        // Each field calls new Date() separately, so date, time and timestamp can straddle a
        // minute boundary.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy", Locale.US);
        callRecord.setDate(dateFormat.format(new Date()));
        dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        callRecord.setTime(dateFormat.format(new Date()));
        callRecord.setTimestamp(System.currentTimeMillis());
        String path = "/storage/emulated/0/CallRecord/900_2017_06_06_16_49_32_406_out.wav";
        callRecord.setFilePath(path);
        callRecord.setFileName("900_2017_06_06_16_49_32_406_out.wav");
        database.insertRecord(callRecord);
        return null;
    }
}
