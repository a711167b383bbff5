// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.additive_animator.animation_set

import android.view.View

/** A state to animate a view into: its animations, with actions run at the start and at the end. */
abstract class AnimationState : AnimationAction {

    fun interface AnimationStartAction { fun onStart(target: View) }

    fun interface AnimationEndAction { fun onEnd(target: View, wasCancelled: Boolean) }

    open val animationStartAction: AnimationStartAction? get() = null

    open val animationEndAction: AnimationEndAction? get() = null

    /** Builds a state from the animations added to it, in the order they were added. */
    class Builder<T : View> {
        private val animations = mutableListOf<AnimationAction.Animation>()

        fun addAnimation(animation: AnimationAction.Animation): Builder<T> {
            animations.add(animation)
            return this
        }

        fun build(): AnimationState {
            val built = animations.toList()
            return object : AnimationState() {
                override val animations: List<AnimationAction.Animation> get() = built
            }
        }
    }
}
