/*
 * Restarts an animator that has ended with zero duration, removing itself first so this happens
 * once.
 */
package app.allowedapps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RestartAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        animator.removeListener(this)
        animator.duration = 0L
        animator.start()
    }
}
