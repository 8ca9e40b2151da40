/*
 * Drives the darshan screen through its controls and checks the visible outcome: title, god image,
 * play button, player state, dialogs and animated views. Player fields are read by name through
 * TestSupport.player. Taps go through the tap helper, which idles after each click so posted work
 * is done before any assertion. The repeat mode is set through PreferenceHelper under
 * currentRepeatCountPos, either before the screen opens or during playback.
 */
package com.rentevan.hanumanchalisa;

import static com.rentevan.hanumanchalisa.TestSupport.idle;
import static com.rentevan.hanumanchalisa.TestSupport.player;
import static com.rentevan.hanumanchalisa.TestSupport.shownResource;
import static com.rentevan.hanumanchalisa.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.luolc.emojirain.EmojiRainLayout;
import com.rentevan.hanumanchalisa.helper.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DarshanTest {

    /**
     * The English aarti names, indexed the same way as the darshan screen's positions.
     */
    private String[] names;

    @Before
    public void setUp() {
        TestSupport.startApp();
        names = MyApplication.getInstance().getResources().getStringArray(R.array.nameEng);
    }

    /**
     * Clicks the view and then idles, so handlers posted by the click have run before the caller
     * asserts.
     */
    private static void tap(DarshanActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int shown(DarshanActivity activity, int id) {
        return shownResource((ImageView) activity.findViewById(id));
    }

    /** Lets the playing aarti reach its end, as the player reports it. */
    private static void complete(DarshanActivity activity) throws Exception {
        // Fires the completion listener directly instead of waiting for the media to run out.
        shadowOf(player(activity, "mp")).invokeCompletionListener();
    }

    @Test
    public void pickedAartiPlaysAndPlayButtonToggles() throws Exception {
        DarshanActivity activity = TestSupport.darshan(1);
        assertEquals(names[1], title(activity));
        assertEquals(R.drawable.hanuman2, shown(activity, R.id.ivGod));
        // Opening on an aarti starts playback at once, so the button already shows pause.
        assertEquals(R.drawable.btn_pause, shown(activity, R.id.ivPlay));
        assertTrue(player(activity, "mp").isPlaying());
        // The source is the raw resource named hanuman_chalisa_fast, the song name at index 1,
        // which shows the player is pointed at the aarti by name.
        assertEquals("android.resource://com.rentevan.hanumanchalisa/raw/hanuman_chalisa_fast",
                shadowOf(player(activity, "mp")).getSourceUri().toString());

        tap(activity, R.id.ivPlay);
        assertFalse(player(activity, "mp").isPlaying());
        assertEquals(R.drawable.btn_play, shown(activity, R.id.ivPlay));
        tap(activity, R.id.ivPlay);
        assertTrue(player(activity, "mp").isPlaying());
        assertEquals(R.drawable.btn_pause, shown(activity, R.id.ivPlay));
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // Starting at the last of five aartis, next wraps to 0, and previous from 0 wraps back to
        // 4.
        DarshanActivity activity = TestSupport.darshan(4);
        tap(activity, R.id.ivNext);
        assertEquals(names[0], title(activity));
        tap(activity, R.id.ivPrevious);
        assertEquals(names[4], title(activity));
    }

    @Test
    public void completionFollowsTheRepeatMode() throws Exception {
        // Mode 1: a completion replays once, the next one advances.
        PreferenceHelper.getInstance().setInt("currentRepeatCountPos", 1);
        DarshanActivity activity = TestSupport.darshan(0);
        complete(activity);
        assertEquals(names[0], title(activity));
        assertTrue(player(activity, "mp").isPlaying());
        // The first completion used up the single replay, so this one advances to aarti 1.
        complete(activity);
        assertEquals(names[1], title(activity));

        // Mode 2: the aarti plays 12 times before the next one.
        PreferenceHelper.getInstance().setInt("currentRepeatCountPos", 2);
        // The mode is changed mid-playback and takes effect at the next completion. Eleven
        // completions replay aarti 1, which with its first play makes twelve plays, and the
        // twelfth completion moves on.
        for (int i = 0; i < 11; i++) {
            complete(activity);
            assertEquals(names[1], title(activity));
        }
        complete(activity);
        assertEquals(names[2], title(activity));

        // Mode 0: a completion advances.
        PreferenceHelper.getInstance().setInt("currentRepeatCountPos", 0);
        // The mode is read again at each completion, so with 0 the next completion moves straight
        // from aarti 2 to 3.
        complete(activity);
        assertEquals(names[3], title(activity));
    }

    @Test
    public void seekBarStoppedAtHalfSeeksToHalfTheDuration() throws Exception {
        DarshanActivity activity = TestSupport.darshan(0);
        SeekBar seekBar = activity.findViewById(R.id.songProgressBar);
        // The listener's onStopTrackingTouch is called by hand, as a finger lifting off the bar
        // would trigger it.
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        // The bar works in percent, so 50 must land on half of DURATION_MS; a track of 200000 ms,
        // for example, would seek to 100000 ms.
        assertEquals(TestSupport.DURATION_MS / 2, player(activity, "mp").getCurrentPosition());
    }

    @Test
    public void lyricsButtonsShowThatAartisLyrics() {
        DarshanActivity activity = TestSupport.darshan(3);
        // Index 0 pairs with the Hindi button and index 1 with the English one, matching the
        // buttons and titles arrays below.
        String[][] lyrics = {
                activity.getResources().getStringArray(R.array.lyricsHindi),
                activity.getResources().getStringArray(R.array.lyricsEng)};
        int[] buttons = {R.id.ivHindi, R.id.ivEnglish};
        String[] titles = {"Hindi Lyrics", "English Lyrics"};
        for (int i = 0; i < 2; i++) {
            tap(activity, buttons[i]);
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("lyrics_fragment");
            View view = dialog.requireView();
            assertEquals(titles[i], text(view, R.id.tvTitle));
            // Aarti 3 is open, so each dialog must show entry 3 of its lyrics array.
            assertEquals(lyrics[i][3], text(view, R.id.tvLyrics));
            view.findViewById(R.id.ivCancel).performClick();
            // Dismissal commits a fragment transaction asynchronously; executing pending
            // transactions makes the removal visible to findFragmentByTag.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("lyrics_fragment"));
        }
    }

    @Test
    public void bellConchAndLoopingBellPlay() throws Exception {
        DarshanActivity activity = TestSupport.darshan(0);
        // The bell and the conch are one-shot sounds and are only checked for playing.
        tap(activity, R.id.ivBellCenter);
        assertTrue(player(activity, "bell_mp").isPlaying());
        tap(activity, R.id.linShankh);
        assertTrue(player(activity, "shankh_mp").isPlaying());

        // The small bell is different: it loops, shows the animated bell row and swaps to the
        // pressed image, and a second tap stops it and restores both.
        tap(activity, R.id.ivTrrin);
        assertTrue(player(activity, "trrin_mp").isPlaying());
        assertTrue(player(activity, "trrin_mp").isLooping());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linTrinAnimated).getVisibility());
        assertEquals(R.drawable.img_s_bell_p, shown(activity, R.id.ivTrrin));
        tap(activity, R.id.ivTrrin);
        assertFalse(player(activity, "trrin_mp").isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.linTrinAnimated).getVisibility());
        assertEquals(R.drawable.img_s_bell, shown(activity, R.id.ivTrrin));
    }

    @Test
    public void rotationReleasesTheOldScreensPlayersAndStopsItsTicker() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DarshanActivity.class);
        // The controller is kept so the activity can be recreated the way a rotation would
        // recreate it.
        ActivityController<DarshanActivity> controller = Robolectric.buildActivity(DarshanActivity.class, intent).setup();
        DarshanActivity old = controller.get();
        // Starts the looping small bell so that its player is in use when all four players are
        // captured.
        tap(old, R.id.ivTrrin);
        String[] fields = {"mp", "bell_mp", "shankh_mp", "trrin_mp"};
        MediaPlayer[] players = new MediaPlayer[4];
        for (int i = 0; i < 4; i++) {
            players[i] = player(old, fields[i]);
        }
        TextView position = old.findViewById(R.id.songCurrentDurationLabel);
        // Clearing the label and advancing the clock one second shows the progress ticker is
        // running, because the ticker rewrites the label.
        position.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(position.getText().toString().isEmpty());

        // recreate destroys the old instance, and every one of its four players must end up
        // released.
        controller.recreate();
        for (MediaPlayer released : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(released).getState());
        }
        // The old screen's label is cleared again; if its ticker still ran, it would refill the
        // label within that second.
        position.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", position.getText().toString());
    }

    @Test
    public void lampTogglesTheAartiPlate() {
        DarshanActivity activity = TestSupport.darshan(0);
        // Each tap flips the aarti plate's visibility and switches the lamp image between lit and
        // unlit.
        tap(activity, R.id.ivLamp);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linAarti).getVisibility());
        assertEquals(R.drawable.img_lamp2, shown(activity, R.id.ivLamp));
        tap(activity, R.id.ivLamp);
        assertEquals(View.GONE, activity.findViewById(R.id.linAarti).getVisibility());
        assertEquals(R.drawable.img_lamp, shown(activity, R.id.ivLamp));
    }

    @Test
    public void flowersFall() {
        DarshanActivity activity = TestSupport.darshan(0);
        EmojiRainLayout rain = activity.findViewById(R.id.group_emoji_container);
        // The rain layout starts empty, and a flower tap must add falling views to it.
        assertEquals(0, rain.getChildCount());
        // Frames wait for the clock, or idle() would run the whole rain to its end.
        ShadowChoreographer.setPaused(true);
        tap(activity, R.id.linFlower);
        // With frames paused, the views the tap started stay in place, so at least one must be
        // present right after the tap.
        assertTrue(rain.getChildCount() > 0);
    }

    @Test
    public void godImageStepsWrapAround() {
        DarshanActivity activity = TestSupport.darshan(0);
        // From image 0, previous wraps to the fifth image and next comes back to the first.
        tap(activity, R.id.linPreviousHanuman);
        assertEquals(R.drawable.hanuman5, shown(activity, R.id.ivGod));
        tap(activity, R.id.linNextHanuman);
        assertEquals(R.drawable.hanuman1, shown(activity, R.id.ivGod));
    }

    @Test
    public void backAsksBeforeStopping() throws Exception {
        DarshanActivity activity = TestSupport.darshan(0);
        // Back does not close the screen directly; it shows a confirmation dialog with the
        // stop-aarti message.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.stop_current_aarti_alert_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button keeps the screen open and the aarti playing.
        assertFalse(activity.isFinishing());
        assertTrue(player(activity, "mp").isPlaying());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button finishes the screen and clears the main player field to null.
        assertTrue(activity.isFinishing());
        assertNull(player(activity, "mp"));
    }
}
