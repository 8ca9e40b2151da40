/*
 * Runs a full-screen temple screen that plays a list of aarti audio tracks from raw resources
 * while showing a deity image and letting the user ring bells, blow a conch, drop flowers and show
 * a lamp. onCreate scales the backdrop images, binds views in init, wires taps in clickListener
 * and then calls initAartiUi, which rebuilds the four MediaPlayer objects and starts the chosen
 * track through playSong. A Handler-driven Runnable polls the main player every 100 ms to refresh
 * the seek bar and time labels, and it stops rescheduling once the player field is null. When a
 * track ends, onCompletion reads the stored repeat mode and either replays the current index or
 * advances with wrap-around. songsList, MyHelper.imgArrayOri and the nameEng string array are all
 * indexed by the same track position, and most tap actions first ask MyApplication whether an
 * interstitial is due and, if so, hand the action to its callback.
 */
package com.rentevan.hanumanchalisa;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.luolc.emojirain.EmojiRainLayout;
import com.rentevan.hanumanchalisa.helper.MyHelper;
import com.rentevan.hanumanchalisa.helper.PreferenceHelper;
import com.rentevan.hanumanchalisa.helper.ViewPathAnimator;
import com.rentevan.hanumanchalisa.listener.AdsCallBack;
import com.rentevan.hanumanchalisa.medialPlayer.SongsManager;
import com.rentevan.hanumanchalisa.medialPlayer.Utilities;

import java.io.IOException;

