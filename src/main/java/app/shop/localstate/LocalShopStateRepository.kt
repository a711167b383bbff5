/*
 * Persists shop states in an ObjectBox box under two fixed string ids, one for the regular state
 * and one for the order-modify state, and converts them to and from domain ShopState through the
 * two mappers. Writes go through saveShopState, which deletes the record with the same id before
 * inserting the new one. Loading creates and stores a default state when no record exists.
 * fetchShopState fills in derived e-com market data on the regular record, and refreshShopState
 * drops the order-modify record once the regular state has loaded.
 */
package app.shop.localstate

import app.checkout4.ShopState
import app.concurrent2.failure
import app.concurrent2.runAsyncBlock
import app.concurrent2.runAsyncSuspend
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.localstate.LocalShopStateDomainMapper
import app.localstate.ShopStateLocalMapper
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedEComMarketData
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopState
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopStateEntityInfo
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

class LocalShopStateRepository(
    private val boxStore: Box<LocalShopState>,
    private val mapShopState: LocalShopStateDomainMapper,
    private val mapLocalShopState: ShopStateLocalMapper
) {

    /**
     * The TransferResult of storeShopState is ignored, so the new default state is returned even
     * if its write failed.
     */
    private suspend fun createDefaultShopState(): ShopState {
        val shopState = ShopState()
        storeShopState(shopState)
        return shopState
    }

    // Fills in the selected e-com market data of the regular state from its service selection, if it has none yet.
    private fun buildSelectedServiceState(): LocalShopState? {
        val localShopState = queryLocalShopState(false)
        // A null result means there is nothing to fill in, and fetchShopState then reports success
        // with null data.
        if (localShopState == null || localShopState.selectedEComMarketData.target != null) {
            return null
        }
        val serviceSelection = localShopState.serviceSelection
        val selectedPickupMarketData = localShopState.selectedPickupMarketData
        with(localShopState.copy()) {
            this.selectedEComMarketData.target = (LocalSelectedEComMarketData(
                serviceType = serviceSelection.target?.serviceType ?: DeliveryMode.UNKNOWN,
                marketType = serviceSelection.target?.let {
                    // For example, a PICKUP selection whose pickup type has isPoi true yields POI,
                    // while missing pickup data yields PICKUP. With no service selection at all,
                    // both serviceType and marketType become UNKNOWN.
                    when (it.serviceType) {
                        DeliveryMode.DELIVERY -> FulfillmentType.DELIVERY
                        DeliveryMode.PICKUP -> selectedPickupMarketData.target?.pickupType?.let { pickupType ->
                            if (pickupType.isPoi) FulfillmentType.POI else FulfillmentType.PICKUP
                        } ?: FulfillmentType.PICKUP
                        DeliveryMode.UNKNOWN -> FulfillmentType.UNKNOWN
                    }
                } ?: FulfillmentType.UNKNOWN,
                pickupType = selectedPickupMarketData.target?.pickupType ?: LocationType.UNKNOWN,
                wwIdent = serviceSelection.target?.selectedMarketId ?: "",
                marketZipCode = serviceSelection.target?.selectedMarketZipCode ?: "",
                targetedZipCode = serviceSelection.target?.selectedMarketZipCode ?: "",
                displayName = selectedPickupMarketData.target?.displayName
            ))
            // The copy is written back, so later calls find selectedEComMarketData set and return
            // null.
            boxStore.put(this)
            return this
        }
    }

    private fun queryLocalShopState(isOrderModify: Boolean): LocalShopState? {
        // The id is compared case-insensitively; use closes the query after findFirst, which
        // yields null when nothing matches.
        return boxStore.query().equal(
            LocalShopStateEntityInfo.stringIdProperty,
            localStateId(isOrderModify),
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build().use { it.findFirst() }
    }

    private fun localStateId(isOrderModify: Boolean): String {
        return if (isOrderModify) {
            "ORDER_MODIFY_LOCAL_SHOP_STATE_ID"
        } else {
            "REGULAR_LOCAL_SHOP_STATE_ID"
        }
    }

    private fun saveShopState(shopState: ShopState) {
        // Deleting the old record before the put keeps one record per id for writes that go
        // through this method.
        queryLocalShopState(shopState.isOrderModify)?.let {
            boxStore.remove(it)
        }
        boxStore.put(mapLocalShopState.toLocalShopState(shopState))
    }

    suspend fun loadShopState(isOrderModify: Boolean): TransferResult {
        return TransferResult.runAsyncSuspend {
            // When nothing is stored, a default state is created, stored and returned instead of
            // null.
            queryLocalShopState(isOrderModify)?.let { mapShopState.toShopState(it) }
                ?: createDefaultShopState()
        }
    }

    suspend fun storeShopState(shopState: ShopState): TransferResult {
        return TransferResult.runAsyncBlock {
            saveShopState(shopState)
        }
    }

    suspend fun fetchShopState(): TransferResult {
        return when (val transferResult = TransferResult.runAsyncBlock(::buildSelectedServiceState)) {
            is TransferResult.Success -> try {
                // A null data value stays null and still counts as success; an exception thrown by
                // the mapper becomes a failure.
                TransferResult.success((transferResult.data as LocalShopState?)?.let { mapShopState.toShopState(it) })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(transferResult.status, transferResult.error)
        }
    }

    // Loads the regular state and removes a stored order-modify state.
    suspend fun refreshShopState(): TransferResult {
        // The order-modify record is removed only after the load succeeds, so a failed load leaves
        // it in place. An exception during removal turns the result into a failure even though the
        // regular state was loaded.
        return when (val transferResult = loadShopState(false)) {
            is TransferResult.Success -> try {
                TransferResult.success(transferResult.data.also {
                    queryLocalShopState(true)?.let { localShopState ->
                        boxStore.remove(localShopState.dbId)
                    }
                })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(transferResult.status, transferResult.error)
        }
    }

}
