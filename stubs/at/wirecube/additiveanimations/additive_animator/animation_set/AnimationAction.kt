// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.additive_animator.animation_set

import android.util.Property
import android.view.View

/** A list of property animations (property and target value) to run on a view. */
interface AnimationAction {

    val animations: List<Animation>

    class Animation(val property: Property<View, Float>, val targetValue: Float)
}
