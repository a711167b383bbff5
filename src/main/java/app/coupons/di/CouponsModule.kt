/*
 * Builds a Katana dependency-injection component for the bonus coupon data path. A BonusCouponApi
 * service is created from a named factory and wrapped by CouponRepository. A
 * RemoteBonusCouponMapper is assembled from six field mappers. BonusCouponRepository combines
 * these with connectivity and a view model. Every binding is a factory, so each lookup builds a
 * fresh object graph rather than sharing instances.
 */
package app.coupons.di

import android.content.Context
import android.content.SharedPreferences
import connectivity.ConnectivityProvider
import app.coupons.BonusCouponRepository
import app.coupons.bonus.BonusCouponApi
import app.coupons.bonus.CouponRepository
import jaldeto.RemoteBonusCouponCategoryMapper
import jaldeto.RemoteBonusCouponDateTimeMapper
import jaldeto.RemoteBonusCouponIncentiveTypeMapper
import jaldeto.RemoteBonusCouponMapper
import jaldeto.RemoteBonusCouponSelectionLogicMapper
import jaldeto.RemoteBonusCouponStatusMapper
import jaldeto.RemoteBonusCouponValidityMapper
import viewmodel.BonusViewModel
import app.network.ApiServiceFactory
import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

// Component with the coupon bindings, depending on the application component.
fun createCouponsModule(): Component {
    // ConnectivityProvider, BonusViewModel, the "APPLICATION_CONTEXT" Context and the
    // "GW_REMOTE_SOURCE_PROVIDER" factory are not bound here, so they resolve through the
    // KatanaApplication.component() dependency.
    return Component(
        listOf(
            createModuleDefinition()
        ),
        listOf(
            KatanaApplication.component()
        )
    )
}

/**
 * The lambda runs with the new module's binding context as receiver, which is why `this` is passed
 * on to registerDefinitions.
 */
private fun createModuleDefinition(): Module {
    return Module { registerDefinitions(this) }
}

/**
 * Registration order does not matter, because each factory lambda only runs when its type is
 * requested. Only SharedPreferences carries a name ("COUPONS_PREFS"), so consumers must ask for it
 * by that name; every other binding here is looked up by type alone.
 */
internal fun registerDefinitions(definition: ModuleBindingContext) {
    definition.factory<SharedPreferences>("COUPONS_PREFS") { provideCouponsPreferences() }

    definition.factory<RemoteBonusCouponCategoryMapper> { provideCouponsLocalSource() }

    definition.factory<RemoteBonusCouponIncentiveTypeMapper> { provideCouponsCart() }

    definition.factory<RemoteBonusCouponSelectionLogicMapper> { provideCouponsBalance() }

    definition.factory<RemoteBonusCouponStatusMapper> { provideCouponsSync() }

    definition.factory<RemoteBonusCouponValidityMapper> { provideCouponsStore() }

    definition.factory<RemoteBonusCouponDateTimeMapper> { provideCouponsWallet() }

    definition.factory<RemoteBonusCouponMapper> { provideCouponsManager() }

    definition.factory<BonusCouponApi> { provideCouponsService() }

    definition.factory<CouponRepository> { provideCouponsRemoteSource() }

    definition.factory<BonusCouponRepository> { provideCouponsCatalog() }
}

/**
 * Android returns the same SharedPreferences instance for a given file name within a process, so
 * repeated factory calls still share one "COUPONS_PREFS" file.
 */
private fun ProviderDsl.provideCouponsPreferences(): SharedPreferences {
    val context = get<Context>("APPLICATION_CONTEXT")
    return context.getSharedPreferences("COUPONS_PREFS", Context.MODE_PRIVATE)
}

private fun ProviderDsl.provideCouponsLocalSource(): RemoteBonusCouponCategoryMapper {
    return RemoteBonusCouponCategoryMapper()
}

/**
 * ConnectivityProvider and BonusViewModel come from the application component. One request here
 * also builds a CouponRepository, a BonusCouponApi, a RemoteBonusCouponMapper and its six field
 * mappers, ten objects in all, none shared with earlier requests.
 */
private fun ProviderDsl.provideCouponsCatalog(): BonusCouponRepository {
    return BonusCouponRepository(
        get<CouponRepository>(),
        get<RemoteBonusCouponMapper>(),
        get<ConnectivityProvider>(),
        get<BonusViewModel>()
    )
}

private fun ProviderDsl.provideCouponsCart(): RemoteBonusCouponIncentiveTypeMapper {
    return RemoteBonusCouponIncentiveTypeMapper()
}

private fun ProviderDsl.provideCouponsBalance(): RemoteBonusCouponSelectionLogicMapper {
    return RemoteBonusCouponSelectionLogicMapper()
}

private fun ProviderDsl.provideCouponsSync(): RemoteBonusCouponStatusMapper {
    return RemoteBonusCouponStatusMapper()
}

private fun ProviderDsl.provideCouponsStore(): RemoteBonusCouponValidityMapper {
    return RemoteBonusCouponValidityMapper()
}

private fun ProviderDsl.provideCouponsWallet(): RemoteBonusCouponDateTimeMapper {
    return RemoteBonusCouponDateTimeMapper()
}

/**
 * Each of the six arguments is a new instance from its own factory. The arguments are positional
 * and each has a distinct type, so passing them in the wrong order fails to compile rather than
 * mixing up mappers.
 */
private fun ProviderDsl.provideCouponsManager(): RemoteBonusCouponMapper {
    return RemoteBonusCouponMapper(
        get<RemoteBonusCouponSelectionLogicMapper>(),
        get<RemoteBonusCouponCategoryMapper>(),
        get<RemoteBonusCouponStatusMapper>(),
        get<RemoteBonusCouponIncentiveTypeMapper>(),
        get<RemoteBonusCouponValidityMapper>(),
        get<RemoteBonusCouponDateTimeMapper>()
    )
}

/**
 * The factory is looked up under "GW_REMOTE_SOURCE_PROVIDER" in the application component, and
 * that factory builds the implementation of the BonusCouponApi interface.
 */
private fun ProviderDsl.provideCouponsService(): BonusCouponApi {
    val providers = get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER")
    return providers.create(BonusCouponApi::class.java)
}

/**
 * The repository gets the API service from the factory registered above, so each repository holds
 * its own service instance.
 */
private fun ProviderDsl.provideCouponsRemoteSource(): CouponRepository {
    return CouponRepository(get<BonusCouponApi>())
}
