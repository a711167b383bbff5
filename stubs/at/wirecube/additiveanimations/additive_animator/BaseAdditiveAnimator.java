// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.additive_animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One step of an animation chain: the properties of its targets to animate to their target values, with a
 * duration, start delay, interpolator and repeat settings. then()/thenWithDelay()/switchDuration() … add a
 * step; start() on any step starts the whole chain. A property that a newer animation takes over (or that is
 * cancelled) is no longer set by the older one.
 */
public abstract class BaseAdditiveAnimator<T extends BaseAdditiveAnimator<T, V>, V> {

    static final long DEFAULT_DURATION = 300L;

    /** The running animation of each target's property (by property name). */
    static final Map<Object, Map<String, PropertyAnimation>> RUNNING = new WeakHashMap<>();

    /** A float property of one target, animated to a target value. */
    static final class PropertyAnimation {
        final Object target;
        final String name;
        final Property<Object, Float> property;
        final TypeEvaluator<Float> evaluator;
        final float value;
        final boolean by;
        final long offset;
        float from;
        float to;

        @SuppressWarnings("unchecked")
        PropertyAnimation(Object target, Property<?, Float> property, float value, boolean by, TypeEvaluator<Float> evaluator, long offset) {
            this.target = target;
            this.offset = offset;
            this.property = (Property<Object, Float>) property;
            this.name = property.getName();
            this.value = value;
            this.by = by;
            this.evaluator = evaluator;
        }

        void begin() {
            from = property.get(target);
            to = by ? targetValueOf(target, property) + value : value;
            Map<String, PropertyAnimation> running = RUNNING.get(target);
            if (running == null) {
                running = new HashMap<>();
                RUNNING.put(target, running);
            }
            running.put(name, this);
        }

        boolean isCurrent() {
            Map<String, PropertyAnimation> running = RUNNING.get(target);
            return running != null && running.get(name) == this;
        }

        void apply(float fraction) {
            if (!isCurrent()) return;
            float v = evaluator != null ? evaluator.evaluate(fraction, from, to) : from + (to - from) * fraction;
            property.set(target, v);
        }

        void finish() {
            Map<String, PropertyAnimation> running = RUNNING.get(target);
            if (running != null && running.get(name) == this) running.remove(name);
        }
    }

    /** The value a running animation takes the target's property to, else its current value. */
    @SuppressWarnings("unchecked")
    static float targetValueOf(Object target, Property<?, Float> property) {
        Map<String, PropertyAnimation> running = RUNNING.get(target);
        PropertyAnimation current = running != null ? running.get(property.getName()) : null;
        return current != null ? current.to : ((Property<Object, Float>) property).get(target);
    }

    static void cancel(Object target, String propertyName) {
        Map<String, PropertyAnimation> running = RUNNING.get(target);
        if (running != null) {
            if (propertyName == null) running.clear(); else running.remove(propertyName);
        }
    }

    /** The steps of this chain, shared by all of them. */
    private List<BaseAdditiveAnimator<?, ?>> mChain = new ArrayList<>();
    protected final List<V> mTargets = new ArrayList<>();
    /** Per target: how many ms after the step's start its animations begin (targets(views, stagger)). */
    private final Map<Object, Long> mOffsets = new HashMap<>();
    private final List<PropertyAnimation> mAnimations = new ArrayList<>();
    private final List<Runnable> mStartActions = new ArrayList<>();
    private final List<AnimationEndListener> mEndListeners = new ArrayList<>();
    private final List<ValueAnimator.AnimatorUpdateListener> mUpdateListeners = new ArrayList<>();
    private long mDuration = DEFAULT_DURATION;
    private long mStartDelay = 0L;
    private TimeInterpolator mInterpolator = null;
    private int mRepeatCount = 0;
    private int mRepeatMode = ValueAnimator.RESTART;
    private ValueAnimator mAnimator;

    protected BaseAdditiveAnimator() {
        mChain.add(this);
    }

    /** A new step of the same kind, for then() and the like. */
    protected abstract T newInstance();

    @SuppressWarnings("unchecked")
    protected final T self() {
        return (T) this;
    }

    public T target(V target) {
        mTargets.clear();
        mTargets.add(target);
        return self();
    }

    @SafeVarargs
    public final T targets(V... targets) {
        mTargets.clear();
        for (V t : targets) mTargets.add(t);
        return self();
    }

    public T targets(Collection<? extends V> targets) {
        mTargets.clear();
        mTargets.addAll(targets);
        return self();
    }

    /** The targets, each one's animations starting stagger ms after the previous one's. */
    public T targets(List<? extends V> targets, long stagger) {
        targets(targets);
        for (int i = 0; i < targets.size(); i++) mOffsets.put(targets.get(i), i * stagger);
        return self();
    }

    public V currentTarget() {
        return mTargets.isEmpty() ? null : mTargets.get(mTargets.size() - 1);
    }

