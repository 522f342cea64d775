/*
 * Runs short view transitions: horizontal slides and centred scale changes with the older view
 * Animation classes, and scale changes with property animators. The view animations only change
 * what is drawn, not the view's own properties. The animateScale… methods set scaleX and scaleY on
 * the view itself. Each call starts at once, and nothing is tracked between calls.
 */
package com.quatavia.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {
    public void slideInFromLeft(View view) {
        // RELATIVE_TO_SELF with -1 means one full view width, so the view starts entirely left of
        // its place and slides in over 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public void scaleTo(View view, float scale) {
        // The 0.5/0.5 pivot scales around the centre. setFillAfter keeps the final size drawn
        // after the 200 ms run; scale 1.1 leaves the view drawn 10% larger.
        ScaleAnimation animation = new ScaleAnimation(1, scale, 1, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public void slideOutToLeft(View view) {
        // There is no fill-after here, so when the 300 ms slide ends the view is drawn at its
        // original place again.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Runs scaleTo in reverse, from scale back to 1; a null view is ignored.
     */
    public void scaleFrom(View view, float scale) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(scale, 1, scale, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public void animateScaleTo(View view, float scale) {
        AnimatorSet scaleAnimation = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        // The property animators use the animator default duration and leave scaleX and scaleY at
        // the end value, so the view keeps the new scale afterwards.
        list.add(ObjectAnimator.ofFloat(view, "scaleX", 1.f, scale));
        list.add(ObjectAnimator.ofFloat(view, "scaleY", 1.f, scale));
        scaleAnimation.playTogether(list);
        scaleAnimation.start();
    }

    public void animateScaleFrom(View view, float scale) {
        AnimatorSet scaleAnimation = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        list.add(ObjectAnimator.ofFloat(view, "scaleX", scale, 1.f));
        list.add(ObjectAnimator.ofFloat(view, "scaleY", scale, 1.f));
        scaleAnimation.playTogether(list);
        scaleAnimation.start();
    }
}
