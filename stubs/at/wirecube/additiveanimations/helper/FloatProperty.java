// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.helper;

import android.util.Property;

/** A float property of a target, made from a getter and a setter. */
public abstract class FloatProperty<T> extends Property<T, Float> {

    public interface Get<T> { float get(T target); }

    public interface Set<T> { void set(T target, float value); }

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public static <T> FloatProperty<T> create(String name, final Get<T> getter, final Set<T> setter) {
        return new FloatProperty<T>(name) {
            @Override public Float get(T target) { return getter.get(target); }
            @Override public void set(T target, Float value) { setter.set(target, value); }
        };
    }
}
