/*
 * Delivers each value sent with sendAction once per lifecycle owner and then forgets it. Every
 * owner gets a single inner observer registered with the superclass, which hands the value to that
 * owner's own observers and then clears the owner's pending slot. setValue and postValue throw, so
 * sendAction is the only way to publish a value.
 */
package com.lorrilix.core.support.livedata;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.z_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionLiveData<T> extends z_2<T> {

    /**
     * Pending value per owner; null means there is nothing to deliver.
     */
    private Map<s_2, T> mDataPerLifecycle = new HashMap<>();
    private Map<s_2, List<a0_2<T>>> mObserversPerLifecycle = new HashMap<>();
    /**
     * Maps each inner observer back to its owner, which lets removeObserver tell an inner observer
     * apart from a caller's observer.
     */
    private Map<a0_2<T>, s_2> mOwnerPerObserver = new HashMap<>();

    private a0_2<T> createObserver(final s_2 lifecycleOwner) {
        return new a0_2<T>() {
            @Override
            public void onChanged(T t) {
                // Skips when the owner's slot is already null, so a value delivered once is not
                // repeated, and sendAction(null) reaches no observer.
                if (getValue(lifecycleOwner) == null) {
                    return;
                }
                for (a0_2<T> observer : mObserversPerLifecycle.get(lifecycleOwner)) {
                    observer.onChanged(getValue(lifecycleOwner));
                }
                setValue(lifecycleOwner, null);
            }
        };
    }

    private T getValue(s_2 lifecycleOwner) {
        return mDataPerLifecycle.get(lifecycleOwner);
    }

    private void setValue(s_2 lifecycleOwner, T value) {
        mDataPerLifecycle.put(lifecycleOwner, value);
    }

    @Override
    public void observe(s_2 owner, a0_2<? super T> observer) {
        // Only the first observe call for an owner creates and registers an inner observer; later
        // calls only join the list, and an observer added twice is called twice per action.
        if (mObserversPerLifecycle.get(owner) == null) {
            mObserversPerLifecycle.put(owner, new ArrayList<a0_2<T>>());
            a0_2<T> inner = createObserver(owner);
            mOwnerPerObserver.put(inner, owner);
            super.observe(owner, inner);
        }
        mObserversPerLifecycle.get(owner).add((a0_2<T>) observer);
    }

    @Override
    public void postValue(T value) {
        throw new IllegalAccessError("You must not call postValue() from ActionLiveData. Use sendAction() instead.");
    }

    @Override
    public void removeObserver(a0_2<? super T> observer) {
        super.removeObserver(observer);

        // The inner observer is removed by the superclass when its owner is destroyed.
        s_2 owner = mOwnerPerObserver.remove(observer);
        // Removing an inner observer drops all of its owner's state; otherwise the caller's
        // observer is removed from the first owner list that holds it.
        if (owner != null) {
            mDataPerLifecycle.remove(owner);
            mObserversPerLifecycle.remove(owner);
            return;
        }

        for (List<a0_2<T>> observers : mObserversPerLifecycle.values()) {
            if (observers.remove(observer)) {
                break;
            }
        }
    }

    @Override
    public void removeObservers(s_2 owner) {
        super.removeObservers(owner);
        mDataPerLifecycle.remove(owner);
        mObserversPerLifecycle.remove(owner);
    }

    public void sendAction(T value) {
        // Every known owner's slot is filled before super.setValue notifies the inner observers,
        // so each of them finds the value waiting.
        for (s_2 owner : mObserversPerLifecycle.keySet()) {
            setValue(owner, value);
        }
        super.setValue(value);
    }

    @Override
    public void setValue(T value) {
        throw new IllegalAccessError("You must not call setValue() from ActionLiveData. Use sendAction() instead.");
    }
}
