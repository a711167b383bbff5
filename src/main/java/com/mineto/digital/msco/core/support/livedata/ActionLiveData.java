/*
 * LiveData for one-shot actions: each value passed to sendAction reaches every observer of each
 * lifecycle owner at most once, and observers added later never get it replayed. For each owner,
 * one wrapper observer is registered with the base LiveData. It hands the owner's pending value to
 * that owner's observers and then clears it. An owner's entries are dropped when it reaches
 * ON_DESTROY.
 */
package com.mineto.digital.msco.core.support.livedata;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionLiveData<T> extends MutableLiveData<T> {
    /**
     * Pending action for each owner; a null entry means nothing is waiting for that owner.
     */
    private Map<LifecycleOwner, T> mDataPerLifecycle = new HashMap<>();
    private Map<LifecycleOwner, List<Observer>> mObserversPerLifecycle = new HashMap<>();

    private void setValue(LifecycleOwner l, T v) {
        mDataPerLifecycle.put(l, v);
    }

    @Override
    public void setValue(T v) {
        throw new IllegalAccessError("You must not call setValue() from ActionLiveData. Use sendAction() instead.");
    }

    private Observer createObserver(final LifecycleOwner lifecycleOwner) {
        return o -> {
            // LiveData replays its latest value to observers that become active. This check stops
            // that replay for owners that already consumed the action or started observing after
            // it was sent. A null action is therefore never delivered.
            if (getValue(lifecycleOwner) == null) {
                return;
            }
            for (Observer observer : mObserversPerLifecycle.get(lifecycleOwner)) {
                observer.onChanged(getValue(lifecycleOwner));
            }

            setValue(lifecycleOwner, null);
        };
    }

    private T getValue(LifecycleOwner lifecycleOwner) {
        return mDataPerLifecycle.get(lifecycleOwner);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        if (mObserversPerLifecycle.get(owner) == null) {
            mObserversPerLifecycle.put(owner, new ArrayList<>());
            super.observe(owner, createObserver(owner));
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeObservers(owner);
                }
            });
        }
        mObserversPerLifecycle.get(owner).add(observer);
    }

    @Override
    public void postValue(T value) {
        throw new IllegalAccessError("You must not call postValue() from ActionLiveData. Use sendAction() instead.");
    }

    @Override
    public void removeObserver(Observer observer) {
        super.removeObserver(observer);
        for (List<Observer> observers : mObserversPerLifecycle.values()) {
            // Stops at the first list that contains the observer, so it is removed from only one
            // owner.
            if (observers.remove(observer)) {
                return;
            }
        }
    }

    @Override
    public void removeObservers(LifecycleOwner owner) {
        super.removeObservers(owner);
        mDataPerLifecycle.remove(owner);
        mObserversPerLifecycle.remove(owner);
    }

    public void sendAction(T value) {
        for (LifecycleOwner lifecycleOwner : mObserversPerLifecycle.keySet()) {
            setValue(lifecycleOwner, value);
        }
        // Must run on the main thread, as the base setValue requires. It triggers the wrapper of
        // each active owner; inactive owners receive the action when they become active.
        super.setValue(value);

    }
}
