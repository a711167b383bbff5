/*
 * Emits a pair whenever either source changes, combining the new value with the other source's
 * current value, which is null if that source has none yet.
 */
package com.lorrilix.core.support.livedata;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

public class PairTriggerLiveData<X, Y> extends x_2<Pair<X, Y>> {

    public PairTriggerLiveData(LiveData<X> source1, final LiveData<Y> source2) {
        addSource(source1, value -> setValue(Pair.create(value, source2.getValue())));
        addSource(source2, value -> setValue(Pair.create(source1.getValue(), value)));
    }
}
