/*
 * Checks the list screen in both ways it opens. From the launcher, all five rows show their titles
 * and a tap starts the darshan screen on that aarti. From the darshan screen, a tap sends the
 * position back and the darshan screen switches to that aarti.
 */
package com.rentevan.hanumanchalisa;

import static com.rentevan.hanumanchalisa.TestSupport.idle;
import static com.rentevan.hanumanchalisa.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    /**
     * setup() takes the activity through create, start and resume for the given intent; the idle
     * call after it lets queued main-thread work run before the rows are read.
     */
    private static MainActivity list(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    @Test
    public void launcherListShowsEveryAartiAndOpensTheTappedOne() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity main = list(launch);

        RecyclerView rows = main.findViewById(R.id.recycler_view);
        String[] eng = main.getResources().getStringArray(R.array.nameEng);
        String[] hindi = main.getResources().getStringArray(R.array.nameHindi);
        // getChildCount counts laid-out row views, so this check relies on all five rows fitting
        // on the test screen.
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(eng[i], ((TextView) rows.getChildAt(i).findViewById(R.id.txtTitleEng)).getText().toString());
            assertEquals(hindi[i], ((TextView) rows.getChildAt(i).findViewById(R.id.txtTitleHindi)).getText().toString());
        }

        // This list was opened without openFromTemple, so tapping row 2 starts an activity rather
        // than returning a result.
        rows.getChildAt(2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The intent the list fired is replayed into a real darshan activity, whose title must
        // then be row 2's English name.
        DarshanActivity darshan = Robolectric.buildActivity(DarshanActivity.class, started).setup().get();
        assertEquals(eng[2], title(darshan));
    }

    @Test
    public void listOpenedFromDarshanScreenSwitchesTheAarti() throws Exception {
        DarshanActivity darshan = TestSupport.darshan(0);
        // These are the darshan screen's three effect player fields; capturing them now lets the
        // test check later that they are released by the switch.
        String[] effects = {"bell_mp", "shankh_mp", "trrin_mp"};
        MediaPlayer[] idleEffects = new MediaPlayer[3];
        for (int i = 0; i < 3; i++) {
            idleEffects[i] = TestSupport.player(darshan, effects[i]);
        }
        // ivList starts the list for a result, and the returned request carries the intent the
        // list is then built from.
        darshan.findViewById(R.id.ivList).performClick();
        ShadowActivity.IntentForResult request = shadowOf(darshan).getNextStartedActivityForResult();

        MainActivity main = list(request.intent);
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(3).performClick();
        assertTrue(main.isFinishing());
        // The list's result code and intent are fed back to the darshan screen the way
        // onActivityResult would receive them.
        shadowOf(darshan).receiveResult(request.intent, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());

        // Row 3 was tapped, so the title must become nameEng[3].
        assertEquals(darshan.getResources().getStringArray(R.array.nameEng)[3], title(darshan));
        // The effect players that were replaced are released, though none was playing.
        for (MediaPlayer replaced : idleEffects) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());
        }
    }
}
