package com.mineto.digital.msco.core.support.transitions;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.mineto.digital.msco.core.support.BaseFragment;
import com.mineto.digital.msco.core.support.ui.helper.DpConverter;

/**
 * Manages fragment transition from one fragment to another fragment via push from right animation.
 */
public class PushFromRightFragmentTransitionManager extends BaseFragmentTransitionManager<Fragment, BaseFragment> {

    /**
     * The tag lets later calls find and reuse the overlay instead of adding a second one.
     */
    private static final String DARKENING_OVERLAY_VIEW_TAG = "darkening_overlay_view_tag";

    public PushFromRightFragmentTransitionManager(final Fragment from, final BaseFragment to) {
        super(from, to);
    }

    /**
     * Adds darkening overlay view to the given view if the latter is a view group or returns a new view otherwise.
     *
     * @param view the view to process.
     * @return darkening overlay view.
     */
    private View addOrGetDarkeningOverlay(final View view) {
        // Only a view group can host the overlay. Otherwise a detached view is returned, so the
        // darkening has no visible effect.
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = ((ViewGroup) view);
            View darkeningView = viewGroup.findViewWithTag(DARKENING_OVERLAY_VIEW_TAG);
            if (darkeningView == null) {
                darkeningView = new View(view.getContext());
                darkeningView.setTag(DARKENING_OVERLAY_VIEW_TAG);
                darkeningView.setBackgroundResource(android.R.color.black);
                // Starts transparent; the animations take it to 0.3 alpha when darkened.
                darkeningView.setAlpha(0);
                darkeningView.setElevation(1000); // very big elevation to ensure that darkening covers all views
                viewGroup.addView(darkeningView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return darkeningView;
        }
        return new View(view.getContext());
    }

    /**
     * Removes darkening overlay from the given view if the latter is a view group.
     *
     * @param view the view to process.
     */
    private void removeDarkeningOverlay(final View view) {
        if (view instanceof ViewGroup) {
            final View darkeningView = view.findViewWithTag(DARKENING_OVERLAY_VIEW_TAG);
            ((ViewGroup) view).removeView(darkeningView);
        }
    }

    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        // The from view drifts 100 dp left and darkens to 0.3, while the to view slides in from
        // one width right to 0.
        return new AdditiveAnimator().target(mFrom.getView())
                .translationXBy(-DpConverter.convertDpToPx(100, mFrom.getContext()))
                .target(addOrGetDarkeningOverlay(mFrom.getView()))
                .alpha(0.3f)
                .target(mTo.getView())
                .translationX(0);
    }

    @Override
    protected AdditiveAnimator createRemoveAnimation() {
        // Reverses the add. The from view and overlay return to rest, and the to view slides out
        // by its own width.
        return new AdditiveAnimator().target(mFrom.getView())
                .translationX(0)
                .target(addOrGetDarkeningOverlay(mFrom.getView()))
                .alpha(0)
                .target(mTo.getView())
                .translationX(mTo.getView().getWidth());
    }

    @Override
    protected void prepareAddAnimation() {
        // Starting one full width to the right places the to view beside the from view.
        mTo.getView().setTranslationX(mTo.getView().getWidth());
        // Creates the overlay before the animation targets it.
        addOrGetDarkeningOverlay(mFrom.getView());
        mFrom.getView().forceLayout();
    }

    @Override
    protected void resetFromView() {
        // Removing the overlay leaves no darkening behind; the next transition creates a fresh
        // one.
        removeDarkeningOverlay(mFrom.getView());
        mFrom.getView().setTranslationX(0);
    }

    @Override
    protected void prepareRemovalAnimation() {
        // Puts the from view into the add animation's end state so the removal can animate back
        // from it.
        addOrGetDarkeningOverlay(mFrom.getView()).setAlpha(0.3f);
        mFrom.getView().setTranslationX(-DpConverter.convertDpToPx(100, mFrom.getContext()));
    }
}
