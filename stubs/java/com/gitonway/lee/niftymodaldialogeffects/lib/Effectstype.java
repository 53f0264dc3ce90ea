// Stand-in for NiftyDialogEffects (com.gitonway.lee.niftymodaldialogeffects.lib): only the members this app calls.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** How NiftyDialogBuilder's panel comes in when the dialog shows. */
public enum Effectstype {

    /** Drops in from above. */
    Slidetop,
    /** Rises from below. */
    SlideBottom,
    /** Turns up about its bottom edge. */
    RotateBottom;

    void start(View view, long duration) {
        Animator move;
        switch (this) {
            case Slidetop:
                move = ObjectAnimator.ofFloat(view, "translationY", -300f, 0f);
                break;
            case SlideBottom:
                move = ObjectAnimator.ofFloat(view, "translationY", 300f, 0f);
                break;
            default:
                view.setPivotY(view.getHeight());
                move = ObjectAnimator.ofFloat(view, "rotationX", 90f, 0f);
                break;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move, ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        set.setDuration(duration);
        set.start();
    }
}
