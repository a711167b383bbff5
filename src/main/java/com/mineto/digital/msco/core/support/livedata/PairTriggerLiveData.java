package com.mineto.digital.msco.core.support.livedata;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * LiveData class that offers the latest updates from 2 source LiveDatas.
 * It will update on updates from any of those sources.
 */
public class PairTriggerLiveData<X, Y> extends MediatorLiveData {


    /**
     * An update from either source emits a pair with the other source's current value. That value
     * stays null until the other source is set.
     */
    public PairTriggerLiveData(LiveData<X> source1, LiveData<Y> source2) {
        addSource(source1, x -> {
            setValue(Pair.create(x, source2.getValue()));
        });
        addSource(source2, y -> {
            setValue(Pair.create(source1.getValue(), y));
        });
    }
}
