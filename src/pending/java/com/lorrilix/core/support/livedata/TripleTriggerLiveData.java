/*
 * Emits a triple each time any of the three sources changes, placing the new value in that
 * source's position and reading the other two sources' current values, which may be null.
 */
package com.lorrilix.core.support.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

public class TripleTriggerLiveData<X, Y, Z> extends x_2<Triple<X, Y, Z>> {

    public TripleTriggerLiveData(LiveData<X> source1, final LiveData<Y> source2, final LiveData<Z> source3) {
        // Positions follow the constructor order, with source1 first and source3 last.
        addSource(source1, value -> {
            setValue(Triple.create(value, source2.getValue(), source3.getValue()));
        });
        addSource(source2, value -> {
            setValue(Triple.create(source1.getValue(), value, source3.getValue()));
        });
        addSource(source3, value -> {
            setValue(Triple.create(source1.getValue(), source2.getValue(), value));
        });
    }
}
