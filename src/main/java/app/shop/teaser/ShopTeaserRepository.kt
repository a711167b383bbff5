/*
 * Fetches shop teasers from the page repository, maps the remote model to Teaser objects and keeps
 * only those available for the default address's fulfillment type. execute chains these stages
 * through TransferResult: a fetch failure is passed on with its status and error, and an exception
 * thrown while mapping or filtering becomes a failure result.
 */
package app.shop.teaser

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.FulfillmentType
import app.page.PageRepository
import profile.UserProfileStore
import app.task.AsyncTask
import app.teaser3.Teaser
import de.mineto.app.repository.shop.teaser.remote.model.RemoteShopTeasers
import app.teaser.mapping2.TeaserMapper

class ShopTeaserRepository(
    private val remote: PageRepository,
    private val mapper: TeaserMapper,
    private val shopStateProvider: UserProfileStore
) : AsyncTask {

    // Keeps the teasers offered for the current fulfillment type and those offered for all types.
    private fun filterByShopType(list: List<Teaser>?): List<Teaser>? {
        val addressType = shopStateProvider.getDefaultAddress().marketType

        // POI accepts both pickup-only and parcel-only teasers, so a PARCEL_ONLY teaser is kept
        // for POI but dropped for DELIVERY.
        val filter = when (addressType) {
            FulfillmentType.DELIVERY -> listOf(Teaser.Availability.DELIVERY_ONLY)
            FulfillmentType.MLS -> listOf(Teaser.Availability.MLS_ONLY)
            FulfillmentType.PICKUP -> listOf(Teaser.Availability.PICKUP_ONLY)
            FulfillmentType.POI -> listOf(
                Teaser.Availability.PICKUP_ONLY,
                Teaser.Availability.PARCEL_ONLY
            )
            // An unknown type returns the list unfiltered, skipping even the ALL check.
            FulfillmentType.UNKNOWN -> return list
        }

        // A null list stays null, and teasers marked ALL pass for every known type.
        return list?.filter { it.availability in filter || it.availability == Teaser.Availability.ALL }
    }

    override suspend fun execute(): TransferResult {
        val fetch = remote.fetchWhenOnline()
        val map = when (fetch) {
            is TransferResult.Success -> try {
                // The cast throws if the fetched data is not RemoteShopTeasers, and the catch
                // turns that into a failure.
                TransferResult.success(mapper.mapTeasers(fetch.data as RemoteShopTeasers))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(
                status = fetch.status,
                error = fetch.error
            )
        }

        return when (map) {
            is TransferResult.Success -> try {
                // The address lookup in the filter can throw too, which the catch reports as a
                // failure.
                TransferResult.success(filterByShopType(map.data as List<Teaser>?))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(
                status = map.status,
                error = map.error
            )
        }
    }
}