public class DarshanActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Position of the aarti picked on entry or from the list screen. initAartiUi plays this index,
     * while currentSongIndex tracks the later next, previous and auto-advance moves.
     */
    public int selectedSongPos = 0;
    /**
     * Request code that ties the MainActivity launch in onClick to the result handled in
     * onActivityResult.
     */
    int REQUEST_CODE_LIST_ACTIVITY = 4398;
    /**
     * Records which ad-gated control was tapped last; onClick sets it before the ad check.
     */
    CLICKED_ON currentClickedOn = CLICKED_ON.NONE;
    /**
     * State for repeat-once mode: false means the next completion replays the track, true means it
     * advances and clears the flag.
     */
    boolean isRepeatOnceRepeated = false;
    /**
     * Index into MyHelper.imgArrayOri for the statue chosen with the next and previous statue
     * buttons, wrapped at both ends.
     */
    int currentStatue = 0;
    /**
     * Fire flicker drawable taken from ivFire's background in init; it is started and stopped as
     * the window gains and loses focus.
     */
    AnimationDrawable frameAnimation;
    ObjectAnimator rotationAnim;
    ImageView ivGod;
    private ImageView ivPlay;
    private ImageView ivNext;
    private ImageView ivPrevious;
    private ImageView ivSetting;
    private ImageView ivList;
    private SongsManager songManager;
    private SeekBar songProgressBar;
    private TextView songTitleLabel;
    private TextView songCurrentDurationLabel;
    private TextView songTotalDurationLabel;
    private Utilities utils;
    /**
     * Main aarti player. initAartiUi replaces it and the close dialog sets it to null, which is
     * what ends the progress ticker loop.
     */
    private MediaPlayer mp;
    //Handler to update UI timer, progress bar etc.,
    private final Handler mHandler = new Handler();
    private int currentSongIndex = 0;
    /**
     * Raw resource names of the aarti tracks, taken from MyHelper.songNameList; its length bounds
     * the wrap-around for next, previous and auto-advance.
     */
    private String[] songsList;
    ImageView ivHindi;
    ImageView ivEnglish;
    ImageView ivFire;
    private ImageView ivLamp;
    private ImageView ivTrrin;
    private ImageView ivCenterBackRays;
    private ImageView ivTrrinAnimated;
    private EmojiRainLayout flowerRain;
    private ImageView ivBellCenter;
    private LinearLayout linAarti;
    private LinearLayout linFlower;
    private LinearLayout linShankh;
    private LinearLayout linNextHanuman;
    private LinearLayout linPreviousHanuman;
    private LinearLayout linTrinAnimated;
    /**
     * Short effect players for the bell, conch and ringing bell. initAartiUi creates them from raw
     * resources, and a tap rebuilds one that is still playing.
     */
    private MediaPlayer bell_mp;
    private MediaPlayer shankh_mp;
    private MediaPlayer trrin_mp;

    /**
     * Probes the player by reading its position. A player in a state where that read is illegal
     * reports false instead of throwing, so the ticker can fall back to its defaults.
     */
    private boolean isMediaPlayerReady(MediaPlayer mpr) {
        try {
            mpr.getCurrentPosition();
            return true;
        } catch (IllegalStateException ise) {
            return false;
        }
    }

    /**
     * Progress ticker run on the main thread through mHandler; each pass reposts itself 100 ms
     * later as long as mp is not null.
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            // Fallback values for a player that is not ready, so the labels and bar are computed
            // from equal current and total durations.
            long totalDuration = 1000;
            long currentDuration = 1000;

            if (mp != null) {
                try {
                    if (isMediaPlayerReady(mp)) {
                        totalDuration = mp.getDuration();
                        currentDuration = mp.getCurrentPosition();
                    }
                } catch (IllegalStateException ise) {
                    try {
                        initAartiUi();
                    } catch (Exception e) {
                        Log.e("TAG", "run: "+ise.getMessage() );
                    }
                }
                // Displaying Total Duration time
                songTotalDurationLabel.setText(utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                songCurrentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                // The bar's maximum is set to 100 in playSong, so this value is read against a 0
                // to 100 scale.
                songProgressBar.setProgress(progress);

                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set content view AFTER ABOVE sequence (to avoid crash)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen flag hides the status bar for the temple view; like the no-title request, it
        // is applied before setContentView.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_darshan);

        // Backdrop images are decoded through MyHelper.resizeBitmap with 512 by 512 arguments
        // rather than loaded directly as resources.
        Bitmap imgScreenBack = MyHelper.resizeBitmap(DarshanActivity.this, R.drawable.splash_bg,
                512, 512);
        ImageView ivBackground = findViewById(R.id.ivBackground);
        ivBackground.setImageBitmap(imgScreenBack);


        Bitmap imgGaddi = MyHelper.resizeBitmap(DarshanActivity.this,
                R.drawable.img_god_bottom_gaddi2,
                512, 512);
        ImageView iv_gaddi = findViewById(R.id.iv_gaddi);
        iv_gaddi.setImageBitmap(imgGaddi);

        Bitmap imgFrame = MyHelper.resizeBitmap(DarshanActivity.this,
                R.drawable.img_frame2,
                512, 512);
        ImageView iv_frame = findViewById(R.id.iv_frame);
        iv_frame.setImageBitmap(imgFrame);

        // set bg of footer image
        View playerFooterBg = findViewById(R.id.player_footer_bg);
        Bitmap imgFooterSelectedBG = MyHelper.resizeBitmap(DarshanActivity.this,
                R.drawable.bottom_floor_back_wooden,
                512, 512);
        Drawable drawableFooterBG = new BitmapDrawable(getResources(), imgFooterSelectedBG);
        playerFooterBg.setBackground(drawableFooterBG);

        // The banner ad view is hidden on this screen; ads here are the interstitials gated per
        // tap in onClick.
        findViewById(R.id.adView).setVisibility(View.GONE);
        // Defaults to 0, the first aarti, when the launching intent carries no POSITION extra.
        selectedSongPos = getIntent().getIntExtra("POSITION", 0);

        currentSongIndex = selectedSongPos;
        // initialize layouts
        init();

        // The order matters: init must bind the views before clickListener and initAartiUi use
        // them, or those fields are still null.
        clickListener();

        initAartiUi();
    }

    /**
     * Builds or rebuilds all audio state and the ambient animations; it runs on create, after a
     * choice from the list screen, and after a ticker failure. It plays selectedSongPos, not
     * currentSongIndex, so callers set both first.
     */
    public void initAartiUi() {
        // resetPlayerObject stops a player that is playing and releases every old player before
        // the field is overwritten.
        resetPlayerObject(bell_mp);
        // MediaPlayer.create returns a player that is already prepared, so the play methods can
        // call start on it directly.
        bell_mp = MediaPlayer.create(this, R.raw.a_bell);
        resetPlayerObject(shankh_mp);
        shankh_mp = MediaPlayer.create(this, R.raw.a_conch_sound);
        resetPlayerObject(trrin_mp);
        trrin_mp = MediaPlayer.create(this, R.raw.a_bell_ring);
        resetPlayerObject(mp);

        // A plain new player starts idle; playSong resets it, sets the data source and prepares it
        // synchronously.
        mp = new MediaPlayer();
        songManager = new SongsManager();
        utils = new Utilities();

        // Listeners
        songProgressBar.setOnSeekBarChangeListener(this); // Important
        // Completion drives the repeat and auto-advance logic in onCompletion.
        mp.setOnCompletionListener(this); // Important

        // Getting all songs list
        songsList = MyHelper.songNameList;

        // Five flower drawables form the pool that EmojiRainLayout drops when throwFlowers calls
        // startDropping.
        flowerRain.addEmoji(R.drawable.fl06);
        flowerRain.addEmoji(R.drawable.fl07);
        flowerRain.addEmoji(R.drawable.fl08);
        flowerRain.addEmoji(R.drawable.fl09);
        flowerRain.addEmoji(R.drawable.fl10);
        // setPer, setDuration, setDropDuration and setDropFrequency tune how many flowers fall and
        // for how long; the numbers go straight to the library.
        flowerRain.setPer(5);

        flowerRain.setDuration(7200);
        flowerRain.setDropDuration(2400);
        flowerRain.setDropFrequency(200);

        // Play the selected song
        playSong(selectedSongPos);

        // Animation for aarti ui
        Path path = new Path();
        // A circle of radius 200 centred at the origin is handed to ViewPathAnimator together with
        // the lamp layout linAarti.
        path.addCircle(0f, 0f, 200, Path.Direction.CW);
        ViewPathAnimator.animate(linAarti, path);

        // The rays behind the deity turn a full 360 degrees every 8000 ms. The linear interpolator
        // keeps the speed even, and INFINITE repeats the turn without end.
        rotationAnim = ObjectAnimator.ofFloat(ivCenterBackRays, "rotation", 0f, 360f);
        rotationAnim.setDuration(8000);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnim.start();
    }

    /**
     * Stops and releases a player if one is present. Null does nothing, and any exception is
     * logged so that one bad player doesn't halt initAartiUi or onDestroy.
     */
    private void resetPlayerObject(MediaPlayer mediaPlayer) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the tappable controls to onClick, which tells them apart by comparing view
     * references.
     */
    public void clickListener() {
        ivHindi.setOnClickListener(this);
        ivEnglish.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivBellCenter.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivList.setOnClickListener(this);

        linFlower.setOnClickListener(this);
        linShankh.setOnClickListener(this);
        linNextHanuman.setOnClickListener(this);
        linPreviousHanuman.setOnClickListener(this);
        ivLamp.setOnClickListener(this);
        ivTrrin.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The AnimationDrawable is started only on focus, when the view is attached to the window;
        // losing focus pauses the fire flicker.
        if (hasFocus)
            frameAnimation.start();
        else
            frameAnimation.stop();
    }

    public void init() {

        ivGod = findViewById(R.id.ivGod);
        ivPlay = findViewById(R.id.ivPlay);
        ivNext = findViewById(R.id.ivNext);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivSetting = findViewById(R.id.ivSetting);
        ivList = findViewById(R.id.ivList);

        // All player buttons
        songProgressBar = findViewById(R.id.songProgressBar);
        songTitleLabel = findViewById(R.id.songTitle);
        songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);

        ivHindi = findViewById(R.id.ivHindi);
        ivEnglish = findViewById(R.id.ivEnglish);
        ivFire = findViewById(R.id.ivFire);

        // The fire frames come from an animation-list drawable set as the background, which is why
        // getBackground can be cast to AnimationDrawable.
        ivFire.setBackgroundResource(R.drawable.animation_list);
        frameAnimation = (AnimationDrawable) ivFire.getBackground();

        flowerRain = findViewById(R.id.group_emoji_container);

        ivBellCenter = findViewById(R.id.ivBellCenter);
        linFlower = findViewById(R.id.linFlower);
        linShankh = findViewById(R.id.linShankh);
        linNextHanuman = findViewById(R.id.linNextHanuman);
        linPreviousHanuman = findViewById(R.id.linPreviousHanuman);

        ivLamp = findViewById(R.id.ivLamp);
        ivTrrin = findViewById(R.id.ivTrrin);
        ivTrrinAnimated = findViewById(R.id.ivTrrinAnimated);

        ivCenterBackRays = findViewById(R.id.ivCenterBackRays);
        Bitmap imgCenterBackRaysBack = MyHelper.resizeBitmap(this,
                R.drawable.god_back_rays,
                512, 512);
        ivCenterBackRays.setImageBitmap(imgCenterBackRaysBack);

        linAarti = findViewById(R.id.linAarti);
        linTrinAnimated = findViewById(R.id.linTrinAnimated);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the list screen launched in onClick are handled; a cancelled or empty
        // result leaves playback unchanged.
        if (requestCode == REQUEST_CODE_LIST_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                // To play selected aarti from aarti list
                linAarti.setVisibility(View.GONE);
                linTrinAnimated.setVisibility(View.GONE);
                ivLamp.setImageResource(R.drawable.img_lamp);
                ivTrrin.setImageResource(R.drawable.img_s_bell);

                // Both indexes are set because initAartiUi plays selectedSongPos, while next,
                // previous and completion read currentSongIndex.
                currentSongIndex = selectedSongPos = data.getIntExtra("POSITION", 0);
                // Like next and previous, the chosen aarti starts its repeat mode afresh.
                PreferenceHelper.getInstance().setInt("noOfTimesCompleted", 0);
                isRepeatOnceRepeated = false;
                initAartiUi();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The two lyrics branches differ only in lyricsType; the dialog gets the current track
        // index so it can show that track's lyrics.
        if (view == ivHindi) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            LyricsDialogFragment lyricsFragment = new LyricsDialogFragment();
            Bundle mBundle = new Bundle();
            mBundle.putInt("currentSongIndex", currentSongIndex);
            mBundle.putString("lyricsType", "Hindi");
            lyricsFragment.setArguments(mBundle);
            lyricsFragment.show(fragmentManager, "lyrics_fragment");

        } else if (view == ivEnglish) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            LyricsDialogFragment lyricsFragment = new LyricsDialogFragment();
            Bundle mBundle = new Bundle();
            mBundle.putInt("currentSongIndex", currentSongIndex);
            mBundle.putString("lyricsType", "English");
            lyricsFragment.setArguments(mBundle);
            lyricsFragment.show(fragmentManager, "lyrics_fragment");

        } else if (view == ivPlay) {
            // Toggles pause and resume on the main player and swaps the icon to show the opposite
            // action.
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                    ivPlay.setImageResource(R.drawable.btn_play);
                } else {
                    mp.start();
                    ivPlay.setImageResource(R.drawable.btn_pause);
                }
            }
        } else if (view == ivSetting) {
            FragmentManager fm = getSupportFragmentManager();
            SettingDialogFragment settingDialogFragment = new SettingDialogFragment();
            settingDialogFragment.show(fm, "setting_fragment");

        } else if (view == ivList) {

            // Opens the aarti list with an extra that flags the launch as coming from this screen;
            // the chosen position returns through onActivityResult.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("openFromTemple", true);
            startActivityForResult(intent, REQUEST_CODE_LIST_ACTIVITY);

        } else if (view == ivNext) {
            // The gated actions share one pattern: when MyApplication says an ad is due, the
            // action goes into the interstitial callback, and otherwise it runs at once.
            currentClickedOn = CLICKED_ON.NEXT_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        playNextAarti();
                    }
                });
            } else {
                playNextAarti();
            }
        } else if (view == ivPrevious) {
            currentClickedOn = CLICKED_ON.PREVIOUS_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        playPreviousAarti();
                    }
                });
            } else {
                playPreviousAarti();
            }
        } else if (view == ivBellCenter) {
            currentClickedOn = CLICKED_ON.BELL_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        playBell();
                    }
                });
            } else {
                playBell();
            }
        } else if (view == linShankh) {
            currentClickedOn = CLICKED_ON.CONCH_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        playShankh();
                    }
                });
            } else {
                playShankh();
            }
        } else if (view == linFlower) {
            currentClickedOn = CLICKED_ON.FLOWER_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        throwFlowers();
                    }
                });
            } else {
                throwFlowers();
            }
        } else if (view == linNextHanuman) {
            currentClickedOn = CLICKED_ON.NEXT_HANUMAN_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        nextPreviousGodStatue(true);
                    }
                });
            } else {
                nextPreviousGodStatue(true);
            }
        } else if (view == linPreviousHanuman) {
            currentClickedOn = CLICKED_ON.PREVIOUS_HANUMAN_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        nextPreviousGodStatue(false);
                    }
                });
            } else {
                nextPreviousGodStatue(false);
            }
        } else if (view == ivLamp) {
            currentClickedOn = CLICKED_ON.AARTI_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        aartiShaking();
                    }
                });
            } else {
                aartiShaking();
            }
        } else if (view == ivTrrin) {
            currentClickedOn = CLICKED_ON.TRRIN_CLICKED;
            if (MyApplication.getInstance().needToShowAd(3)) {
                MyApplication.getInstance().showInterstitial(this, new AdsCallBack() {
                    @Override
                    public void onPerformNext() {
                        playTrrin();
                    }
                });
            } else {
                playTrrin();
            }
        }
    }

    /**
     * Steps through the statue images with wrap-around and bounces the tapped arrow. With five
     * images, next from index 4 goes to 0 and previous from 0 goes to 4.
     */
    private void nextPreviousGodStatue(boolean isNext) {
        if (isNext) {
            // load the animation
            Animation animBounce = AnimationUtils.
                    loadAnimation(DarshanActivity.this, R.anim.bounce_animation);

            // use this to make it longer:
            double amplitute = 0.2;
            // use this to make it bounce more:
            double frequency = 20;
            // An amplitude of 0.2 and a frequency of 20 are passed to MyBounceInterpolator to
            // shape the bounce.
            MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitute, frequency);
            animBounce.setInterpolator(interpolator);
            findViewById(R.id.ivNextHanuman).startAnimation(animBounce);

            // next
            if (currentStatue < MyHelper.imgArrayOri.length - 1) {
                currentStatue++;
            } else {
                currentStatue = 0;
            }
        } else {
            // previous
            Animation animBounce = AnimationUtils.
                    loadAnimation(DarshanActivity.this, R.anim.bounce_animation);
            // use this to make it longer:
            double amplitute = 0.2;
            // use this to make it bounce more:
            double frequency = 20;
            MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitute, frequency);
            animBounce.setInterpolator(interpolator);
            findViewById(R.id.ivPreviousHanuman).startAnimation(animBounce);

            if (currentStatue > 0) {
                currentStatue--;
            } else {
                currentStatue = MyHelper.imgArrayOri.length - 1;
            }
        }

        // Only the image changes and the current aarti keeps playing. playSong sets ivGod from the
        // track index without touching currentStatue.
        Bitmap imgMain = MyHelper.resizeBitmap(DarshanActivity.this, MyHelper.imgArrayOri[currentStatue],
                512, 512);
        ivGod.setImageBitmap(imgMain);
    }

    /**
     * Clears the stored repeat counter so the new track counts from zero, then moves one step
     * forward and wraps from the last track to the first; with three tracks, index 2 goes to 0.
     */
    private void playNextAarti() {
        PreferenceHelper.getInstance().setInt("noOfTimesCompleted", 0);
        // check for already playing
        if (currentSongIndex < (songsList.length - 1)) {
            playSong(currentSongIndex + 1);
            currentSongIndex = currentSongIndex + 1;
        } else {
            // play first song
            playSong(0);
            currentSongIndex = 0;
        }
    }

    /**
     * Mirror of playNextAarti: from index 0 it wraps to the last track at songsList.length - 1,
     * and it also clears the repeat counter.
     */
    private void playPreviousAarti() {
        PreferenceHelper.getInstance().setInt("noOfTimesCompleted", 0);
        if (currentSongIndex > 0) {
            playSong(currentSongIndex - 1);
            currentSongIndex = currentSongIndex - 1;
        } else {
            // play last song
            playSong(songsList.length - 1);
            currentSongIndex = songsList.length - 1;
        }
    }

    /**
     * Shows or hides the lamp overlay and swaps the lamp icon to match; no sound is involved.
     */
    private void aartiShaking() {
        if (linAarti.getVisibility() == View.VISIBLE) {
            linAarti.setVisibility(View.GONE);
            ivLamp.setImageResource(R.drawable.img_lamp);
        } else {
            linAarti.setVisibility(View.VISIBLE);
            ivLamp.setImageResource(R.drawable.img_lamp2);
        }
    }

    /**
     * Toggles the looping bell ring. Turning it on sets the player looping, so when the user turns
     * it off the first block stops that player and leaves a fresh one ready for the next start.
     */
    private void playTrrin() {
        try {
            if (trrin_mp != null && trrin_mp.isPlaying()) {
                trrin_mp.stop();
                trrin_mp.release();
                trrin_mp = MediaPlayer.create(this, R.raw.a_bell_ring);
            }
            if (linTrinAnimated.getVisibility() == View.VISIBLE) {
                ivTrrinAnimated.clearAnimation();
                linTrinAnimated.setVisibility(View.GONE);
                ivTrrin.setImageResource(R.drawable.img_s_bell);
            } else {
                Animation animShaking = AnimationUtils.loadAnimation(this, R.anim.shaking_bell);
                // The shake repeats until clearAnimation is called when the ring is toggled off.
                animShaking.setRepeatCount(Animation.INFINITE);
                ivTrrinAnimated.startAnimation(animShaking);
                // play sound
                trrin_mp.setLooping(true);
                trrin_mp.start();

                linTrinAnimated.setVisibility(View.VISIBLE);
                ivTrrin.setImageResource(R.drawable.img_s_bell_p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounces the flower icon and starts the flower rain that initAartiUi configured.
     */
    private void throwFlowers() {
        // load the animation
        Animation animBounce = AnimationUtils.
                loadAnimation(DarshanActivity.this, R.anim.bounce_animation);

        // use this to make it longer:
        double amplitute = 0.2;
        // use this to make it bounce more:
        double frequency = 20;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitute, frequency);
        animBounce.setInterpolator(interpolator);
        findViewById(R.id.ivFlower).startAnimation(animBounce);

        // start flower falling:
        flowerRain.startDropping();
    }

    /**
     * A tap while the bell still rings drops that player and creates a new one, so the sound
     * starts again from the beginning.
     */
    private void playBell() {
        try {
            if (bell_mp != null && bell_mp.isPlaying()) {
                bell_mp.stop();
                bell_mp.release();
                bell_mp = MediaPlayer.create(this, R.raw.a_bell);
            }
            bell_mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The swing animation runs even if starting the sound threw and was caught above.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bell_anim);
        ivBellCenter.startAnimation(anim);
    }

    /**
     * Same restart rule as the bell: a conch that is still sounding is replaced, so a new tap
     * plays it from the start.
     */
    private void playShankh() {
        try {

            // load the animation
            Animation animBounce = AnimationUtils.
                    loadAnimation(DarshanActivity.this, R.anim.bounce_animation);

            // use this to make it longer:
            double amplitute = 0.2;
            // use this to make it bounce more:
            double frequency = 20;
            MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitute, frequency);
            animBounce.setInterpolator(interpolator);
            findViewById(R.id.ivConch).startAnimation(animBounce);
            if (shankh_mp != null && shankh_mp.isPlaying()) {
                shankh_mp.stop();
                shankh_mp.release();
                shankh_mp = MediaPlayer.create(this, R.raw.a_conch_sound);
            }
            shankh_mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to play a song
     *
     * @param songIndex - index of song
     */
    public void playSong(int songIndex) {
        // Play song
        Bitmap imgMain = MyHelper.resizeBitmap(DarshanActivity.this, MyHelper.imgArrayOri[songIndex],
                500, 500);
        // The deity image follows the track index, so MyHelper.imgArrayOri and the nameEng array
        // are read at the same position as songsList.
        ivGod.setImageBitmap(imgMain);

        // Builds an android.resource URI that names the raw resource by its songsList entry.
        String aartiUri = "android.resource://" + getPackageName() + "/raw/" + songsList[songIndex];
        try {
            // reset returns the player to the idle state, which setDataSource requires.
            mp.reset();

            try {
                mp.setDataSource(this, Uri.parse(aartiUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Preparation runs synchronously on the main thread, so start can follow directly.
            mp.prepare();
            mp.start();
            // Displaying Song title
            songTitleLabel.setText(getResources().getStringArray(R.array.nameEng)[songIndex]);
            // Changing Button Image to pause image
            ivPlay.setImageResource(R.drawable.btn_pause);
            // set Progress bar values
            songProgressBar.setProgress(0);
            // A maximum of 100 makes the bar a percentage scale, matching the ticker and
            // progressToTimer.
            songProgressBar.setMax(100);

            // Updating progress bar
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    updateProgressBar();
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // The first tick runs 100 ms later; after that mUpdateTimeTask keeps rescheduling itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * When user starts moving the progress handler
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * When user stops moving the progress hanlder
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The ticker is removed again before the seek so it can't overwrite the bar mid-seek, and
        // updateProgressBar restarts it afterwards.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = 0;
        if (mp != null) {
            try {
                totalDuration = mp.getDuration();
            } catch (IllegalStateException ise) {
                mp.reset();
                totalDuration = mp.getDuration();
            }
            // Converts the 0 to 100 bar position into a millisecond offset within totalDuration
            // through Utilities.
            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
            // forward or backward to certain seconds
            mp.seekTo(currentPosition);
            // update timer progress again
            updateProgressBar();
        }
    }

    /**
     * On Song Playing completed
     * plays the same song again or the next one, depending on the repeat setting
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {

        // The stored repeat mode selects the branch: 1 replays once, 2 to 5 replay a fixed number
        // of times, and 0 or any other value advances straight away.
        int currentRepeatCountPos = PreferenceHelper.getInstance()
                .getInt("currentRepeatCountPos", 0);
        // Repeat-once alternates: the first completion sets the flag and replays, and the second
        // clears it and advances, so each track plays twice.
        if (currentRepeatCountPos == 1) {
            // Repeat once
            if (isRepeatOnceRepeated) {
                isRepeatOnceRepeated = false;
                // play next
                // check for already playing
                if (currentSongIndex < (songsList.length - 1)) {
                    playSong(currentSongIndex + 1);
                    currentSongIndex = currentSongIndex + 1;
                } else {
                    // play first song
                    playSong(0);
                    currentSongIndex = 0;
                }
            } else {
                isRepeatOnceRepeated = true;
                playSong(currentSongIndex);
            }

        } else if (currentRepeatCountPos == 2) {
            // Repeat 11 time
            playeSpecificTimes(11);

        } else if (currentRepeatCountPos == 3) {
            // Repeat 21 time
            playeSpecificTimes(21);

        } else if (currentRepeatCountPos == 4) {
            // Repeat 51 time
            playeSpecificTimes(51);

        } else if (currentRepeatCountPos == 5) {
            // Repeat 108 time
            playeSpecificTimes(108);

        } else {

            // check for already playing
            if (currentSongIndex < (songsList.length - 1)) {
                playSong(currentSongIndex + 1);
                currentSongIndex = currentSongIndex + 1;
            } else {
                // play first song
                playSong(0);
                currentSongIndex = 0;
            }
        }
    }

    /**
     * Method to play specific times when autoplay
     */
    private void playeSpecificTimes(int times) {
        // noOfTimesCompleted is persisted, so the count survives leaving the screen. Manual next
        // and previous reset it to 0. With times 11 and a starting count of 0, completions 1 to
        // 11 replay the aarti and completion 12 advances, so it plays 12 times in all.
        int noOfTimesCompleted = PreferenceHelper.getInstance().getInt("noOfTimesCompleted", 0);
        if (noOfTimesCompleted < times) {
            PreferenceHelper.getInstance().setInt("noOfTimesCompleted", noOfTimesCompleted + 1);
            playSong(currentSongIndex);
        } else {
            PreferenceHelper.getInstance().setInt("noOfTimesCompleted", 0);
            // check for already playing
            if (currentSongIndex < (songsList.length - 1)) {
                playSong(currentSongIndex + 1);
                currentSongIndex = currentSongIndex + 1;
            } else {
                // play first song
                playSong(0);
                currentSongIndex = 0;
            }
        }
    }

    /**
     * After the close dialog, the players are already null, so they aren't released twice here.
     * The progress ticker stops with the screen.
     */
    @Override
    public void onDestroy() {
        // The ticker is removed first so it can't touch a player that is being released.
        super.onDestroy();
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mp != null) {
            mp.release();
        }
        resetPlayerObject(bell_mp);
        resetPlayerObject(shankh_mp);
        resetPlayerObject(trrin_mp);
    }

    @Override
    public void onBackPressed() {
        showCloseAppDialog();
    }

    /**
     * Asks for confirmation before leaving. Only Yes finishes the screen; No, back or a tap
     * outside just closes the dialog.
     */
    private void showCloseAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DarshanActivity.this);
        builder.setMessage(getString(R.string.stop_current_aarti_alert_msg));
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Each player is released and its field set to null, so the ticker stops reposting
                // once it sees mp as null and onDestroy skips the effect players.
                dialog.cancel();
                finish();

                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                if (bell_mp != null) {
                    bell_mp.release();
                    bell_mp = null;
                }
                if (shankh_mp != null) {
                    shankh_mp.release();
                    shankh_mp = null;
                }
                if (trrin_mp != null) {
                    trrin_mp.release();
                    trrin_mp = null;
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Left empty: seeks are applied only when the touch ends, in onStopTrackingTouch, so changes
     * during the drag do nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Tags for the ad-gated controls tapped in onClick; NONE is the starting value.
     */
    enum CLICKED_ON {
        NONE,
        NEXT_HANUMAN_CLICKED,
        PREVIOUS_HANUMAN_CLICKED,
        FLOWER_CLICKED,
        CONCH_CLICKED,
        BELL_CLICKED,
        NEXT_CLICKED,
        PREVIOUS_CLICKED,
        TRRIN_CLICKED,
        AARTI_CLICKED,
    }
}
