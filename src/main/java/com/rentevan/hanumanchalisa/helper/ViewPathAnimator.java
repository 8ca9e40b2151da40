/*
 * Starts an endless, constant-speed loop of four seconds that drives a view's translationX and
 * translationY from the x and y of each point along the given path.
 */
package com.rentevan.hanumanchalisa.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Moves a view along a path around its laid-out place, endlessly.
 */
public class ViewPathAnimator {

    public static void animate(View view, Path path) {
        // Translation offsets the view from its layout position, so the path's coordinates are
        // relative to where the view was laid out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path);
        animator.setDuration(4000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
