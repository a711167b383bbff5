/*
 * Exposes the guide step that is currently unlocked, as LiveData taken straight from the
 * GuideRepository singleton that is fetched once when the view model is built.
 */
package com.lorrilix.core.home.content.guide;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.guide.GuideRepository;
import com.lorrilix.core.guide.GuideStep;

public class GuideHomeContentViewModel extends ViewModel {

    private GuideRepository mGuideRepository;

    public GuideHomeContentViewModel() {
        this.mGuideRepository = GuideRepository.getInstance();
    }

    public LiveData<GuideStep> getUnlockedGuideStep() {
        return mGuideRepository.getUnlockedGuideStep();
    }
}
