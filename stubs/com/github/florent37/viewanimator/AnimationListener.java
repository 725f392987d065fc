/*
 * Stands in for com.github.florent37.viewanimator.AnimationListener (ViewAnimator library, not
 * served): the callback that ViewAnimator calls when its animation ends.
 */
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
