package com.mineto.digital.msco.core2.valnotra

import android.location.Location
import com.mineto.digital.msco.core.ApplicationScopeProvider
import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.core.site.SiteDao
import com.mineto.digital.msco.core2.RemoteConfig
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.valnotra.blescan.BleScannerRepository
import com.mineto.digital.msco.core2.valnotra.fusedlocation.FusedLocationRepository
import com.mineto.digital.msco.core2.valnotra.model.Address
import com.mineto.digital.msco.core2.valnotra.model.BleValnoTraState
import com.mineto.digital.msco.core2.valnotra.model.LocationValnoTraState
import com.mineto.digital.msco.core2.valnotra.model.Market
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

@OptIn(ExperimentalUuidApi::class)
class MarketRepository(providedCoroutineScope: CoroutineScope? = null) {
    internal val _market: MutableStateFlow<Market?> = MutableStateFlow(null)
    val market = _market.asStateFlow()

    /**
     * Falls back to the application scope when no scope is passed, as happens for the shared
     * instance.
     */
    private val coroutineScope: CoroutineScope = providedCoroutineScope ?: ApplicationScopeProvider.applicationScope
    /**
     * Holds the single pending leave timer so that a restart can cancel it.
     */
    private var leaveMarketTimeoutJob: Job? = null

    private fun handleNearbyMarketSuccess(
        sites: SitesResponse,
        location: Location,
        maxDistance: Int
    ): LocationValnoTraState {
        // Only the first site is considered. With useGalileo set, the distance check is skipped
        // and that site is accepted even without a location. With maxDistance 200, a distance of
        // 200 gives !(200 < 200), which is true, so MarketNotFound; a distance of 150 is accepted.
        return if (sites.sites.isNotEmpty()) {
            // A market without a location, or too far away, counts as not found
            if (!RemoteConfig.instance.useGalileo &&
                (sites.sites.first().location?.let { !(it.distanceTo(location) < maxDistance) } ?: true)
            ) {
                LocationValnoTraState.MarketNotFound
            } else {
                _market.value = toDomain(sites.sites.first())
                LocationValnoTraState.Detected
            }
        } else {
            LocationValnoTraState.MarketNotFound
        }
    }

    /**
     * Missing text fields become empty strings. lorrilixId stays null when absent, but a present id must
     * be a valid UUID string or Uuid.parse throws.
     */
    internal fun toDomain(siteResponse: SiteResponse) =
        Market(
            wwIdent = siteResponse.externalIdentifier ?: "",
            name = siteResponse.name ?: "",
            address =
                Address(
                    street = siteResponse.street ?: "",
                    zipCode = siteResponse.zipCode ?: "",
                    city = siteResponse.city ?: ""
                ),
            lorrilixId = siteResponse.id?.let { uuid -> Uuid.parse(uuid) }
        )

    suspend fun getMarketByBeacons(timeout: Duration = 10.seconds): BleValnoTraState {
        if (!BleScannerRepository.isEnabled()) {
            return BleValnoTraState.BluetoothDisabled
        }

        // Seen beacons are kept here so that the filter passes a beacon only the first time it
        // appears, and repeated advertisements trigger no further site lookups.
        val foundBeacons = mutableSetOf<Beacon>()
        // first() stops the scan at the first beacon that the site lookup resolves. Lookup errors
        // yield null, so scanning continues. If nothing resolves within the timeout,
        // withTimeoutOrNull returns null and the result is Timeout.
        return withTimeoutOrNull(timeout) {
            BleScannerRepository
                .scanForBeacons()
                .filter { foundBeacons.add(it) }
                .mapNotNull { beacon ->
                    when (val response = SiteDao.instance.getMarketByBeacons(listOf(beacon))) {
                        is Success -> {
                            _market.value = toDomain(response.value)
                            BleValnoTraState.Detected
                        }
                        is Error -> null
                    }
                }.first()
        }
            ?: BleValnoTraState.Timeout
    }

    suspend fun getMarketByWwIdent(wwIdent: String): Result<Market> =
        SiteDao.instance.getMarketByWwIdent(wwIdent).map {
            toDomain(it).also { market -> _market.value = market }
        }

    suspend fun getNearbyMarket(maxDistanceInMeter: Int): LocationValnoTraState {
        // Without a user location, the result is MarketNotFound and no network call is made.
        val userLocation =
            FusedLocationRepository.getUserLocation()
                ?: return LocationValnoTraState.MarketNotFound

        return when (
            val marketSiteResult =
                SiteDao.instance.getNearbyMarkets(
                    userLocation.latitude,
                    userLocation.longitude,
                    maxDistanceInMeter
                )
        ) {
            is Success -> {
                handleNearbyMarketSuccess(marketSiteResult.value, userLocation, maxDistanceInMeter)
            }
            is Error -> {
                // A 404 means no market nearby; any other error is passed on inside ApiError.
                if (marketSiteResult is HttpError && marketSiteResult.statusCode == 404) {
                    LocationValnoTraState.MarketNotFound
                } else {
                    LocationValnoTraState.ApiError(marketSiteResult)
                }
            }
        }
    }

    fun leaveMarket() {
        // The market and the cart are cleared together, so a cart never outlives its market.
        _market.value = null
        CartRepository.instance.clearCart()
    }

    internal fun reStartMarketCheckedInTimeout() {
        // Cancelling first keeps at most one timer alive, and each call moves the deadline to one
        // hour from now.
        leaveMarketTimeoutJob?.cancel()
        leaveMarketTimeoutJob =
            coroutineScope.launch {
                delay(1.hours)
                leaveMarket()
            }
    }

    companion object {
        /**
         * Created on first access, using the application scope.
         */
        val instance by lazy { MarketRepository() }
    }
}
