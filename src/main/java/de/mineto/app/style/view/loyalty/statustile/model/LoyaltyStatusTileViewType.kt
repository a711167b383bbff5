/*
 * Names the three kinds of tile each view-data state belongs to.
 */
package de.mineto.app.style.view.loyalty.statustile.model

enum class LoyaltyStatusTileViewType {
    LOYALTY_POINTS,
    COUPONS,
    PAYBACK
}
