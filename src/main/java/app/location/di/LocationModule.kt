/*
 * Wires the location objects into a Katana dependency module, where factories build a new instance
 * on every request and only the LocationFetcher is a singleton. LocationAvailabilityLoader and
 * LocationAvailabilityChecker both receive that one FusedLocationFetcher, and the checker also
 * gets a LocationSettingsChecker built on SettingsClient. The Context and CoroutineDispatcher are
 * looked up under the names "APPLICATION_CONTEXT" and "IO_DISPATCHER", so the graph must be able
 * to resolve those names.
 */
package app.location.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.location2.LocationListenerCallback
import app.location3.FusedLocationFetcher
import app.location3.LocationFetcher
import app.location3.LocationSettingsChecker
import app.location3.LocationSettingsProvider
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import location.LocationAvailabilityChecker
import location.LocationAvailabilityLoader
import org.rewedigital.katana.Module
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

/**
 * The lifecycle is captured only by the singleton factory, so it is used once, when the fetcher is
 * first resolved.
 */
fun locationModule(lifecycle: Lifecycle) = Module {
    factory<FusedLocationProviderClient> { createFusedLocationClient(this) }
    factory<SettingsClient> { createSettingsClient(this) }
    factory<LocationRequest> { createLocationRequest(this) }
    factory<LocationSettingsRequest.Builder> { createLocationSettingsRequest(this) }
    factory<LocationListenerCallback> { createLocationEventHolder(this) }
    // LocationSettingsChecker's second argument is resolved by the type its constructor expects,
    // found by type inference.
    factory<LocationSettingsProvider> { createLocationDataSource(this) }
    // Single instance, registered as an observer of the given lifecycle
    singleton<LocationFetcher> { createLocationManager(lifecycle, this) }

    factory<LocationAvailabilityChecker> { createHazardRepository(this) }
    // Each loader is new, but it shares the singleton fetcher with every checker.
    factory<LocationAvailabilityLoader> { createScanUseCase(this) }
}

private fun createFusedLocationClient(scope: ProviderDsl): FusedLocationProviderClient {
    val context = scope.get<Context>("APPLICATION_CONTEXT")
    return LocationServices.getFusedLocationProviderClient(context)
}

private fun createSettingsClient(scope: ProviderDsl): SettingsClient {
    val context = scope.get<Context>("APPLICATION_CONTEXT")
    return LocationServices.getSettingsClient(context)
}

private fun createScanUseCase(scope: ProviderDsl) = LocationAvailabilityLoader(
    scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
    scope.get<LocationFetcher>(),
    scope.get<LocationAvailabilityChecker>()
)

/**
 * Requests updates every 500 ms and accepts them as often as every 200 ms; 102 is the Play
 * services balanced power accuracy priority value.
 */
private fun createLocationRequest(scope: ProviderDsl): LocationRequest = LocationRequest.create().apply {
    setInterval(500L)
    setFastestInterval(200L)
    setPriority(102)
}

/**
 * Returns the builder rather than a built request, so the receiver can add requests or call build
 * itself.
 */
private fun createLocationSettingsRequest(scope: ProviderDsl): LocationSettingsRequest.Builder =
    LocationSettingsRequest.Builder().addLocationRequest(scope.get<LocationRequest>())

/**
 * Each request yields a fresh callback, but the singleton fetcher keeps only the one it got at
 * creation.
 */
private fun createLocationEventHolder(scope: ProviderDsl): LocationListenerCallback = LocationListenerCallback()

private fun createLocationDataSource(scope: ProviderDsl): LocationSettingsProvider =
    LocationSettingsChecker(scope.get<SettingsClient>(), scope.get())

/**
 * Registration happens inside apply, so the observer is added exactly once, before the fetcher is
 * handed out.
 */
private fun createLocationManager(lifecycle: Lifecycle, scope: ProviderDsl): LocationFetcher =
    FusedLocationFetcher(
        scope.get<Context>(
            "APPLICATION_CONTEXT"
        ), scope.get<FusedLocationProviderClient>(), scope.get<LocationRequest>(), scope.get<LocationListenerCallback>()
    ).apply { lifecycle.addObserver(this) }

private fun createHazardRepository(scope: ProviderDsl) = LocationAvailabilityChecker(
    scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
    scope.get<LocationFetcher>(),
    scope.get<LocationSettingsProvider>()
)
