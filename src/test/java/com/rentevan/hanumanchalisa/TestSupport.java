package com.rentevan.hanumanchalisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android does and looks into what the darshan screen shows and plays.
 */
final class TestSupport {

    static final int DURATION_MS = 600_000;

    private TestSupport() {
    }

    /** Robolectric reads no sound files: every sound lasts DURATION_MS. Then the process's startup provider. */
    static void startApp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    /** Opens the darshan screen the way the list does. */
    static DarshanActivity darshan(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DarshanActivity.class)
                .putExtra("POSITION", position);
        return Robolectric.buildActivity(DarshanActivity.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One of the darshan screen's players: mp, bell_mp, shankh_mp or trrin_mp. */
    static MediaPlayer player(DarshanActivity activity, String field) throws Exception {
        java.lang.reflect.Field f = DarshanActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (MediaPlayer) f.get(activity);
    }

    /** The resource an ImageView shows, set as a resource or decoded into a bitmap. */
    static int shownResource(ImageView view) {
        Drawable drawable = view.getDrawable();
        int decoded = drawable instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId() : -1;
        return decoded != -1 ? decoded : shadowOf(drawable).getCreatedFromResId();
    }

    /** The aarti title that the darshan screen shows. */
    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.songTitle)).getText().toString();
    }
}
