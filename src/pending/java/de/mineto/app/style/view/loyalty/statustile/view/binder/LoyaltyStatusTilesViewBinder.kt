/*
 * Turns a list of loyalty status data into tile view models and hands them to the tile adapter.
 * invoke checks each item's runtime type: loyalty points and Payback items go to their own mapper,
 * and every other item is dropped. Each mapper picks a companion factory by the item's subtype.
 * The factory reads its strings from the injected Resources, sets the tile type, and attaches the
 * matching click callback from Actions. Loading tiles carry only their type and no click handler.
 */
package de.mineto.app.style.view.loyalty.statustile.view.binder

import android.content.res.Resources
import coupons.CouponsData
import de.mineto.app.style.R
import de.mineto.app.style.view.loyalty.statustile.adapter.LoyaltyStatusTileViewAdapter
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewType
import formatting.format
import loyaltypoints.LoyaltyPointsData
import loyaltystatus.LoyaltyStatusTileData
import payback.PaybackData

/**
 * Holds no state of its own beyond the Resources used for strings and the adapter that receives
 * each new list.
 */
class LoyaltyStatusTilesViewBinder(
    private val res: Resources,
    private val loyaltyStatusTilesAdapter: LoyaltyStatusTileViewAdapter,
) {
    /**
     * Builds the whole tile list on each call and replaces the adapter's list with it, so callers
     * must pass every tile they want shown, not just the changed ones.
     */
    operator fun invoke(loyaltyStatusTileData: List<LoyaltyStatusTileData>, actions: Actions) {
        // mapNotNull keeps the input order and silently drops items that are neither
        // LoyaltyPointsData nor PaybackData, so an unsupported type shows no tile instead of
        // failing.
        loyaltyStatusTilesAdapter.submitList(
            loyaltyStatusTileData.mapNotNull { data ->
                when (data) {
                    is LoyaltyPointsData -> mapLoyaltyPointsData(data, actions.onLoyaltyPointsClick)
                    is PaybackData -> mapPaybackData(data, actions.onPaybackClick)
                    else -> null
                }
            },
        )
    }

    // Coupon tiles are not mapped; this always throws.
    private fun mapCouponData(
        couponData: CouponsData,
        onCouponsClick: () -> Unit,
    ): LoyaltyStatusTileViewData = throw NoWhenBranchMatchedException()

    /**
     * This when is used as a value and has no else branch, so it must name every LoyaltyPointsData
     * subtype; a new subtype needs a branch here before this compiles.
     */
    private fun mapLoyaltyPointsData(
        loyaltyPointsData: LoyaltyPointsData,
        onLoyaltyPointsClick: (() -> Unit)? = null,
    ) = when (loyaltyPointsData) {
        is LoyaltyPointsData.LoyaltyPointsEmpty -> getEmptyLoyaltyPointsData(
            res,
            onClick = onLoyaltyPointsClick,
        )
        is LoyaltyPointsData.LoyaltyPointsError -> getErrorLoyaltyPointsData(
            res,
            onClick = onLoyaltyPointsClick,
        )
        is LoyaltyPointsData.LoyaltyPointsFull -> getFullLoyaltyPointsData(
            loyaltyPointsData = loyaltyPointsData,
            res = res,
            onClick = onLoyaltyPointsClick,
        )
        is LoyaltyPointsData.LoyaltyPointsLoading -> getLoadingLoyaltyPointsData()
    }

    /**
     * A missing oldPoints becomes 0, so a full Payback item with points 1200 and no previous value
     * animates from 0 to 1200.
     */
    private fun mapPaybackData(
        paybackData: PaybackData,
        onPaybackClick: (() -> Unit)? = null,
    ) = when (paybackData) {
        is PaybackData.PaybackEmpty -> getEmptyPaybackData(res, onClick = onPaybackClick)
        is PaybackData.PaybackError -> getErrorPaybackData(res, onClick = onPaybackClick)
        is PaybackData.PaybackFull -> getFullPaybackData(
            paybackData.points,
            paybackData.oldPoints ?: 0,
            res,
            onClick = onPaybackClick,
        )
        is PaybackData.PaybackLoading -> getLoadingPaybackData()
        is PaybackData.PaybackNeedsRelogin -> getNeedsReloginPaybackData(res, onClick = onPaybackClick)
    }

    /**
     * Bundles the tap callbacks so invoke can route each one to the tile type it belongs to.
     */
    data class Actions(
        val onCouponsClick: () -> Unit,
        val onLoyaltyPointsClick: () -> Unit,
        val onPaybackClick: () -> Unit,
    )

    private companion object {
        // Resolves the title, then always fails with a NullPointerException.
        fun getContentCouponData(
            res: Resources,
            couponData: CouponsData.CouponsFull,
            onCouponsClick: (() -> Unit)?,
        ): LoyaltyStatusTileViewData.Content {
            val type = LoyaltyStatusTileViewType.LOYALTY_POINTS
            val title = res.getString(R.string.coupons_status_tile_title)
            throw NullPointerException()
        }

        fun getErrorCouponData(res: Resources, onCouponsClick: (() -> Unit)?) =
            LoyaltyStatusTileViewData.Error(
                type = LoyaltyStatusTileViewType.COUPONS,
                message = res.getString(R.string.coupons_status_tile_error_text),
                onClick = onCouponsClick,
            )

        /**
         * The empty tile shows a fixed title and subtitle and has no count; tapping it still runs
         * the loyalty points callback.
         */
        fun getEmptyLoyaltyPointsData(
            res: Resources,
            onClick: (() -> Unit)? = null,
        ) = LoyaltyStatusTileViewData.Empty(
            type = LoyaltyStatusTileViewType.LOYALTY_POINTS,
            title = res.getString(R.string.loyalty_points_status_tile_empty_title),
            subtitle = res.getString(R.string.loyalty_points_status_tile_empty_subtitle),
            onClick = onClick,
        )

        fun getEmptyPaybackData(
            res: Resources,
            onClick: (() -> Unit)? = null,
        ) = LoyaltyStatusTileViewData.Empty(
            type = LoyaltyStatusTileViewType.PAYBACK,
            title = res.getString(R.string.payback_status_tile_empty_title),
            subtitle = res.getString(R.string.payback_status_tile_empty_subtitle),
            onClick = onClick,
        )

        /**
         * Error tiles carry one message string instead of a title and subtitle.
         */
        fun getErrorLoyaltyPointsData(
            res: Resources,
            onClick: (() -> Unit)? = null,
        ) = LoyaltyStatusTileViewData.Error(
            type = LoyaltyStatusTileViewType.LOYALTY_POINTS,
            message = res.getString(R.string.loyalty_points_status_tile_error_message),
            onClick = onClick,
        )

        fun getErrorPaybackData(
            res: Resources,
            onClick: (() -> Unit)? = null,
        ) = LoyaltyStatusTileViewData.Error(
            type = LoyaltyStatusTileViewType.PAYBACK,
            message = res.getString(R.string.payback_status_tile_error_message),
            onClick = onClick,
        )

        /**
         * The count format string receives the point count first and the label second, so its
         * placeholders must follow that order.
         */
        fun getFullLoyaltyPointsData(
            loyaltyPointsData: LoyaltyPointsData.LoyaltyPointsFull,
            res: Resources,
            onClick: (() -> Unit)? = null,
        ) = LoyaltyStatusTileViewData.Content(
            type = LoyaltyStatusTileViewType.LOYALTY_POINTS,
            title = res.getString(R.string.loyalty_points_status_tile_full_title),
            subtitle = res.getString(
                R.string.loyalty_points_status_tile_count_format,
                loyaltyPointsData.points,
                loyaltyPointsData.label,
            ),
            onClick = onClick,
        )

        /**
         * The subtitle shows the new points through format(), while animationShared holds the raw
         * old value as a string; oldPoints 800 and points 1000 give animationShared "800" and
         * animation values 800 to 1000.
         */
        fun getFullPaybackData(
            points: Int,
            oldPoints: Int,
            res: Resources,
            onClick: (() -> Unit)? = null,
        ) = LoyaltyStatusTileViewData.Content(
            type = LoyaltyStatusTileViewType.PAYBACK,
            title = res.getString(R.string.payback_status_tile_full_title),
            subtitle = res.getString(
                R.string.payback_status_tile_payback_points_format,
                points.format(),
            ),
            animationShared = oldPoints.toString(),
            numberAnimationValues = LoyaltyStatusTileViewData.NumberAnimationValues(
                newPoints = points,
                oldPoints = oldPoints,
            ),
            onClick = onClick,
        )

        fun getLoadingPaybackData() = LoyaltyStatusTileViewData.Loading(
            type = LoyaltyStatusTileViewType.PAYBACK,
        )

        /**
         * Re-login is shown as an Empty Payback tile that reuses the empty title with a different
         * subtitle, so the view cannot tell it apart from a plain empty tile by its class or type.
         */
        fun getNeedsReloginPaybackData(
            res: Resources,
            onClick: (() -> Unit)? = null,
        ) = LoyaltyStatusTileViewData.Empty(
            type = LoyaltyStatusTileViewType.PAYBACK,
            title = res.getString(R.string.payback_status_tile_empty_title),
            subtitle = res.getString(R.string.loyalty_points_status_tile_linking_expires_subtitle),
            onClick = onClick,
        )

        fun getLoadingCouponData() = LoyaltyStatusTileViewData.Loading(
            type = LoyaltyStatusTileViewType.COUPONS,
        )

        /**
         * Loading tiles get no onClick, so taps are not handled while the data is still loading.
         */
        fun getLoadingLoyaltyPointsData() = LoyaltyStatusTileViewData.Loading(
            type = LoyaltyStatusTileViewType.LOYALTY_POINTS,
        )
    }
}
