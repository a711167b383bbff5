/*
 * Animates between the home screen and search as one morph. The home search button spins to -180
 * degrees, shrinks to 0 and slides left while the search back button does the reverse. The home
 * content and toolbar fade out as the search content fades in and rises from 100 dp below. Each
 * prepare method sets the starting values to the end values of the other direction, so adding and
 * removing mirror each other. The base class runs prepare only when neither animation is running,
 * so a reversal mid-flight starts from wherever the views are.
 */
package com.lorrilix.core.support.transitions;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;

import com.lorrilix.core.home.HomeFragment;
import com.lorrilix.core.search.SearchFragment;
import com.lorrilix.core.support.ui.helper.DpConverter;

public class HomeToSearchFragmentTransitionManager extends BaseFragmentTransitionManager<HomeFragment, SearchFragment> {
    public HomeToSearchFragmentTransitionManager(HomeFragment from, SearchFragment to) {
        super(from, to);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        // Every target before then() animates together in the first stage; the edit view fades in
        // only after that stage, over 150 ms.
        return new AdditiveAnimator().target(mFrom.getContentView()) //from home fragment
                        .alpha(0f)
                        .target(mFrom.getSearchBtn())
                        .rotation(-180f)
                        .scale(0f)
                        .translationX(-mFrom.getSearchBtn().getX())
                        .target(mTo.getContentView()) //to search fragment
                        .alpha(1f)
                        .translationY(0f)
                        .targets(mTo.getRootView())
                        .alpha(1f)
                        .target(mFrom.getToolbar())
                        .alpha(0f)
                        .target(mTo.getBackBtn())
                        .rotation(0f)
                        .scale(1f)
                        .translationX(0f)
                        .then()
                        .setDuration(150)
                        .target(mTo.getEditView())
                        .alpha(1f);
    }

    @Override
    protected AdditiveAnimator createRemoveAnimation() {
        // This direction has a single stage, so the edit view fades out together with the rest
        // instead of waiting for a later stage.
        return new AdditiveAnimator().target(mTo.getContentView()) //to search fragment
                        .translationY(DpConverter.convertDpToPx(100, mTo.getContext()))
                        .target(mTo.getRootView())
                        .alpha(0f)
                        .target(mTo.getBackBtn())
                        .rotation(180f)
                        .scale(0f)
                        .translationX(mFrom.getSearchBtn().getLeft())
                        .target(mTo.getEditView())
                        .alpha(0f)
                        .target(mFrom.getToolbar()) //from home fragment
                        .alpha(1f)
                        .target(mFrom.getSearchBtn())
                        .rotation(0f)
                        .scale(1f)
                        .translationX(0f)
                        .target(mFrom.getContentView())
                        .alpha(1f);
    }

    @Override
    protected void prepareAddAnimation() {
        mTo.getContentView().setTranslationY(DpConverter.convertDpToPx(100, mTo.getContext()));
        mTo.getRootView().setAlpha(0f);
        mTo.getEditView().setAlpha(0f);
        mTo.getBackBtn().setRotation(180f);
        mTo.getBackBtn().setScaleX(0f);
        mTo.getBackBtn().setScaleY(0f);
        // getX() is left plus current translation; with the search button at x = 300 px, the back
        // button starts 300 px to the right and slides to 0.
        mTo.getBackBtn().setTranslationX(mFrom.getSearchBtn().getX());
    }

    @Override
    protected void prepareRemovalAnimation() {
        mFrom.getToolbar().setAlpha(0f);
        mFrom.getContentView().setAlpha(0f);
        mFrom.getSearchBtn().setRotation(-180f);
        mFrom.getSearchBtn().setScaleX(0f);
        mFrom.getSearchBtn().setScaleY(0f);
        // Negative of the button's current x: with x = 300 px and no translation yet, the button
        // ends at its parent's left edge, where the add animation leaves it.
        mFrom.getSearchBtn().setTranslationX(-mFrom.getSearchBtn().getX());
        mTo.getRootView().setAlpha(1f);
        mTo.getBackBtn().setRotation(0f);
        mTo.getBackBtn().setScaleX(1f);
        mTo.getBackBtn().setScaleY(1f);
        mTo.getBackBtn().setTranslationX(0f);
    }

    @Override
    protected void resetFromView() {
        mFrom.getToolbar().setAlpha(1f);
        mFrom.getContentView().setAlpha(1f);
        mFrom.getSearchBtn().setRotation(0f);
        mFrom.getSearchBtn().setScaleX(1f);
        mFrom.getSearchBtn().setScaleY(1f);
        mFrom.getSearchBtn().setTranslationX(0f);
    }
}
