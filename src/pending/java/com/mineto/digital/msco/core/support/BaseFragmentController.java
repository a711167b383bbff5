/*
 * Pushes fragments onto the screen with an entry animation and pops them with an exit animation,
 * keeping focus callbacks on the topmost fragment in step. addFragmentIfNoAnimationInProgress
 * builds the fragment through a factory, lets a BaseFragmentInserter place it and animates it in.
 * onBackPressed animates out the subclass's current fragment, pops the back stack and hands focus
 * and resume to the new top. Two flags block a second add while an add animation runs and swallow
 * back presses while a remove animation runs. The controller registers itself as a back stack
 * listener on each add and unregisters after removal.
 */
package com.mineto.digital.msco.core.support;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.mineto.digital.msco.core.main.ScreenViewTracker;
import com.mineto.digital.msco.core.support.transitions.BaseFragmentTransitionManager;
import com.mineto.digital.msco.core.support.transitions.PushFromRightFragmentTransitionManager;

public abstract class BaseFragmentController implements FragmentBackStackManager.BackStackHandler {

    protected FragmentBackStackManager backStackManager;

    private final BaseFragmentInserter mFragmentInserter;
    private final ScreenViewTracker mScreenViewTracker;

    private boolean mIsAnimationInProgress = false;
    private boolean mIsAnimatingFragmentTransition = false;


    public BaseFragmentController(FragmentBackStackManager backStackManager, BaseFragmentInserter fragmentInserter, ScreenViewTracker screenViewTracker) {
        this.backStackManager = backStackManager;
        this.mFragmentInserter = fragmentInserter;
        this.mScreenViewTracker = screenViewTracker;
    }

    /**
     * Walks the fragment list from the last entry down, skipping Glide's request-manager
     * fragments. Returns null when the list is empty or holds only those fragments.
     */
    private Fragment getTopFragment() {
        if (backStackManager.fragmentManager().getFragments().isEmpty()) {
            return null;
        }
        for (int i = backStackManager.fragmentManager().getFragments().size() - 1; i >= 0; i--) {
            Fragment fragment = backStackManager.fragmentManager().getFragments().get(i);
            if (!(fragment instanceof SupportRequestManagerFragment)) {
                return fragment;
            }
        }
        return null;
    }

    public final <T extends BaseFragment> T addFragmentIfNoAnimationInProgress(BaseFragmentFactory<T> factory) {
        // Returns null instead of a fragment while an earlier add animation is still running.
        if (mIsAnimationInProgress) {
            return null;
        }

        final T fragment = factory.create();
        fragment.setScreenViewTracker(mScreenViewTracker);

        Fragment topFragment = getTopFragment();
        if (topFragment instanceof BaseFragment) {
            ((BaseFragment) topFragment).onFocusLost();
        }

        // Built before insertFragment, so getTopFragment still returned the outgoing fragment,
        // which becomes the transition's "from" side.
        final BaseFragmentTransitionManager fragmentTransitionManager = createTransitionManager(topFragment, fragment);
        mIsAnimationInProgress = true;

        mFragmentInserter.insertFragment(fragment);
        fragment.setBaseFragmentTransitionManager(fragmentTransitionManager);
        fragmentTransitionManager.animateAdd(() -> {
            mIsAnimationInProgress = false;
            fragment.onFocusGain();
        });

        backStackManager.getBackStackHelper().addBackStackListener(this);
        return fragment;
    }

    protected abstract BaseFragment getFragment();

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the caller; during a running remove animation
        // the press is consumed and nothing happens.
        if (getFragment() == null) {
            return false;
        } else if (mIsAnimatingFragmentTransition) {
            return true;
        }
        final Runnable runnable = () -> {
            if (getFragment() != null && getFragment().getParentFragmentManager() != null) {
                Fragment topFragment = getTopFragment();
                if (topFragment instanceof BaseFragment) {
                    ((BaseFragment) topFragment).onFocusLost();
                }
                getFragment().getParentFragmentManager().popBackStackImmediate();
                onFragmentRemoved();
            }
            onFragmentDisappearanceAnimationEnd();
        };
        if (getFragment().getBaseFragmentTransitionManager() != null) {
            mIsAnimatingFragmentTransition = true;
            // The callback's completion flag is ignored, so the pop runs whether or not the
            // animation completed.
            getFragment().getBaseFragmentTransitionManager().animateRemove((completed) -> {
                mIsAnimatingFragmentTransition = false;
                runnable.run();
            });
            getFragment().setBaseFragmentTransitionManager(null);
        } else {
            runnable.run();
        }
        return true;
    }

    protected void onFragmentRemoved() {
        if (backStackManager.fragmentManager() != null) {
            if (getTopFragment() != null) {
                Fragment fragment = getTopFragment();
                // The revealed fragment has onResume called directly by the controller, not
                // through the fragment manager.
                fragment.onResume();
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFocusGain();
                }
            }
        }
    }

    protected void onFragmentDisappearanceAnimationEnd() {
        backStackManager.getBackStackHelper().removeBackStackListener(this);
    }

    /**
     * The default transition pushes in from the right; subclasses can override this method to
     * supply another.
     */
    public BaseFragmentTransitionManager createTransitionManager(Fragment from, BaseFragment to) {
        return new PushFromRightFragmentTransitionManager(from, to);
    }

    public interface BaseFragmentFactory<T extends BaseFragment> {
        T create();
    }

    public interface BaseFragmentInserter {
        void insertFragment(BaseFragment fragment);
    }
}
