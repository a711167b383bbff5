/*
 * Singleton that tracks progress through the guide steps and publishes it as LiveData.
 * mCurrentStep is the single unlocked step, and refreshGuide turns it into a list where earlier
 * steps are completed and later ones locked. A cart addition completes SCAN_PRODUCT, and an
 * enabled site detection completes ENTER_STORE. Any other site detection state resets progress to
 * ENTER_STORE.
 */
package com.lorrilix.core.guide;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lorrilix.core.cart.CartRepository;
import com.lorrilix.core.cart.CartRepositoryProvider;
import com.lorrilix.core.site.SiteDetectionState;
import com.lorrilix.core.site.SiteRepository;
import com.lorrilix.core.site.SiteRepositoryProvider;
import com.lorrilix.core.ui_datamodel.UIProduct;

import java.util.ArrayList;
import java.util.List;

public class GuideRepository {

    private static final GuideRepository instance = new GuideRepository();

    public static GuideRepository getInstance() {
        return instance;
    }

    private final CartRepository mCartRepository = CartRepositoryProvider.getRepository();
    private final SiteRepository mSiteRepository = SiteRepositoryProvider.getRepository();

    private GuideStep mCurrentStep = GuideStep.values()[0];

    /**
     * One pair per step except ALL_DONE, in declaration order; with CHECKOUT current, ENTER_STORE,
     * SCAN_PRODUCT and PAYMENT are completed and CHECKOUT is unlocked.
     */
    private MutableLiveData<List<Pair<GuideStep, StepState>>> mGuideState = new MutableLiveData<>();

    private MutableLiveData<GuideStep> mGuideStepUnlocked = new MutableLiveData<>();

    private GuideRepository() {
        // Runs before the listeners are registered, because setCompletedStep reads
        // mGuideStepUnlocked and needs it to hold a value already.
        refreshGuide();

        mCartRepository.addListener(new CartRepository.CartRepositoryListener() {
            @Override
            public void onItemAddedToCart(UIProduct product, int quantity) {
                setCompletedStep(GuideStep.SCAN_PRODUCT);
            }

            @Override
            public void onItemRemovedFromCart(UIProduct uiProduct, int i) {

            }
        });

        // Observed with the process lifecycle owner, so the observer stays registered for the life
        // of the process but is only active while the app is in the foreground.
        mSiteRepository.getSiteDetectionState().observe(ProcessLifecycleOwner.get(), state -> {
            if (state instanceof SiteDetectionState.EnabledSiteDetected) {
                setCompletedStep(GuideStep.ENTER_STORE);
            } else {
                mCurrentStep = GuideStep.ENTER_STORE;
                refreshGuide();
            }
        });
    }

    private void refreshGuide() {
        mGuideStepUnlocked.setValue(mCurrentStep);

        List<Pair<GuideStep, StepState>> newList = new ArrayList<>();

        for (GuideStep step: GuideStep.values()) {
            if (step == GuideStep.ALL_DONE) {
                continue;
            }

            // Steps are compared by ordinal, so when ALL_DONE is current, every listed step shows
            // as completed.
            if (step.ordinal() < mCurrentStep.ordinal()) {
                newList.add(new Pair<>(step, StepState.COMPLETED));
            } else if (step.ordinal() == mCurrentStep.ordinal()) {
                newList.add(new Pair<>(step, StepState.UNLOCKED));
            } else {
                newList.add(new Pair<>(step, StepState.LOCKED));
            }
        }

        mGuideState.setValue(newList);
    }

    public LiveData<List<Pair<GuideStep, StepState>>> getGuideState() {
        return mGuideState;
    }

    public LiveData<GuideStep> getUnlockedGuideStep() {
        return mGuideStepUnlocked;
    }

    /**
     * Advances only when the given step is the unlocked one or a later one, so an earlier
     * completion is ignored. With SCAN_PRODUCT unlocked, completing ENTER_STORE does nothing,
     * while completing SCAN_PRODUCT unlocks PAYMENT.
     */
    public void setCompletedStep(GuideStep step) {
        if (step.ordinal() >= mGuideStepUnlocked.getValue().ordinal()) {
            mCurrentStep = GuideStep.values()[step.ordinal() + 1];
            refreshGuide();
        }
    }
}