    protected T animate(Property<? super V, Float> property, float value, boolean by, TypeEvaluator<Float> evaluator) {
        for (V target : mTargets) {
            Long offset = mOffsets.get(target);
            mAnimations.add(new PropertyAnimation(target, property, value, by, evaluator, offset != null ? offset : 0L));
        }
        return self();
    }

    public T property(float targetValue, Property<? super V, Float> property) {
        return animate(property, targetValue, false, null);
    }

    public T property(float targetValue, TypeEvaluator<Float> evaluator, Property<? super V, Float> property) {
        return animate(property, targetValue, false, evaluator);
    }

    public T setDuration(long duration) {
        mDuration = duration;
        return self();
    }

    public long getDuration() {
        return mDuration;
    }

    public T setStartDelay(long startDelay) {
        mStartDelay = startDelay;
        return self();
    }

    public T setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
        return self();
    }

    public T setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
        return self();
    }

    public T setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
        return self();
    }

    public T addEndAction(AnimationEndListener listener) {
        mEndListeners.add(listener);
        return self();
    }

    public T addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        mUpdateListeners.add(listener);
        return self();
    }

    public T addStartAction(Runnable action) {
        mStartActions.add(action);
        return self();
    }

    private T chained(long startDelay) {
        T next = newInstance();
        BaseAdditiveAnimator<?, ?> step = next;
        step.mChain = mChain;
        mChain.add(step);
        next.mTargets.addAll(mTargets);
        step.mDuration = mDuration;
        step.mInterpolator = mInterpolator;
        step.mStartDelay = startDelay;
        return next;
    }

    /** A new step that starts when this one ends. */
    public T then() {
        return chained(mStartDelay + mDuration);
    }

    /** A new step that starts delay ms after this one starts. */
    public T thenWithDelay(long delay) {
        return chained(mStartDelay + delay);
    }

    /** A new step that starts delay ms after this one ends. */
    public T thenDelayAfterEnd(long delay) {
        return chained(mStartDelay + mDuration + delay);
    }

    /** A new step that starts timeBeforeEnd ms before this one ends. */
    public T thenBeforeEnd(long timeBeforeEnd) {
        return chained(mStartDelay + mDuration - timeBeforeEnd);
    }

    /** A new step, starting with this one, with another duration. */
    public T switchDuration(long duration) {
        return chained(mStartDelay).setDuration(duration);
    }

    /** A new step, starting with this one, with another interpolator. */
    public T switchInterpolator(TimeInterpolator interpolator) {
        return chained(mStartDelay).setInterpolator(interpolator);
    }

    /** A new step, starting with this one, with the default interpolator. */
    public T switchToDefaultInterpolator() {
        return chained(mStartDelay).setInterpolator(null);
    }

    /** Starts every step of the chain. */
    public void start() {
        for (BaseAdditiveAnimator<?, ?> step : new ArrayList<>(mChain)) step.startStep();
    }

    /** Cancels every step of the chain. */
    public void cancel() {
        for (BaseAdditiveAnimator<?, ?> step : new ArrayList<>(mChain)) {
            if (step.mAnimator != null) step.mAnimator.cancel();
        }
    }

    private void startStep() {
        long maxOffset = 0L;
        for (PropertyAnimation a : mAnimations) maxOffset = Math.max(maxOffset, a.offset);
        final long duration = Math.max(0L, mDuration);
        final long total = duration + maxOffset;
        final TimeInterpolator interpolator = mInterpolator != null ? mInterpolator : new AccelerateDecelerateInterpolator();
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator = animator;
        animator.setDuration(total);
        animator.setStartDelay(Math.max(0L, mStartDelay));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(mRepeatCount);
        animator.setRepeatMode(mRepeatMode);
        final boolean[] begun = {false};
        final boolean[] cancelled = {false};
        final Runnable begin = () -> {
            if (begun[0]) return;
            begun[0] = true;
            for (Runnable action : mStartActions) action.run();
            for (PropertyAnimation a : mAnimations) a.begin();
        };
        final Runnable update = () -> {
            float time = (float) animator.getAnimatedValue() * total;
            for (PropertyAnimation a : mAnimations) {
                float fraction = duration == 0L ? (time >= a.offset ? 1f : 0f)
                        : Math.max(0f, Math.min(1f, (time - a.offset) / duration));
                a.apply(interpolator.getInterpolation(fraction));
            }
        };
        animator.addUpdateListener(animation -> {
            begin.run();
            update.run();
            for (ValueAnimator.AnimatorUpdateListener l : mUpdateListeners) l.onAnimationUpdate(animation);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) { begin.run(); }

            @Override public void onAnimationCancel(Animator animation) { cancelled[0] = true; }

            @Override public void onAnimationEnd(Animator animation) {
                begin.run();
                if (!cancelled[0]) update.run();
                for (PropertyAnimation a : mAnimations) a.finish();
                for (AnimationEndListener l : mEndListeners) l.onAnimationEnd(cancelled[0]);
            }
        });
        animator.start();
    }
}
