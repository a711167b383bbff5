// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.additive_animator;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import at.wirecube.additiveanimations.additive_animator.animation_set.AnimationAction;
import at.wirecube.additiveanimations.additive_animator.animation_set.AnimationState;
import at.wirecube.additiveanimations.helper.FloatProperty;

import java.util.ArrayList;
import java.util.List;

/** The view properties of an animator step; subclasses add their own and give newInstance(). */
public abstract class SubclassableAdditiveViewAnimator<T extends SubclassableAdditiveViewAnimator<T>>
        extends BaseAdditiveAnimator<T, View> {

    private static final Property<View, Float> WIDTH = FloatProperty.create("width",
            View::getWidth, (v, value) -> setSize(v, Math.round(value), true));
    private static final Property<View, Float> HEIGHT = FloatProperty.create("height",
            View::getHeight, (v, value) -> setSize(v, Math.round(value), false));
    private static final Property<View, Float> CENTER_X = FloatProperty.create("centerX",
            v -> v.getX() + v.getWidth() / 2f, (v, value) -> v.setX(value - v.getWidth() / 2f));
    private static final Property<View, Float> CENTER_Y = FloatProperty.create("centerY",
            v -> v.getY() + v.getHeight() / 2f, (v, value) -> v.setY(value - v.getHeight() / 2f));
    private static final Property<View, Float> ELEVATION = FloatProperty.create("elevation",
            View::getElevation, View::setElevation);
    private static final Property<View, Float> RIGHT_PADDING = FloatProperty.create("rightPadding",
            View::getPaddingRight,
            (v, value) -> v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), Math.round(value), v.getPaddingBottom()));

    private static final Property<View, Float> BOTTOM_PADDING = FloatProperty.create("bottomPadding",
            View::getPaddingBottom,
            (v, value) -> v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), Math.round(value)));

    private static void setSize(View v, int size, boolean width) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) return;
        if (width) params.width = size; else params.height = size;
        v.setLayoutParams(params);
    }

    /** The value a running animation takes the view's property to, else its current value. */
    public static float getTargetPropertyValue(Property<View, Float> property, View view) {
        return targetValueOf(view, property);
    }

    /**
     * In this stub, a new animation of a property takes it over, running from the property's
     * current value while the older animation stops setting it; the library instead sums the
     * changes of all animations running on the property.
     */
    public T alpha(float alpha) { return animate(View.ALPHA, alpha, false, null); }

    public T scale(float scale) { return scaleX(scale).scaleY(scale); }

    public T scaleX(float scaleX) { return animate(View.SCALE_X, scaleX, false, null); }

    public T scaleY(float scaleY) { return animate(View.SCALE_Y, scaleY, false, null); }

    public T translationX(float translationX) { return animate(View.TRANSLATION_X, translationX, false, null); }

    public T translationY(float translationY) { return animate(View.TRANSLATION_Y, translationY, false, null); }

    public T translationXBy(float by) { return animate(View.TRANSLATION_X, by, true, null); }

    public T translationYBy(float by) { return animate(View.TRANSLATION_Y, by, true, null); }

    public T rotation(float rotation) { return animate(View.ROTATION, rotation, false, null); }

    public T x(float x) { return animate(View.X, x, false, null); }

    public T y(float y) { return animate(View.Y, y, false, null); }

    public T centerX(float centerX) { return animate(CENTER_X, centerX, false, null); }

    public T centerY(float centerY) { return animate(CENTER_Y, centerY, false, null); }

    public T width(int width) { return animate(WIDTH, width, false, null); }

    public T height(int height) { return animate(HEIGHT, height, false, null); }

    public T elevation(int elevation) { return animate(ELEVATION, elevation, false, null); }

    public T rightPadding(int rightPadding) { return animate(RIGHT_PADDING, rightPadding, false, null); }

    public T bottomPadding(int bottomPadding) { return animate(BOTTOM_PADDING, bottomPadding, false, null); }

    /** Draws the targets on a hardware layer while the step runs. */
    public T withLayer() {
        final List<View> views = new ArrayList<>(mTargets);
        addStartAction(() -> { for (View v : views) v.setLayerType(View.LAYER_TYPE_HARDWARE, null); });
        return addEndAction(cancelled -> { for (View v : views) v.setLayerType(View.LAYER_TYPE_NONE, null); });
    }

    /**
     * Fades the targets in (made visible at the start, alpha to 1) or out (alpha to 0, then given the
     * visibility at the end unless cancelled).
     */
    public T fadeVisibility(final int visibility) {
        final List<View> views = new ArrayList<>(mTargets);
        if (visibility == View.VISIBLE) {
            addStartAction(() -> { for (View v : views) v.setVisibility(View.VISIBLE); });
            return alpha(1f);
        }
        addEndAction(cancelled -> {
            if (!cancelled) for (View v : views) v.setVisibility(visibility);
        });
        return alpha(0f);
    }

    /** Animates the targets into the state, running its start and end actions on each. */
    public T state(AnimationState state) {
        final List<View> views = new ArrayList<>(mTargets);
        final AnimationState.AnimationStartAction startAction = state.getAnimationStartAction();
        final AnimationState.AnimationEndAction endAction = state.getAnimationEndAction();
        if (startAction != null) addStartAction(() -> { for (View v : views) startAction.onStart(v); });
        if (endAction != null) addEndAction(cancelled -> { for (View v : views) endAction.onEnd(v, cancelled); });
        for (AnimationAction.Animation a : state.getAnimations()) {
            animate(a.getProperty(), a.getTargetValue(), false, null);
        }
        return self();
    }
}
