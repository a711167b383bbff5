// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.additive_animator;

/** Animates float properties of any object (given with property(...)). */
public class AdditiveObjectAnimator<V> extends BaseAdditiveAnimator<AdditiveObjectAnimator<V>, V> {

    @Override
    protected AdditiveObjectAnimator<V> newInstance() {
        return new AdditiveObjectAnimator<>();
    }

    public static <V> AdditiveObjectAnimator<V> animate(V target) {
        return new AdditiveObjectAnimator<V>().target(target);
    }
}
