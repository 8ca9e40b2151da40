// Stand-in for the emoji-rain view library, which no registry serves: written from its callers.
package com.luolc.emojirain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An overlay that rains the added drawables: for {@code duration} ms, every
 * {@code dropFrequency} ms it drops {@code per} images, each from a random place along the top,
 * that fall to the bottom in about {@code dropDuration} ms and are removed when they land.
 */
public class EmojiRainLayout extends FrameLayout {

    private final List<Integer> emojis = new ArrayList<>();
    private final Random random = new Random();
    private int per = 6;
    private int duration = 8000;
    private int dropDuration = 2400;
    private int dropFrequency = 500;

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoji(int drawableRes) {
        emojis.add(drawableRes);
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    public void startDropping() {
        final long end = SystemClock.uptimeMillis() + duration;
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < per && !emojis.isEmpty(); i++) {
                    drop(emojis.get(random.nextInt(emojis.size())));
                }
                if (SystemClock.uptimeMillis() + dropFrequency < end) {
                    postDelayed(this, dropFrequency);
                }
            }
        });
    }

    private void drop(int drawableRes) {
        final ImageView emoji = new ImageView(getContext());
        emoji.setImageResource(drawableRes);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(emoji, new LayoutParams(size, size));
        emoji.setTranslationX(random.nextInt(Math.max(1, getWidth() - size)));
        // Each one falls at a slightly different speed, around dropDuration.
        long fall = (long) (dropDuration * (0.8 + 0.4 * random.nextDouble()));
        ObjectAnimator animator = ObjectAnimator.ofFloat(emoji, View.TRANSLATION_Y, -size, getHeight());
        animator.setDuration(fall);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(emoji);
            }
        });
        animator.start();
    }
}
