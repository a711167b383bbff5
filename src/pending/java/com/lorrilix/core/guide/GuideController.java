/*
 * Opens the guide screen and turns back presses raised by the guide view model into the inherited
 * back handling. The view model comes from the activity's ViewModelProvider, and its back-press
 * events are observed for the activity's lifecycle. showGuide asks the base class to insert a new
 * guide fragment and remembers it so getFragment can return it.
 */
package com.lorrilix.core.guide;

import androidx.lifecycle.ViewModelProvider;

import com.lorrilix.core.main.ControllerCompatActivity;
import com.lorrilix.core.main.ScreenViewTracker;
import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.support.BaseFragmentController;

public class GuideController extends BaseFragmentController {

    private GuideViewModel mViewModel;
    private BaseFragment mGuideFragment;

    public GuideController(ControllerCompatActivity activity, BaseFragmentInserter mBaseFragmentInserter,
                           ScreenViewTracker screenViewTracker) {
        super(activity, mBaseFragmentInserter, screenViewTracker);
        mViewModel = new ViewModelProvider(activity).get(GuideViewModel.class);

        mViewModel.getBackPressed().observe(activity, filled -> onBackPressed());
    }

    @Override
    protected BaseFragment getFragment() {
        return mGuideFragment;
    }

    /**
     * If the insert call returns null, mGuideFragment keeps pointing at the previously shown
     * fragment, if any.
     */
    public void showGuide() {
        BaseFragment fragment = addFragmentIfNoAnimationInProgress(() -> GuideFragmentFactoryProvider.getFactory().getFragment());
        if (fragment != null) {
            mGuideFragment = fragment;
        }
    }
}
