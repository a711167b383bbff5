package app.mellanex

import app.checkout4.ShopState
import app.selectedmarket.SelectedEComMarketData
import app.timeslot.model.TimeSlot

internal class ShopCartViewModel {
    private suspend fun applyConfigChange(selectedMarketData: SelectedEComMarketData) {

        val old = lazyState.value.selectedEComMarketData

        // Only these fields count as a market change; other fields, such as hasObneRix,
        // never trigger an update.
        if (old?.serviceType != selectedMarketData.serviceType
            || old.marketType != selectedMarketData.marketType
            || old.pickupType != selectedMarketData.pickupType
            || old.marketZipCode != selectedMarketData.marketZipCode
            || old.targetedZipCode != selectedMarketData.targetedZipCode
            || old.wwIdent != selectedMarketData.wwIdent
            || old.displayName != selectedMarketData.displayName
            || old.name != selectedMarketData.name
            || old.streetWithHouseNumber != selectedMarketData.streetWithHouseNumber
            || old.city != selectedMarketData.city
        ) {

            // hasObneRix is kept from the current state, not the incoming data, so it
            // carries over across market changes.
            val hasObneRix = lazyState.value.selectedEComMarketData?.hasObneRix

            updateState(
                selectedEComMarketData = selectedMarketData.copy(
                    hasObneRix = hasObneRix
                ),
                // second argument passed explicitly as null
                null,
            )
        }
    }

    private suspend fun applySelection(timeSlot: TimeSlot?) {
        val oldTimeSlot = lazyState.value.checkoutData.timeSlot
        // An unchanged slot skips updateState; null is stored like any other slot.
        if (oldTimeSlot != timeSlot) {

            updateState(
                checkoutData = lazyState.value.checkoutData.copy(
                    timeSlot = timeSlot
                )
            )
        }
    }

    private suspend fun applyFlagUpdate(modified: Boolean) {
        val oldModifyingFlag = lazyState.value.sharedTrackingData?.isOrderModify
        // A missing flag counts as a change, so the first call always writes tracking data.
        if (oldModifyingFlag == null || oldModifyingFlag != modified) {
            // copy keeps the other tracking fields; with no tracking data yet, a new instance is
            // built holding only this flag.
            updateState(
                sharedTrackingData = lazyState.value.sharedTrackingData?.copy(
                    isOrderModify = modified
                ) ?: ShopState.SharedTrackingData(
                    isOrderModify = modified,
                ),
            )
        }
    }

    private suspend fun applyListUpdate(list: List<*>) {
        val oldList = lazyState.value.sharedTrackingData?.products

        // An equal new list causes no update; a null old list counts as a change.
        if (oldList != list) {

            updateState(
                sharedTrackingData = lazyState.value.sharedTrackingData?.copy(
                    products = list
                ) ?: ShopState.SharedTrackingData(
                    products = list,
                ),
            )
        }
    }

    private suspend fun applyFiltersUpdate(
        bonusAccountNumber: Boolean,
        bonusAccountNumberDataSharing: Boolean,
        isARemail: Boolean,
        snkPointsEnabled: Boolean,
        dataProcessingAllowed: Boolean
    ) {
        // The arguments are positional, so their order must match the parameter order of
        // privacySettings.copy.
        val userData = privacySettings.copy(
            bonusAccountNumber,
            bonusAccountNumberDataSharing,
            isARemail,
            snkPointsEnabled,
            dataProcessingAllowed
        )

        // Unlike the other updates, this one always writes, even when nothing changed.
        updateState(
            userData = userData
        )
    }
}
