/*
 * Provides static helpers for the recorder's screens: contact id, name and photo lookups through
 * PhoneLookup, bitmap scaling and rounding via BitmapHelper, text formatting for durations, sizes
 * and dates, number matching and file deletion. Scaled contact images take their size from the
 * bundled user drawable, so all avatars match it. Most helpers catch exceptions and return null,
 * an empty string, a default bitmap or their input. The one instance method shows a notification
 * and then posts AlertLauncher to the main thread.
 */
package new_.Record.storagetelephone.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore.Images.Media;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import new_.Record.storagetelephone.R;

public final class MediaHelper {

    /**
     * Preference key that isSoundFxEnabled reads, defaulting to true when unset.
     */
    public static String soundFxKey = "USE_SOUND_FX" ;

    // Falls back to a random id when no contact matches the number.
    public static long getContactId(Context context, String number) {
        String encoded = Uri.encode(number);
        // The fallback can be any int, negative included, and is kept only if the loop finds no
        // row.
        long cid = new Random().nextInt();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, encoded), new String[]{Contacts.DISPLAY_NAME, Contacts._ID}, null, null, null);
        // When several contacts match, the id of the last row wins.
        while (cursor.moveToNext()) {
            cid = cursor.getLong(cursor.getColumnIndexOrThrow(Contacts._ID));
        }
        cursor.close();
        return cid;
    }

    /**
     * Scales source to the user drawable's size and rounds it with a radius equal to that height;
     * any exception, such as a null source, gives null.
     */
    public static Bitmap resizeBitmap(Context ctx, Bitmap source) {
        int width;
        int height;
        Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.user);
        try {
            width = bmp.getWidth();
            height = bmp.getHeight();
            return BitmapHelper.getRoundedBitmap(Bitmap.createScaledBitmap(source, width, height, false), height);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * display picks the full-size "display_photo" path, otherwise the "photo" thumbnail. Because
     * getContactId always returns some id, a URI is built even for unknown numbers, and loading it
     * then fails in the callers' catch blocks.
     */
    private static Uri getContactPhotoUri(Context context, String number, boolean display) {
        Uri uri = null;
        try {
            Uri person = ContentUris.withAppendedId(Contacts.CONTENT_URI, getContactId(context, number));
            if (display) {
                uri = Uri.withAppendedPath(person, "display_photo");
            } else {
                uri = Uri.withAppendedPath(person, "photo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * PhoneNumberUtils.compare matches numbers despite formatting differences; list items must be
     * Strings, or the cast throws.
     */
    public static Boolean containsNumber(String source, ArrayList list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (PhoneNumberUtils.compare((String) it.next(), source)) {
                return true;
            }
        }
        return false;
    }

    public static String getDurationText(String fileName) {
        String res = "";
        try {
            if (VERSION.SDK_INT >= VERSION_CODES.GINGERBREAD_MR1) {
                MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                try {
                    metaRetriver.setDataSource(fileName);
                    // Metadata duration is in milliseconds and is cut to whole seconds. For
                    // example, 3725000 ms gives 3725 s and "01:02:05", while 125000 ms gives
                    // "02:05".
                    long duration = Long.parseLong(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                    if (duration >= 3600) {
                        return String.format(Locale.US,"%02d:%02d:%02d", new Object[]{Long.valueOf(duration / 3600), Long.valueOf((duration / 60) % 60), Long.valueOf(duration % 60)});
                    }
                    return String.format(Locale.US,"%02d:%02d", new Object[]{Long.valueOf((duration / 60) % 60), Long.valueOf(duration % 60)});
                } finally {
                    metaRetriver.release();
                }
            }
            // Below API level 10, or on any failure, the result is an empty string.
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void playAnimation(Context ctx, View target) {
        target.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.tap_feedback_animation));
    }

    public static boolean isSoundFxEnabled(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(soundFxKey, true);
    }

    /**
     * Same scaling as resizeBitmap, but the source is the contact thumbnail; null if the lookup or
     * decoding fails.
     */
    public static Bitmap getScaledContactPhoto(Context context, String number) {
        Bitmap bmImg = null;
        int width;
        int height;
        Uri person = getContactPhotoUri(context, number, false);
        if (person != null) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.user);
            try {
                Bitmap sourceImg = Media.getBitmap(context.getContentResolver(), person);
                width = bmp.getWidth();
                height = bmp.getHeight();
                bmImg = BitmapHelper.getRoundedBitmap(Bitmap.createScaledBitmap(sourceImg, width, height, false), height);
            } catch (Exception ex) {

            }
        }
        return bmImg;
    }

    public static String formatFileSize(String path) {
        long size = new File(path).length();
        if (size < 1024) {
            return new StringBuilder(String.valueOf(size)).append(" B").toString();
        }
        // exp is the highest set bit divided by 10, choosing the unit. For example, 1536 bytes has
        // highest bit 10, so exp is 1, the unit is "K" and the text is "1.5 KB". A missing file
        // has length 0 and gives "0 B".
        int exp = (63 - Long.numberOfLeadingZeros(size)) / 10;
        return String.format(Locale.US,"%.1f %sB", new Object[]{Double.valueOf(((double) size) / ((double) (1L << (exp * 10)))), Character.valueOf(" KMGTPE".charAt(exp))});
    }

    public static Bitmap getContactPhoto(Context context, String number) {
        Bitmap img = null;
        Uri person = getContactPhotoUri(context, number, false);
        if (person != null) {
            try {
                img = Media.getBitmap(context.getContentResolver(), person);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return img;
    }

    /**
     * Returns false both when the file is absent and when deletion fails.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Falls back to the big user drawable when the photo can't be loaded; otherwise the photo is
     * rounded at its own size, with no scaling.
     */
    public static Bitmap getContactDisplayPhoto(Context context, String number) {
        Uri person = getContactPhotoUri(context, number, true);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_big);
        if (person != null) {
            Bitmap sourceBitmap;
            try {
                sourceBitmap = Media.getBitmap(context.getContentResolver(), person);
            } catch (Exception e) {
                return defaultBitmap;
            }
            defaultBitmap = BitmapHelper.getRoundedBitmap(sourceBitmap, sourceBitmap.getHeight());
        }
        return defaultBitmap;
    }

    /**
     * Turns the month number into its short Locale.US name; unparseable input comes back
     * unchanged.
     */
    public static String reformatDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy", Locale.US);
        try {
            Date newDate = sdf.parse(date);
            sdf.applyPattern("dd MMM yyyy");
            date = sdf.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getContactName(Context context, String phoneNumber) {
        // Starts with the number itself, which is returned when no contact matches, the cursor is
        // null or the query throws.
        String name = phoneNumber ;
        try {
            Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{Contacts.DISPLAY_NAME}, null, null, null);
            if (cursor == null) {
                return name ;
            }
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME)) ;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {

        }

        return name ;
    }

    public static String removeSpaces(String s) {
        s = s.trim() ;
        s.replaceAll(" ", "") ;
        // replaceAll removes every space at once, so this loop runs at most one pass; for example,
        // " 555 12 " becomes "55512". A null s throws.
        for (int indexOf = s.indexOf(" ") ; indexOf != -1 ; indexOf = s.indexOf(" ")) {
            s = s.replaceAll(" ", "") ;
        }
        return s ;
    }

    /**
     * The Handler posts to the main Looper, so this may run on any thread, such as the recorder
     * thread. The alert opens 2000 ms after the notification.
     */
    public final void showAlertDelayed(Context ctx) {
        // Notification failures are caught so the alert is still scheduled.
        try {
            NotificationHelper.showNotification(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new AlertLauncher(this, ctx), 2000L);
    }


}
