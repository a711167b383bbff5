/*
 * Binds one status tile view from a sealed view-data state. bind picks a binder for each state,
 * and each binder sets the texts, icon and click handler that its state needs. It then moves all
 * five sections (card, content, error, empty, loading) to expanded or collapsed, so a recycled
 * view keeps no section visibility from its previous item. Content tiles also go through
 * bindCountAndNewIndicator, which chooses between a plain count, a new-item indicator and
 * animations, depending on the type.
 */
package de.mineto.app.style.view.loyalty.statustile.adapter

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.R
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData.Content
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData.Empty
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData.Error
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData.Loading
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewType
import de.mineto.app.style.view.loyalty.statustile.view.LoyaltyStatusTileView
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper
import extensions.bindClickListener

class LoyaltyStatusTileViewViewHolder(
    private val view: LoyaltyStatusTileView
) : RecyclerView.ViewHolder(view) {

    fun bind(alnoRoTileData: LoyaltyStatusTileViewData) {
        when (alnoRoTileData) {
            is Empty -> bindEmptyState(alnoRoTileData)
            is Error -> bindErrorState(alnoRoTileData)
            is Content -> bindContentState(alnoRoTileData)
            is Loading -> bindLoadingState(alnoRoTileData)
        }
    }

    @DrawableRes
    private fun getImageResForType(type: LoyaltyStatusTileViewType): Int {
        // The when covers every tile type, so a new type fails to compile until it gets an icon.
        return when (type) {
            LoyaltyStatusTileViewType.LOYALTY_POINTS -> R.drawable.ic_loyalty_points
            LoyaltyStatusTileViewType.PAYBACK -> R.drawable.ic_payback
            LoyaltyStatusTileViewType.COUPONS -> R.drawable.ic_coupon_legacy
        }
    }

    private fun bindEmptyState(data: Empty) {
        with(view) {
            emptyTitle = data.title
            emptySubtitle = data.subtitle
            setImageRes(getImageResForType(data.type))
            bindClickListener(data.onClick)
            ViewAnimationHelper.animateTo(cardLayout, ExpandedViewState)
            ViewAnimationHelper.animateTo(content, CollapsedViewState)
            ViewAnimationHelper.animateTo(error, CollapsedViewState)
            ViewAnimationHelper.animateTo(empty, ExpandedViewState)
            ViewAnimationHelper.animateTo(loading, CollapsedViewState)
        }
    }

    private fun bindErrorState(data: Error) {
        with(view) {
            bindClickListener(data.onClick)
            errorText = data.errorMessage
            // Only the error state collapses the card layout, and it leaves the icon from the
            // previous bind as it was.
            ViewAnimationHelper.animateTo(cardLayout, CollapsedViewState)
            ViewAnimationHelper.animateTo(content, CollapsedViewState)
            ViewAnimationHelper.animateTo(error, ExpandedViewState)
            ViewAnimationHelper.animateTo(empty, CollapsedViewState)
            ViewAnimationHelper.animateTo(loading, CollapsedViewState)
        }
    }

    private fun bindContentState(data: Content) {
        with(view) {
            title = data.title
            bindCountAndNewIndicator(data)
            setImageRes(getImageResForType(data.type))
            bindClickListener(data.onClick)
            ViewAnimationHelper.animateTo(cardLayout, ExpandedViewState)
            ViewAnimationHelper.animateTo(content, ExpandedViewState)
            ViewAnimationHelper.animateTo(error, CollapsedViewState)
            ViewAnimationHelper.animateTo(empty, CollapsedViewState)
            ViewAnimationHelper.animateTo(loading, CollapsedViewState)
        }
    }

    private fun bindLoadingState(data: Loading) {
        with(view) {
            // Passing null removes any click handler left over from an earlier bind.
            bindClickListener(null)
            setImageRes(getImageResForType(data.type))
            ViewAnimationHelper.animateTo(cardLayout, ExpandedViewState)
            ViewAnimationHelper.animateTo(content, CollapsedViewState)
            ViewAnimationHelper.animateTo(error, CollapsedViewState)
            ViewAnimationHelper.animateTo(empty, CollapsedViewState)
            ViewAnimationHelper.animateTo(loading, ExpandedViewState)
        }
    }

    /**
     * bindContentState does not use the returned view. When newIndicator is null, every type shows
     * only the count and hides the indicator.
     */
    private fun bindCountAndNewIndicator(alnoRoTile: Content): LoyaltyStatusTileView = with(view) {
        when {
            alnoRoTile.newIndicator != null -> {
                when (alnoRoTile.type) {
                    LoyaltyStatusTileViewType.LOYALTY_POINTS -> {
                        newIndicator = alnoRoTile.newIndicator
                        count = alnoRoTile.count
                        setAccentColor(R.drawable.bg_radius_s_accent5)
                    }
                    LoyaltyStatusTileViewType.PAYBACK -> {
                        setAccentColor(R.drawable.bg_radius_s_accent7)
                        // If numberAnimationValues is null, diff() is never called, the comparison
                        // is false, and the else path runs with start 0, end 0 and an empty
                        // prefix. If diff() returns 0, the count is set directly with no
                        // animation.
                        val showCountValueAnimation = alnoRoTile.numberAnimationValues?.diff() == 0

                        if (showCountValueAnimation) {
                            count = alnoRoTile.count
                        } else {
                            // The start value comes from current and the end value from old. Both
                            // are passed together with the full count and the diff text with its
                            // prefix.
                            val start = alnoRoTile.numberAnimationValues?.current ?: 0
                            val end = alnoRoTile.numberAnimationValues?.old ?: 0
                            val count = alnoRoTile.count
                            val diffPrefix = alnoRoTile.numberAnimationValues?.diffWithPrefix() ?: ""
                            showCountPaybackAnimation(count, start, end, diffPrefix)
                        }
                    }
                    LoyaltyStatusTileViewType.COUPONS -> {
                        setAccentColor(R.drawable.bg_radius_s_accent3)
                        count = alnoRoTile.count
                        // This branch hands the newIndicator value to the coupon animation, while
                        // the points branch stores it on the view.
                        showCouponAnimation(alnoRoTile.newIndicator)
                    }
                }
            }
            else -> {
                count = alnoRoTile.count
                hideNewIndicator()
            }
        }
        return@with view
    }
}
