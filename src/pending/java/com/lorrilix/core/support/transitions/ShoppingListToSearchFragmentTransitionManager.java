/*
 * Morphs the shopping list into search and back. The list's add view spins to -180 degrees,
 * shrinks to nothing and slides left, while the search back button grows, turns upright and slides
 * in from the add view's x position. The list content and toolbar fade out as the search content
 * fades in and moves up from 100 dp below. prepareAddAnimation and prepareRemovalAnimation set
 * each view to the other direction's end values, and the base class calls them only when no
 * animation is running, so reversing mid-flight continues from the current values.
 */
package com.lorrilix.core.support.transitions;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator;

import com.lorrilix.core.search.SearchFragment;
import com.lorrilix.core.shopping_list.ShoppingListFragment;
import com.lorrilix.core.support.ui.helper.DpConverter;

public class ShoppingListToSearchFragmentTransitionManager extends BaseFragmentTransitionManager<ShoppingListFragment, SearchFragment> {
    public ShoppingListToSearchFragmentTransitionManager(ShoppingListFragment from, SearchFragment to) {
        super(from, to);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected SubclassableAdditiveViewAnimator<?> createAddAnimation() {
        // Targets up to then() run in parallel; the edit view's 150 ms fade-in waits until they
        // finish, so the text field appears last.
        return new AdditiveAnimator().target(mFrom.getContentView()) //from shopping list fragment
                        .alpha(0f)
                        .target(mFrom.getAddView())
                        .rotation(-180f)
                        .scale(0f)
                        .translationX(-mFrom.getAddView().getX())
                        .target(mTo.getContentView()) //to search fragment
                        .alpha(1f)
                        .translationY(0f)
                        .target(mTo.getRootView())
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
        // The remove direction has no second stage, so the edit view fades out alongside
        // everything else while the search content sinks 100 dp.
        return new AdditiveAnimator().target(mTo.getContentView()) //to search fragment
                        .translationY(DpConverter.convertDpToPx(100, mTo.getContext()))
                        .target(mTo.getRootView())
                        .alpha(0f)
                        .target(mTo.getBackBtn())
                        .rotation(180f)
                        .scale(0f)
                        .translationX(mFrom.getAddView().getLeft())
                        .target(mTo.getEditView())
                        .alpha(0f)
                        .target(mFrom.getToolbar()) //from shopping list fragment
                        .alpha(1f)
                        .target(mFrom.getAddView())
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
        // The back button begins offset by the add view's x (its left plus any translation); for x
        // = 200 px it starts 200 px to the right and animates to 0.
        mTo.getBackBtn().setTranslationX(mFrom.getAddView().getX());
    }

    @Override
    protected void prepareRemovalAnimation() {
        mFrom.getToolbar().setAlpha(0f);
        mFrom.getContentView().setAlpha(0f);
        mFrom.getAddView().setRotation(-180f);
        mFrom.getAddView().setScaleX(0f);
        mFrom.getAddView().setScaleY(0f);
        mFrom.getAddView().setTranslationX(-mFrom.getAddView().getX());
        mTo.getRootView().setAlpha(1f);
        mTo.getBackBtn().setRotation(0f);
        mTo.getBackBtn().setScaleX(1f);
        mTo.getBackBtn().setScaleY(1f);
        mTo.getBackBtn().setTranslationX(0f);
    }

    /**
     * Runs after an add animation only when no removal is in progress, putting the list's toolbar,
     * content and add view back at rest so the screen is whole if shown again.
     */
    @Override
    protected void resetFromView() {
        mFrom.getToolbar().setAlpha(1f);
        mFrom.getContentView().setAlpha(1f);
        mFrom.getAddView().setRotation(0f);
        mFrom.getAddView().setScaleX(1f);
        mFrom.getAddView().setScaleY(1f);
        mFrom.getAddView().setTranslationX(0f);
    }
}
