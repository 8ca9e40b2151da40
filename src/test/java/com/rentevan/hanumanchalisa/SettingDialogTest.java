/*
 * Exercises the settings dialog opened from the darshan screen on aarti 1: the repeat count, the
 * wallpaper, the ringtone, alarm and notification tones, and a contact's ringtone. System services
 * are answered by Robolectric shadows. The nested Phone provider is registered as either the media
 * store or the contacts provider, so the test can read back what the app wrote. Dialog closing is
 * checked through the setting_fragment tag after pending transactions have run.
 */
package com.rentevan.hanumanchalisa;

import static com.rentevan.hanumanchalisa.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rentevan.hanumanchalisa.helper.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {

    /**
     * Opened on aarti 1 before each test, so the image and the sound in use are hanuman2 and
     * hanuman_chalisa_fast.
     */
    private DarshanActivity activity;

    @Before
    public void setUp() {
        TestSupport.startApp();
        activity = TestSupport.darshan(1);
    }

    /**
     * Taps the settings icon and returns the view of the dialog fragment found under the
     * setting_fragment tag.
     */
    private View openSettings() {
        activity.findViewById(R.id.ivSetting).performClick();
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("setting_fragment")).requireView();
    }

    /**
     * Dismissal is a pending fragment transaction, so it is executed before the tag lookup;
     * otherwise a closed dialog would still be found.
     */
    private boolean settingsOpen() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.executePendingTransactions();
        return fragmentManager.findFragmentByTag("setting_fragment") != null;
    }

    private void assertToast(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatCountIsStoredOnSaveOnly() {
        // A nonzero completion count is planted first, to show that Save resets it to 0.
        PreferenceHelper.getInstance().setInt("noOfTimesCompleted", 4);
        View settings = openSettings();
        List<String> counts = Arrays.asList(activity.getResources().getStringArray(R.array.arrRepeatCount));
        ((Spinner) settings.findViewById(R.id.spinnerRepeat)).setSelection(counts.indexOf("21 times"));
        // Save stores the spinner position, here the index of "21 times", which the next line
        // expects to be 3, and then closes the dialog.
        settings.findViewById(R.id.tvSave).performClick();
        assertEquals(3, PreferenceHelper.getInstance().getInt("currentRepeatCountPos", 0));
        assertEquals(0, PreferenceHelper.getInstance().getInt("noOfTimesCompleted", -1));
        assertFalse(settingsOpen());

        settings = openSettings();
        ((Spinner) settings.findViewById(R.id.spinnerRepeat)).setSelection(5);
        // Cancel closes the dialog without storing anything, so position 5 is dropped and the
        // stored 3 stays.
        settings.findViewById(R.id.tvCancel).performClick();
        assertEquals(3, PreferenceHelper.getInstance().getInt("currentRepeatCountPos", 0));
        assertFalse(settingsOpen());
    }

    @Test
    public void wallpaperIsThePlayingAartisImage() {
        openSettings().findViewById(R.id.tvWallpaper).performClick();
        // Aarti 1 is playing, so the wallpaper must be its image, hanuman2.
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.hanuman2));
        assertToast(R.string.wallpaper_set_successfully);
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid: MODE_ALLOWED lets the tone options write
     * system settings, and MODE_ERRORED makes them open the permission screen instead.
     */
    private void allowWriteSettings(int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void tonesAreWrittenAddedToMediaStoreAndMadeDefault() throws Exception {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Registers the provider under the media store authority so that inserts made by the tone
        // options land in it.
        Phone media = Robolectric.setupContentProvider(Phone.class, MediaStore.AUTHORITY);
        byte[] sound;
        // The expected file content is the raw sound of the playing aarti.
        try (InputStream in = activity.getResources().openRawResource(R.raw.hanuman_chalisa_fast)) {
            sound = in.readAllBytes();
        }
        int[] options = {R.id.tvRingtone, R.id.tvAlarmTone, R.id.tvNotificationTone};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        String[] files = {"callRingtone.mp3", "alarmRingtone.mp3", "notificationRingtone.mp3"};
        int[] messages = {R.string.ring_tone_set_successfully, R.string.alarm_tone_set_successfully,
                R.string.notification_tone_set_successfully};
        // The tone files are written under this directory, and the finally block deletes them and
        // the directory so later tests start with none.
        File dir = new File("/sdcard/AartiTone");
        try {
            for (int i = 0; i < 3; i++) {
                // Each option reopens the dialog, because a successful tone closes it.
                openSettings().findViewById(options[i]).performClick();
                File tone = new File(dir, files[i]);
                assertArrayEquals(sound, Files.readAllBytes(tone.toPath()));
                // The DATA column of the inserted row must hold the written file's absolute path.
                assertEquals(tone.getAbsolutePath(), media.values.getAsString(MediaStore.MediaColumns.DATA));
                // The default uri for this tone type must be the uri the provider returned from
                // insert.
                assertEquals(media.inserted, RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]));
                assertToast(messages[i]);
                assertFalse(settingsOpen());
            }
        } finally {
            for (String file : files) {
                new File(dir, file).delete();
            }
            dir.delete();
        }
    }

    @Test
    public void toneWithoutWriteSettingsOpensTheSystemScreen() {
        // MODE_ERRORED denies WRITE_SETTINGS, so the tone option sends the user to the system
        // screen for this package.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        openSettings().findViewById(R.id.tvRingtone).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void contactRingtoneAsksForContactsAndSaysWhenRefused() {
        // No contacts permission has been granted yet, so the option asks for both read and write.
        openSettings().findViewById(R.id.tvContactRingtone).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                Arrays.asList(request.requestedPermissions));
        // Both results are fed back as denied, which must produce the refusal toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertToast(R.string.contact_permission_not_gived);
    }

    /**
     * Taps the contact option, checks that it starts a pick, and answers with the content uri of
     * contact 7.
     */
    private void pickContact7(View settings) {
        settings.findViewById(R.id.tvContactRingtone).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
    }

    @Test
    public void contactRingtoneIsThePickedContactsAlarmTone() throws Exception {
        // Granting both permissions up front makes the option go straight to the contact picker.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Registered under the contacts authority, so both the lookup of contact 7 and the
        // ringtone update reach this provider.
        Phone contacts = Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        View settings = openSettings();

        // No alarm tone was set yet: nothing is given to the contact, and the dialog says so.
        pickContact7(settings);
        assertNull(contacts.updated);
        // Without the alarm tone file, the app shows the wallpaper-file-not-found message and the
        // dialog stays open.
        assertToast(R.string.wallpaper_file_not_found);
        assertTrue(settingsOpen());

        File alarmTone = new File(Environment.getExternalStorageDirectory(), "AartiTone/alarmRingtone.mp3");
        // An empty alarm tone file created under external storage is enough for the second pick to
        // go through.
        assertTrue(alarmTone.getParentFile().mkdirs() && alarmTone.createNewFile());
        pickContact7(settings);

        // The update must target the lookup uri built from id 7 and key7, the row the provider's
        // query returns.
        assertEquals(ContactsContract.Contacts.getLookupUri(7, "key7"), contacts.updated);
        // The contact's ringtone is the file uri of the alarm tone, not the playing aarti.
        assertEquals(Uri.fromFile(alarmTone).toString(),
                contacts.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertToast(R.string.contact_ringtone_set_successfully);
        assertFalse(settingsOpen());
    }

    /**
     * The phone's contacts or media: one contact, id 7 with lookup key "key7"; it keeps the last
     * values inserted or updated.
     */
    public static class Phone extends ContentProvider {
        /**
         * The uri last returned from insert.
         */
        Uri inserted;
        /**
         * The uri last passed to update.
         */
        Uri updated;
        /**
         * The values from whichever of insert or update ran last.
         */
        ContentValues values;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same single row, 7 and key7, under whatever columns were asked
            // for; the row has two values, so the projection must have exactly two columns or
            // addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "key7"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated = uri;
            this.values = values;
            // Reports one changed row.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            this.values = values;
            // The new row's uri is the table uri with 1 appended.
            inserted = Uri.withAppendedPath(uri, "1");
            return inserted;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
