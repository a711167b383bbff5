package com.lorrilix.core.support.transitions;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;

import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.support.ui.helper.DpConverter;

/**
 * This transition manager will push the fragment from the right.
 * The default duration and interpolator will be chosen.
 */
public class PushFromRightFragmentTransitionManager extends BaseFragmentTransitionManager<Fragment, BaseFragment> {
    /**
     * The overlay is found again by this tag, so repeated calls reuse one view instead of stacking
     * new ones.
     */
    private static final String DARKENING_OVERLAY_VIEW_TAG = "darkening_overlay_view_tag";

    public PushFromRightFragmentTransitionManager(Fragment from, BaseFragment to) {
        super(from, to);
    }

    /**
     * Adds a view that overlays the from fragment view and adds a tag.
     * If a view with the tag already exists, it will not be added and that view will just be returned back.
     *
     * @param fromsView from-view
     * @return The overlaying view you can dim the from-view with.
     */
    private View addOrGetDarkeningOverlay(View fromsView) {
        View darkeningOverlayView;

        // Only a ViewGroup can host the overlay. Otherwise a detached view is returned, so
        // animating its alpha changes nothing on screen.
        if (fromsView instanceof ViewGroup) {
            ViewGroup from = (ViewGroup) fromsView;
            darkeningOverlayView = from.findViewWithTag(DARKENING_OVERLAY_VIEW_TAG);

            if (darkeningOverlayView == null) {
                darkeningOverlayView = new View(fromsView.getContext());
                darkeningOverlayView.setTag(DARKENING_OVERLAY_VIEW_TAG);
                darkeningOverlayView.setBackgroundResource(android.R.color.black);
                darkeningOverlayView.setAlpha(0f);
                // High elevation makes it draw above the fragment's other children.
                darkeningOverlayView.setElevation(1000);
                from.addView(darkeningOverlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            darkeningOverlayView = new View(fromsView.getContext());
        }

        return darkeningOverlayView;
    }

    /**
     * Removes the tagged darkening overlay.
     *
     * @param fromsView from-view
     */
    private void removeDarkeningOverlay(View fromsView) {
        if (fromsView instanceof ViewGroup) {
            final View darkeningOverlayView = fromsView.findViewWithTag(DARKENING_OVERLAY_VIEW_TAG);
            final ViewGroup fromGroup = (ViewGroup) fromsView;
            fromGroup.removeView(darkeningOverlayView);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        // The from view moves 100 dp left of its current translation, dims to 30 %, and the target
        // slides in from one width to the right.
        return (AdditiveAnimator) new AdditiveAnimator().target(mFrom.getView())
                .translationXBy(-DpConverter.convertDpToPx(100, mFrom.getContext()))
                .target(addOrGetDarkeningOverlay(mFrom.getView()))
                .alpha(0.3f)
                .target(mTo.getView())
                .translationX(0f);
    }

    @Override
    protected AdditiveAnimator createRemoveAnimation() {
        // Uses absolute values, so the from view returns to 0 whatever offset it had.
        return (AdditiveAnimator) new AdditiveAnimator().target(mFrom.getView())
                .translationX(0f)
                .target(addOrGetDarkeningOverlay(mFrom.getView()))
                .alpha(0f)
                .target(mTo.getView())
                .translationX(mTo.getView().getWidth());
    }

    @Override
    protected void prepareAddAnimation() {
        // The target starts one width off screen, e.g. a width of 1080 px gives translationX 1080.
        mTo.getView().setTranslationX(mTo.getView().getWidth());
        // The overlay is added now, and forceLayout asks for a new layout pass so the new child
        // gets its size.
        addOrGetDarkeningOverlay(mFrom.getView());
        mFrom.getView().forceLayout();
    }

    @Override
    protected void prepareRemovalAnimation() {
        // Matches the add animation's end state, -100 dp and 30 % dim, so the removal starts from
        // there.
        addOrGetDarkeningOverlay(mFrom.getView()).setAlpha(0.3f);
        mFrom.getView().setTranslationX(-DpConverter.convertDpToPx(100, mFrom.getContext()));
    }

    @Override
    protected void resetFromView() {
        // Removing the overlay lets the next add create a fresh one at alpha 0.
        removeDarkeningOverlay(mFrom.getView());
        mFrom.getView().setTranslationX(0);
    }
}
