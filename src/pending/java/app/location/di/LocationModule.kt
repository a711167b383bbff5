package app.location.di

import android.content.Context
import androidx.lifecycle.p_2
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
import xE.a_2
import xE.get
import y6.b_2
import y6.e_2
import y6.h_2
import yE.factory
import yE.singleton

/**
 * The lifecycle is used only by the LocationFetcher singleton; every other binding is a factory
 * and is rebuilt on each lookup.
 */
fun locationModule(lifecycle: p_2) = Module {
    factory<b_2> { createFusedLocationClient(this) }
    factory<h_2> { createSettingsClient(this) }
    factory<LocationRequest> { createLocationRequest(this) }
    factory<LocationSettingsRequest.a_2> { createLocationSettingsRequest(this) }
    factory<LocationListenerCallback> { createLocationEventHolder(this) }
    factory<LocationSettingsProvider> { createLocationDataSource(this) }
    // Single instance, registered as an observer of the given lifecycle
    singleton<LocationFetcher> { createLocationManager(lifecycle, this) }

    factory<LocationAvailabilityChecker> { createHazardRepository(this) }
    factory<LocationAvailabilityLoader> { createScanUseCase(this) }
}

/**
 * Requires a Context bound under the name "APPLICATION_CONTEXT"; the lookup fails without it.
 */
private fun createFusedLocationClient(scope: a_2): b_2 {
    val context = scope.get<Context>("APPLICATION_CONTEXT")
    return e_2.a(context)
}

private fun createSettingsClient(scope: a_2): h_2 {
    val context = scope.get<Context>("APPLICATION_CONTEXT")
    return e_2.b(context)
}

private fun createScanUseCase(scope: a_2) = LocationAvailabilityLoader(
    scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
    scope.get<LocationFetcher>(),
    scope.get<LocationAvailabilityChecker>()
)

/**
 * Each lookup builds a new request, so the settings request and the fetcher get separate but
 * identically configured instances.
 */
private fun createLocationRequest(scope: a_2): LocationRequest = LocationRequest.a().apply {
    p(500L)
    o(200L)
    q(102)
}

private fun createLocationSettingsRequest(scope: a_2): LocationSettingsRequest.a_2 =
    LocationSettingsRequest.a_2().a(scope.get<LocationRequest>())

private fun createLocationEventHolder(scope: a_2): LocationListenerCallback = LocationListenerCallback()

/**
 * The second get() takes its type from the LocationSettingsChecker constructor parameter.
 */
private fun createLocationDataSource(scope: a_2): LocationSettingsProvider =
    LocationSettingsChecker(scope.get<h_2>(), scope.get())

/**
 * Registering with the lifecycle here happens once only because this is a singleton; as a factory
 * it would register a new observer on every lookup.
 */
private fun createLocationManager(lifecycle: p_2, scope: a_2): LocationFetcher =
    FusedLocationFetcher(
        scope.get<Context>(
            "APPLICATION_CONTEXT"
        ), scope.get<b_2>(), scope.get<LocationRequest>(), scope.get<LocationListenerCallback>()
    ).apply { lifecycle.a(this) }

/**
 * Shares the singleton LocationFetcher with every other consumer.
 */
private fun createHazardRepository(scope: a_2) = LocationAvailabilityChecker(
    scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
    scope.get<LocationFetcher>(),
    scope.get<LocationSettingsProvider>()
)
