package com.lorrilix.core.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorrilix.core.IntentProvider;
import com.lorrilix.core.main.LorrilixMainActivity;
import com.lorrilix.core.onboarding.tutorial.TutorialFragment;
import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager;
import com.lorrilix.core.support.transitions.PushFromRightFragmentTransitionManager;

import resources.IdResources;
import resources.LayoutResources;

import java.util.ArrayDeque;
import java.util.Queue;

import mk0.a_2;

/**
 * Base activity for the on-boarding steps.
 * BaseOnBoardingFragment needs to be extended using this or its subclasses
 */
public abstract class OnBoardingActivity extends AppCompatActivity implements BaseOnBoardingFragment.OnBoardingListener {

    /* this queue contains all Pages of the on-boarding that needs to appear*/
    protected Queue<BaseOnBoardingFragment> mOnBoardingStepQueue = new ArrayDeque<>();

    /* contains the on boarding fragment which is currently shown */
    protected BaseOnBoardingFragment mCurrentBaseOnBoardingFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_onboarding);
        // Steps must be queued before the first one is shown; with an empty queue no fragment is
        // added.
        addOnBoardingSteps();
        Fragment restoredStep = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentById(IdResources.onboarding_container);
        if(restoredStep instanceof BaseOnBoardingFragment) {
            // After a recreation the fragment manager has restored the step that was shown, so no
            // new one is added on top of it: it takes the place of the first queued step of its
            // kind, the steps before that being done, so that its completion matches the queue head.
            while(!mOnBoardingStepQueue.isEmpty() && mOnBoardingStepQueue.peek().getClass() != restoredStep.getClass()) {
                mOnBoardingStepQueue.remove();
            }
            mOnBoardingStepQueue.poll();
            Queue<BaseOnBoardingFragment> laterSteps = mOnBoardingStepQueue;
            mOnBoardingStepQueue = new ArrayDeque<>();
            mCurrentBaseOnBoardingFragment = (BaseOnBoardingFragment) restoredStep;
            mOnBoardingStepQueue.add(mCurrentBaseOnBoardingFragment);
            mOnBoardingStepQueue.addAll(laterSteps);
        } else if(!mOnBoardingStepQueue.isEmpty()) {
            // element() only peeks, so the first step stays at the head until onStepCompleted
            // removes it.
            addInitialFragment(mOnBoardingStepQueue.element());
        }
    }

    protected void addInitialFragment(BaseOnBoardingFragment fragment) {
        mCurrentBaseOnBoardingFragment = fragment;
        getSupportFragmentManager()
                .n()
                .b(IdResources.onboarding_container, mCurrentBaseOnBoardingFragment)
                .i();
    }

    private void addFragment(BaseOnBoardingFragment fragment) {
        mCurrentBaseOnBoardingFragment = fragment;
        getSupportFragmentManager()
                .n()
                .t(0, 0, 0, 0)
                .b(IdResources.onboarding_container, mCurrentBaseOnBoardingFragment)
                .h(null)
                .j();
    }

    /**
     * Every on boarding step needs to be added to the queue of on-boarding
     * steps using this method.
     */
    protected void addOnBoardingSteps(){
        mOnBoardingStepQueue.add(new TutorialFragment());
    }

    /**
     * Override this method to provide your custom fragment transaction
     * default is push from right
     * @param removedFragment the fragment that will be removed
     * @param addedFragment the fragment that should be added
     * @return the transition manager animating the change
     */
    protected BaseFragmentTransitionManager getContentTransition(Fragment removedFragment, BaseFragment addedFragment) {
        return new PushFromRightFragmentTransitionManager(removedFragment, addedFragment);
    }

    @Override
    public void onStepCompleted(BaseOnBoardingFragment fragment) {
        // Only the step at the head of the queue may advance it; a completion from any other
        // fragment, such as a repeated callback, changes nothing.
        if(fragment != mOnBoardingStepQueue.peek()) {
            a_2.i("Queue was overstepped!!!");
            return;
        }

        mOnBoardingStepQueue.remove();
        showNextStep();
    }

    protected void showNextActivity() {
        Intent intent = IntentProvider.getLorrilixMainIntentFactory().createIntent(this, LorrilixMainActivity.Mode.STANDALONE);

        startActivity(intent);
        // Finishing keeps back navigation from returning to the on-boarding flow.
        finish();
    }

    public void showNextStep() {
        // An empty queue means every step is done, so the flow hands over to the main activity.
        if(mOnBoardingStepQueue.isEmpty()) {
            showNextActivity();
            return;
        }

        BaseOnBoardingFragment nextFragment = mOnBoardingStepQueue.element();

        // Captured before addFragment replaces mCurrentBaseOnBoardingFragment, so the animation
        // callback still refers to the outgoing step.
        final BaseOnBoardingFragment currentOnBoardingFragmentFinal = mCurrentBaseOnBoardingFragment;
        if(currentOnBoardingFragmentFinal == null) {
            addInitialFragment(nextFragment);
        } else {
            BaseFragmentTransitionManager contentTransition = getContentTransition(currentOnBoardingFragmentFinal, nextFragment);
            addFragment(nextFragment);
            nextFragment.setBaseFragmentTransitionManager(contentTransition);
            // The outgoing step gets its own transaction only after the add animation ends, so it
            // stays in place while the new step animates in.
            contentTransition.animateAdd(() -> {
                getSupportFragmentManager()
                        .n()
                        .p(currentOnBoardingFragmentFinal)
                        .j();
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole flow instead of returning to the previous step.
        this.finish();
    }
}
