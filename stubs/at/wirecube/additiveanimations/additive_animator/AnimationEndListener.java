// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.additive_animator;

/** Called once when an animator's step ends; wasCancelled tells whether it was cancelled. */
public interface AnimationEndListener {
    void onAnimationEnd(boolean wasCancelled);
}
