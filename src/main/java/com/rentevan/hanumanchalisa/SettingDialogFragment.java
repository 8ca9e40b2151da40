/*
 * Shows a settings dialog that sets how many repeats the counter aims for, and can apply the
 * current song's image or audio as the wallpaper, the phone ringtone, the alarm or notification
 * tone, or a contact's ringtone. Taps on the text views all go through onClick. Tone actions first
 * pass the system-settings write check, then setAsRingtone copies the raw audio to external
 * storage, registers it with MediaStore and makes it the default. The contact path asks for
 * contacts permissions, opens a contact picker, and onActivityResult hands the chosen contact to
 * setRingtoneWithContact. The host must be a DarshanActivity, whose selectedSongPos indexes the
 * MyHelper arrays.
 */
package com.rentevan.hanumanchalisa;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.rentevan.hanumanchalisa.helper.MyHelper;
import com.rentevan.hanumanchalisa.helper.PreferenceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Sizes the dialog to 90% of the display width and to its content's height, centred; for
     * example, a 1080-pixel-wide display gives a 972-pixel-wide dialog, since the product is
     * truncated to int. This runs in onResume because the dialog's window exists by then.
     */
    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;
        window.setLayout((int) (width * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Label that mirrors the spinner's selection; tapping it opens the spinner's drop-down.
     */
    AppCompatTextView tvSelectedRepeat;
    Spinner spinnerRepeat;
    /**
     * Repeat choices from arrRepeatCount; spinner positions index into this list, and the saved
     * preference stores the position, not the text.
     */
    List<String> list;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View v = inflator.inflate(R.layout.fragment_setting_dialog, container);

        tvSelectedRepeat = v.findViewById(R.id.tvSelectedRepeat);
        tvSelectedRepeat.setOnClickListener(this);

        v.findViewById(R.id.tvCancel).setOnClickListener(this);
        v.findViewById(R.id.tvSave).setOnClickListener(this);

        v.findViewById(R.id.tvWallpaper).setOnClickListener(this);
        v.findViewById(R.id.tvRingtone).setOnClickListener(this);
        v.findViewById(R.id.tvContactRingtone).setOnClickListener(this);
        v.findViewById(R.id.tvAlarmTone).setOnClickListener(this);
        v.findViewById(R.id.tvNotificationTone).setOnClickListener(this);

        spinnerRepeat = v.findViewById(R.id.spinnerRepeat);
        // The string array is wrapped in a modifiable ArrayList that backs the adapter and is read
        // again by the selection listener.
        list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.arrRepeatCount)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRepeat.setAdapter(dataAdapter);

        // Restores the saved position, with the first entry as the default; the label is filled
        // when the spinner reports that selection to the listener set below.
        spinnerRepeat.setSelection(PreferenceHelper.getInstance().getInt("currentRepeatCountPos", 0));
        spinnerRepeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tvSelectedRepeat.setText(list.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSelectedRepeat:
                // Opens the spinner's drop-down as if the spinner itself had been tapped.
                spinnerRepeat.performClick();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvSave:
                // Changing the repeat count resets the completed counter
                if (PreferenceHelper.getInstance().getInt("currentRepeatCountPos", 0) != spinnerRepeat.getSelectedItemPosition()) {
                    // Only Save stores the position; Cancel or dismissing the dialog another way
                    // keeps the previous one.
                    PreferenceHelper.getInstance().setInt("currentRepeatCountPos", spinnerRepeat.getSelectedItemPosition());
                    PreferenceHelper.getInstance().setInt("noOfTimesCompleted", 0);
                }
                dismiss();
                break;
            case R.id.tvWallpaper:
                setAsWallpaper();
                break;
            case R.id.tvRingtone:
                checkSystemWritePermission(0);
                break;
            case R.id.tvContactRingtone:
                setAsContactRingtone();
                break;
            case R.id.tvAlarmTone:
                checkSystemWritePermission(1);
                break;
            case R.id.tvNotificationTone:
                checkSystemWritePermission(2);
                break;
        }
    }

    private boolean hasReadPermissions() {
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWritePermissions() {
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Both contacts permissions are needed, reading to query the picked contact and writing to
     * store its custom ringtone. If either one is missing, both are requested and
     * onRequestPermissionsResult continues the flow.
     */
    private void setAsContactRingtone() {
        if (hasReadPermissions() && hasWritePermissions()) {
            pickContact();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_WRITE_CONTACT_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Codes matched in onRequestPermissionsResult and in onActivityResult.
     */
    int REQUEST_WRITE_CONTACT_PERMISSION_REQUEST_CODE = 4399;
    int REQUEST_PICK_CONTACT_REQUEST_CODE = 4399;

    private void pickContact() {
        Intent getContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Starting the picker from the fragment sends its result to this fragment's
        // onActivityResult.
        super.startActivityForResult(getContactIntent, REQUEST_PICK_CONTACT_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which is READ_CONTACTS given the request order. A
        // denial, an empty result from an interrupted request, or any other request code all show
        // the not-granted message.
        if (requestCode == REQUEST_WRITE_CONTACT_PERMISSION_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            Toast.makeText(getActivity(), getString(R.string.contact_permission_not_gived), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled pick or missing data does nothing. Any exception while applying the ringtone
        // is printed and swallowed, and the dialog stays open.
        if (reqCode == REQUEST_PICK_CONTACT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    setRingtoneWithContact(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setRingtoneWithContact(Uri contactLookupUri) {

        final String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY
        };

        final Cursor cursor = getActivity().getContentResolver().query(contactLookupUri, projection, null, null, null);
        // Only the first row is read, since the picker returns a single contact.
        cursor.moveToFirst();

        try {
            final long id = cursor.getLong(0);
            final String lookupKey = cursor.getString(1);

            final Uri contactUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);

            // With no usable lookup URI the method returns quietly: the finally block still closes
            // the cursor, but no toast is shown and the dialog is not dismissed.
            if (contactUri == null) {
                return;
            }

            // Nothing here writes the tone. setAsRingtone writes this file name when refType is 1,
            // so the alarm-tone action must have run first for this check to succeed.
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path + "/AartiTone", "alarmRingtone.mp3");
            Uri fileUri = Uri.fromFile(file);
            String uriString = fileUri.toString();

            // If the file is absent, the contact is not updated, and the dialog stays open with the
            // not-found message.
            if (file.exists()) {
                ContentValues values = new ContentValues(1);
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
                ContentResolver contentResolver = getActivity().getContentResolver();
                contentResolver.update(contactUri, values, null, null);
            } else {
                Toast.makeText(getActivity(), getString(R.string.wallpaper_file_not_found), Toast.LENGTH_LONG).show();
                return;
            }
        } finally {
            cursor.close();
        }

        // Reached only after a successful update, because the not-found and null-URI branches
        // return before this point.
        dismiss();
        Toast.makeText(getActivity(), getString(R.string.contact_ringtone_set_successfully), Toast.LENGTH_LONG).show();
    }

    private void setAsWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(getActivity());
        try {
            // The image is chosen by the host DarshanActivity's selectedSongPos. The dialog is
            // dismissed only on success; an IOException keeps it open with a failure message.
            manager.setResource(MyHelper.imgArrayOri[((DarshanActivity) getActivity()).selectedSongPos]);
            Toast.makeText(getActivity(), getString(R.string.wallpaper_set_successfully), Toast.LENGTH_LONG).show();
            dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.wallpaper_set_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes refType through to setAsRingtone. Without WRITE_SETTINGS access, this opens the
     * system screen for granting it to this package and sets no tone, so the user has to tap the
     * option again after granting.
     */
    private void checkSystemWritePermission(int refType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getActivity())) {
                setAsRingtone(refType);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            }
        }
    }

    // refType: 1 = alarm, 2 = notification, anything else = phone ringtone
    private void setAsRingtone(int refType) {
        // Reads the whole raw audio for the selected song into memory, using available() as the
        // full length of the resource.
        InputStream fIn = getActivity().getResources().openRawResource(MyHelper.aarti[((DarshanActivity) getActivity()).selectedSongPos]);
        byte[] buffer = null;
        try {
            buffer = new byte[fIn.available()];
            fIn.read(buffer);
            fIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String filename;
        if (refType == 1) {
            filename = "alarmRingtone.mp3";
        } else if (refType == 2) {
            filename = "notificationRingtone.mp3";
        } else {
            filename = "callRingtone.mp3";
        }
        // Creates the AartiTone folder before writing; mkdirs also creates any missing parent
        // folders.
        if (!new File("/sdcard/AartiTone/").exists()) {
            new File("/sdcard/AartiTone/").mkdirs();
        }
        // Overwrites any earlier copy with the same name; try-with-resources closes the stream
        // even when writing fails.
        try (FileOutputStream save = new FileOutputStream("/sdcard/AartiTone/".concat(filename))) {
            save.write(buffer);
            save.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written copy is no tone: remove it so it is reported as not found.
            new File("/sdcard/AartiTone/".concat(filename)).delete();
        }
        File toneFile = new File("/sdcard/AartiTone/".concat(filename));
        // Whether the file exists decides success; a missing file, for example when the folder
        // could not be created, shows the not-found message.
        if (toneFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "Hanuman");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "default_tone ");
            // Exactly one of the three type flags is true, matching refType: 1 sets IS_ALARM, 2
            // sets IS_NOTIFICATION, and any other value sets IS_RINGTONE.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, refType != 1 && refType != 2);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, refType == 2);
            values.put(MediaStore.Audio.Media.IS_ALARM, refType == 1);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile.getAbsolutePath());
            // Removes any earlier MediaStore row for the same path so the insert below does not
            // add a second entry for the file.
            getActivity().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + toneFile.getAbsolutePath() + "\"", null);
            Uri newUri = getActivity().getContentResolver().insert(uri, values);
            // Setting the default tone writes system settings and can throw. Any throwable shows a
            // generic failure message and leaves the dialog open.
            try {
                if (refType == 1) {
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, newUri);
                    Toast.makeText(getActivity(), getString(R.string.alarm_tone_set_successfully), Toast.LENGTH_LONG).show();
                } else if (refType == 2) {
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Toast.makeText(getActivity(), getString(R.string.notification_tone_set_successfully), Toast.LENGTH_LONG).show();
                } else {
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
                    Toast.makeText(getActivity(), getString(R.string.ring_tone_set_successfully), Toast.LENGTH_LONG).show();
                }
                dismiss();
            } catch (Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.ring_tone_features_not_worked), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.wallpaper_file_not_found), Toast.LENGTH_LONG).show();
        }
    }

}
