/*
 * Drives adding and removing one kind of BaseFragment on a fragment back stack, with animations.
 * Adding builds the fragment through a factory, gives it the tracker and a transition manager made
 * against the current top fragment, inserts it and registers this controller as a back stack
 * listener. A back press then animates the removal, pops the fragment, restyles and resumes
 * whatever is now on top, and unregisters. Two flags block re-entry while an add or a remove
 * animation is still running.
 */
package com.lorrilix.core.support;

import androidx.fragment.app.Fragment;

import com.lorrilix.core.home.HomeFragment;
import com.lorrilix.core.main.ScreenViewTracker;
import com.lorrilix.core.shopping_list.ShoppingListFragment;
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager;
import com.lorrilix.core.support.transitions.PushFromRightFragmentTransitionManager;

import q5.s_2;

public abstract class BaseFragmentController implements FragmentBackStackManager.BackStackHandler {

    protected FragmentBackStackManager backStackManager;
    private final BaseFragmentInserter mFragmentInserter;
    /**
     * True from insertion until the add animation reports completion; while it is set, further
     * adds return null.
     */
    private boolean mIsAnimationInProgress = false;
    /**
     * True while a removal animation runs; back presses during it are consumed and do nothing.
     */
    private boolean mIsAnimatingFragmentTransition = false;
    private final ScreenViewTracker mScreenViewTracker;

    public BaseFragmentController(FragmentBackStackManager backStackManager, BaseFragmentInserter fragmentInserter, ScreenViewTracker screenViewTracker) {
        this.backStackManager = backStackManager;
        mFragmentInserter = fragmentInserter;
        mScreenViewTracker = screenViewTracker;
    }

    /**
     * Walks the list returned by v0() from last to first and returns the last entry that is not an
     * s_2; returns null when the list is empty or holds only s_2 instances.
     */
    private Fragment getTopFragment() {
        if (backStackManager.fragmentManager().v0().isEmpty()) {
            return null;
        }

        for (int i = backStackManager.fragmentManager().v0().size() - 1; i >= 0; i--) {
            Fragment fragment = (Fragment) backStackManager.fragmentManager().v0().get(i);
            if (!(fragment instanceof s_2)) {
                return fragment;
            }
        }

        return null;
    }

    public final <T extends BaseFragment> T addFragmentIfNoAnimationInProgress(BaseFragmentFactory<T> fragmentFactory) {
        if (mIsAnimationInProgress) {
            return null;
        }

        T fragment = fragmentFactory.create();
        fragment.setScreenViewTracker(mScreenViewTracker);
        // Built before insertion so that getTopFragment still yields the fragment being covered,
        // not the new one.
        BaseFragmentTransitionManager transitionManager = createTransitionManager(getTopFragment(), fragment);

        mIsAnimationInProgress = true;
        mFragmentInserter.insertFragment(fragment);
        fragment.setBaseFragmentTransitionManager(transitionManager);
        transitionManager.animateAdd(() -> mIsAnimationInProgress = false);

        // Registered on every successful add; onFragmentDisappearanceAnimationEnd removes it after
        // the back press.
        backStackManager.getBackStackHelper().addBackStackListener(this);

        return fragment;
    }

    /**
     * Subclasses may override this to replace the push-from-right animation with another.
     */
    public BaseFragmentTransitionManager createTransitionManager(Fragment oldFragment, BaseFragment newFragment) {
        return new PushFromRightFragmentTransitionManager(oldFragment, newFragment);
    }

    protected abstract BaseFragment getFragment();

    @Override
    public boolean onBackPressed() {
        // With no fragment the press is reported as not handled.
        if (getFragment() == null) {
            return false;
        }

        if (mIsAnimatingFragmentTransition) {
            return true;
        }

        final Runnable runnable = () -> {
            // The fragment may have left its manager while the animation ran, so the pop and
            // onFragmentRemoved run only if it still has one; the listener is unregistered either
            // way.
            if (getFragment() != null && getFragment().getParentFragmentManager() != null) {
                getFragment().getParentFragmentManager().c1();
                onFragmentRemoved();
            }

            onFragmentDisappearanceAnimationEnd();
        };

        // With a transition manager, the pop waits for animateRemove's callback and the manager is
        // then detached so it is not reused; without one, the pop happens at once.
        if (getFragment().getBaseFragmentTransitionManager() != null) {
            mIsAnimatingFragmentTransition = true;
            getFragment().getBaseFragmentTransitionManager().animateRemove(animationCompleted
                    -> {
                mIsAnimatingFragmentTransition = false;
                runnable.run();
            });
            getFragment().setBaseFragmentTransitionManager(null);
        } else {
            runnable.run();
        }

        return true;
    }

    protected void onFragmentDisappearanceAnimationEnd() {
        backStackManager.getBackStackHelper().removeBackStackListener(this);
    }

    protected void onFragmentRemoved() {
        // The callback passed to i() restyles the status bar of whatever top fragment exists when
        // it runs, using the root view for HomeFragment and the content view for
        // ShoppingListFragment; other types are left alone.
        backStackManager.fragmentManager().i(() -> {
            if (backStackManager.fragmentManager() != null) {
                Fragment topFragment = getTopFragment();
                if (topFragment != null) {
                    if (topFragment instanceof HomeFragment) {
                        HomeFragment fragment = (HomeFragment) topFragment;
                        fragment.setStatusBarColor(fragment.getRootView());
                    } else if (topFragment instanceof ShoppingListFragment) {
                        ShoppingListFragment shoppingListFragment = ((ShoppingListFragment) topFragment);
                        shoppingListFragment.setStatusBarColor(shoppingListFragment.getContentView());
                    }
                }
            }
        });

        // onResume is called directly on the new top fragment so that its resume work, such as a
        // BaseFragment's screen tracking, runs again.
        if (backStackManager.fragmentManager() != null && getTopFragment() != null) {
            getTopFragment().onResume();
        }
    }

    public interface BaseFragmentInserter {
        void insertFragment(BaseFragment fragment);
    }

    public interface BaseFragmentFactory<T extends BaseFragment> {
        T create();
    }
}
