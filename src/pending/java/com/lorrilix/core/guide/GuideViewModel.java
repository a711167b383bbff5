/*
 * Exposes the guide state held by the GuideRepository singleton and carries back-press events from
 * the guide UI to GuideController, which observes getBackPressed.
 */
package com.lorrilix.core.guide;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.support.livedata.ActionLiveData;

import java.util.List;

public class GuideViewModel extends ViewModel {

    private GuideRepository mGuideRepository = GuideRepository.getInstance();

    private final ActionLiveData<Boolean> mBackPressed = new ActionLiveData<>();

    public LiveData<Boolean> getBackPressed() {
        return mBackPressed;
    }

    public LiveData<List<Pair<GuideStep, StepState>>> getGuideState() {
        return mGuideRepository.getGuideState();
    }

    public void setBackPressed() {
        mBackPressed.sendAction(true);
    }
}
