// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.additive_animator;

import android.util.Property;
import android.view.View;

import java.util.Collection;

/** Animates views' properties: AdditiveAnimator.animate(view).alpha(1f).translationY(0f).start(). */
public class AdditiveAnimator extends SubclassableAdditiveViewAnimator<AdditiveAnimator> {

    public AdditiveAnimator() {
    }

    public AdditiveAnimator(long duration) {
        setDuration(duration);
    }

    @Override
    protected AdditiveAnimator newInstance() {
        return new AdditiveAnimator();
    }

    public static AdditiveAnimator animate(View view) {
        return new AdditiveAnimator().target(view);
    }

    public static AdditiveAnimator animate(View view, long duration) {
        return new AdditiveAnimator(duration).target(view);
    }

    public static AdditiveAnimator animate(View... views) {
        return new AdditiveAnimator().targets(views);
    }

    public static AdditiveAnimator animate(Collection<? extends View> views, long duration) {
        return new AdditiveAnimator(duration).targets(views);
    }

    /** Stops the running animation of the view's property where it is. */
    public static void cancelAnimation(View view, Property<View, Float> property) {
        cancel(view, property.getName());
    }

    /** Stops every running animation of the view. */
    public static void cancelAnimations(View view) {
        cancel(view, null);
    }

    public static void cancelAnimationsInCollection(Collection<? extends View> views) {
        for (View v : views) cancel(v, null);
    }
}
