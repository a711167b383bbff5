/*
 * Describes what a loyalty status tile shows: one of four states (loading, error, empty or
 * content), each tagged with its tile type. Content can carry old and current numbers for the
 * count animation. Error, Empty and Content are plain classes holding click lambdas, so two
 * instances are equal only when they are the same object.
 */
package de.mineto.app.style.view.loyalty.statustile.model

sealed class LoyaltyStatusTileViewData {
    abstract val type: LoyaltyStatusTileViewType

    data class Loading(override val type: LoyaltyStatusTileViewType) : LoyaltyStatusTileViewData()

    class Error(
        override val type: LoyaltyStatusTileViewType,
        val errorMessage: String,
        val onClick: (() -> Unit)? = null
    ) : LoyaltyStatusTileViewData()

    class Empty(
        override val type: LoyaltyStatusTileViewType,
        val title: String,
        val subtitle: String,
        val onClick: (() -> Unit)? = null
    ) : LoyaltyStatusTileViewData()

    class Content(
        override val type: LoyaltyStatusTileViewType,
        val title: String,
        val count: String,
        val newIndicator: String? = null,
        val numberAnimationValues: NumberAnimationValues? = null,
        val onClick: (() -> Unit)? = null
    ) : LoyaltyStatusTileViewData()

    data class NumberAnimationValues(
        val current: Int,
        val old: Int
    ) {
        fun diff() = current - old

        /**
         * Adds a plus sign for zero and positive differences: current 120 and old 100 give "+20",
         * equal values give "+0", and current 90 and old 100 give "-10".
         */
        fun diffWithPrefix() = if (diff() >= 0) "+${diff()}" else "${diff()}"
    }
}
