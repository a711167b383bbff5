/*
 * Adds the rows of a coupon overview to a lazy list, choosing them first by the selected
 * activation tab and then by whether the coupon content is empty or loaded. Empty content gets a
 * single fallback row in each tab. Loaded content in the not-activated tab gets an optional
 * teaser, a to-do header, pick missions, the not-activated coupons or an empty fallback, then a
 * limited-time header. Loaded content in the activated tab gets a header, the activated coupons or
 * an empty row, then a completed header. Nothing is stored here: every row comes from the passed
 * state, and the callbacks in actions are handed straight to the row composables.
 */
package bonus.coupon.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.activation.ActivationState
import app.resources.R
import couponactions.CouponActions
import coupon.PrivoZoListItem
import coupon.BonusPickMissionListItem
import coupons.CouponsState
import content.CouponsContent
import de.mineto.app.style.composable.values.Dimensions

/**
 * An extension on LazyListScope, so it only registers item slots. Compose runs each slot's content
 * later, when that row is laid out.
 */
internal fun LazyListScope.privoZoOverviewContent(
    couponState: CouponsState.Content,
    actions: CouponActions,
    selectedTab: ActivationState,
) {
    when (selectedTab) {
        ActivationState.NOT_ACTIVATED -> {
            when (couponState.coupons) {
                is CouponsContent.EmptyContent -> item {
                    // Empty content replaces the whole tab with one fallback row with no link. The
                    // painter and strings are read inside the item because resource lookups need a
                    // composable scope.
                    val fallbackPainter = painterResource(id = R.drawable.ic_coupon_fallback)
                    val title = stringResource(id = R.string.bonus_missions_empty_title)
                    val subtitle = stringResource(id = R.string.bonus_missions_empty_subtitle)

                    PrivoZoFallback(fallbackPainter, title, subtitle, link = null)
                }

                is CouponsContent.Loaded -> {
                    // The teaser is shown only when the state flag is set. Its padding comes first
                    // and animateItem is applied last in the chain.
                    if (couponState.showPersonalizedCouponsTeaser) {
                        item {
                            PersonalizedCouponsTeaser(
                                onButtonClick = actions.personalizedTeaserClick,
                                modifier = Modifier
                                    .padding(horizontal = Dimensions.Spacing.SM_2)
                                    .padding(top = Dimensions.Spacing.SM_2)
                                    .animateItem(),
                            )
                        }
                    }

                    item {
                        SectionHeader(
                            stringResource(id = R.string.bonus_missions_todo_title),
                            stringResource(id = R.string.bonus_missions_todo_hint),
                        )
                    }

                    // Missions are keyed by missionId and coupons by coupon.id in the same list.
                    // Compose requires every key in one lazy list to be unique, so a mission id
                    // equal to a coupon id would throw.
                    val pickMissions = couponState.pickMissions
                    // An empty mission list adds no rows and the to-do header stays.
                    if (pickMissions.isNotEmpty()) {
                        items(
                            items = pickMissions,
                            key = { it.missionId },
                        ) { mission ->
                            BonusPickMissionListItem(
                                mission,
                                actions,
                                modifier = Modifier
                                    .padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_1)
                                    .animateItem(),
                            )
                        }
                    }

                    // The count decides the branch, not the size of items. For example, with three
                    // coupons that are all activated, notActivatedCount is 0, so the fallback with
                    // a label-to-action link appears and neither the coupon rows nor the
                    // stationary teaser do.
                    if (couponState.coupons.notActivatedCount() == 0) {
                        item {
                            PrivoZoFallback(
                                image = painterResource(id = R.drawable.ic_coupons_empty),
                                title = stringResource(id = R.string.bonus_coupons_list_empty_title),
                                description = stringResource(id = R.string.bonus_coupons_list_empty_subtitle),
                                link = stringResource(id = R.string.bonus_coupons_list_empty_button) to actions.openBonusOffers,
                            )
                        }
                    } else {
                        val items = couponState.coupons.items

                        // Every coupon gets a keyed slot. Activated ones then draw nothing. With
                        // five coupons of which two are activated, there are five slots but only
                        // three visible rows.
                        items(
                            items = items,
                            key = { it.coupon.id },
                        ) { item ->
                            if (!item.coupon.isActivated) {
                                PrivoZoListItem(
                                    state = item,
                                    actions = actions,
                                    modifier = Modifier
                                        .padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_1)
                                        .animateItem(),
                                )
                            }
                        }

                        // The stationary teaser follows the coupon rows only when at least one
                        // not-activated coupon exists.
                        item {
                            StationaryBonusOffersTeaser(onNavigationToStationaryBonusOffers = actions.openBonusOffers)
                        }
                    }

                    // This header is always the last row added for loaded content in this tab.
                    item {
                        SectionHeader(
                            stringResource(id = R.string.bonus_missions_limited_time_title),
                            stringResource(id = R.string.bonus_missions_limited_time_hint),
                        )
                    }
                }
            }
        }

        ActivationState.ACTIVATED -> {
            when (couponState.coupons) {
                is CouponsContent.EmptyContent -> item {
                    // Same shape as the not-activated empty case, but with strings specific to
                    // this tab.
                    val fallbackPainter = painterResource(id = R.drawable.ic_coupon_fallback)
                    val title = stringResource(id = R.string.coupons_not_activated_coupons_empty_title)
                    val subtitle = stringResource(id = R.string.coupons_not_activated_coupons_empty_subtitle)

                    PrivoZoFallback(fallbackPainter, title, subtitle, link = null)
                }

                is CouponsContent.Loaded -> {
                    // Here the header comes before the count check, so it shows even when no
                    // coupon is activated.
                    item {
                        SectionHeader(
                            stringResource(id = R.string.bonus_coupons_list_activated_title),
                            stringResource(id = R.string.bonus_coupons_list_activated_subtitle),
                        )
                    }

                    // With zero activated coupons, activatedEmptyStateItem is shown in place of
                    // the list.
                    if (couponState.coupons.activatedCount() == 0) {
                        item {
                            activatedEmptyStateItem()
                        }
                    } else {
                        val items = couponState.coupons.items

                        items(
                            items = items,
                            key = { it.coupon.id },
                        ) { item ->
                            if (item.coupon.isActivated) {
                                PrivoZoListItem(
                                    state = item,
                                    actions = actions,
                                    modifier = Modifier
                                        .padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_1)
                                        .animateItem(),
                                )
                            }
                        }
                    }

                    // The completed header is always the last row added for loaded content in this
                    // tab.
                    item {
                        SectionHeader(
                            stringResource(id = R.string.bonus_missions_completed_title),
                            stringResource(id = R.string.bonus_missions_completed_hint)
                        )
                    }
                }
            }
        }
    }
}
