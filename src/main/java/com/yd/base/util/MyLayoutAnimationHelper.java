/*
 * A lazily created singleton that builds list item animations. Each call returns a new
 * AnimationSet, so items never share animation state.
 */
package com.yd.base.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Item animations of the cash lists.
 */
public class MyLayoutAnimationHelper {
    private static MyLayoutAnimationHelper instance;

    public static synchronized MyLayoutAnimationHelper getInstance() {
        if (instance == null) {
            instance = new MyLayoutAnimationHelper();
        }
        return instance;
    }

    /** Slides in from one own height below while fading in, 400 ms. */
    public AnimationSet getAnimationSetFromBottom() {
        // true makes both children use the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        // Moves from one own height below (y factor 1) to the resting place (0), with no
        // horizontal move.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        // The set's duration applies to both children, so the slide and the fade end together.
        set.setDuration(400);
        return set;
    }
}
