/*
 * Assembles the Katana component for a feature and registers its bindings. The feature module
 * wires three use cases around the AsyncFetcher binding and feeds them into ValnoTraViewModel,
 * together with a Bluetooth check and services from other modules. Every binding here is a
 * factory, so each resolution builds a new object graph and nothing is cached between lookups.
 * Keys this module does not bind, such as MAIN_CONTEXT, MAIN_DISPATCHER and APPLICATION_CONTEXT,
 * must come from the sibling modules or the dependency components, or resolution fails when the
 * object is first requested.
 */
@file:Suppress("FunctionMaxLength")

package app.injection.features

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import app.coupons.di.createCouponsModule
import app.data.BluetoothStatusReader
import app.di.module.marketModule
import app.di8.createModule
import app.prirono.UserLoader
import app.location.di.locationModule
import app.valnotra.ValnoTraViewModel
import app.network3.AsyncFetcher
import app.cart2.CartVoucherAdapter
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import app.res.KatanaApplication
import app.talvorix.view.ScanAndGoStateRenderer
import app.tracking.msco.MscoTracker
import benefits.EmployeeBenefitsRepository
import viewmodel.BonusViewModel
import connectivity.ConnectivityProvider
import de.mineto.app.style.view.header.image.injection.collapsibleImageHeaderAppBarComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import location.LocationAvailabilityChecker
import loyalty3.ReweIdVoucherUseCase as BenefitsStates
import loyalty3.CartBenefitsUseCase
import loyalty3.LoyaltyPointsUseCase
import loyalty.LoyaltyPointsDataRepository
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import qualifier.QualifierKeys.viewModelName as viewModelQualifier
import registry.register
import retry.SideDetectionViewModel
import scope.ModuleScope

/**
 * The lifecycle is only handed to locationModule; the second list holds components consulted for
 * keys the three modules do not bind.
 */
fun modules(lifecycle: Lifecycle): Component {
    return Component(
        listOf(
            createFeatureModule(),
            locationModule(lifecycle),
            createModule(),
        ),
        listOf(
            createCouponsModule(),
            KatanaApplication.component(),
            collapsibleImageHeaderAppBarComponent(),
            marketModule(),
        )
    )
}

private fun createFeatureModule(): Module {
    return Module {
        registerFeatureBindings()
    }
}

private fun ModuleBindingContext.registerFeatureBindings() {
    // Registered under the raw Function0 type, so the name IS_BLUETOOTH_ENABLED is what tells it
    // apart from any other function binding; createBluetoothViewModel resolves it by that exact
    // key.
    register(Function0::class.java, "IS_BLUETOOTH_ENABLED", false, Declaration.Kind.FACTORY, DefinitionFactory {
        this.createBluetoothCheck()
    })

    register(ScanAndGoStateRenderer::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        this.createResourceProvider()
    })

    // The scan-and-go cart, to which the use cases below hand the customer's vouchers.
    register(AsyncFetcher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        // Each resolution wraps CartRepository.instance in a new CartVoucherAdapter, so the three
        // use cases below each receive their own adapter object.
        CartVoucherAdapter(CartRepository.instance)
    })

    register(CartBenefitsUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        this.createPrimaryCoroutineUseCase()
    })

    register(LoyaltyPointsUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        this.createSecondaryCoroutineUseCase()
    })

    register(BenefitsStates::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        this.createDispatcherUseCase()
    })

    // View models are keyed by the name viewModelQualifier builds from their class, so a lookup
    // must use the same qualifier rather than a null name.
    register(
        SideDetectionViewModel::class.java,
        viewModelQualifier(SideDetectionViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory {
            this.createSimpleViewModel()
        }
    )

    register(
        ValnoTraViewModel::class.java,
        viewModelQualifier(ValnoTraViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory {
            this.createBluetoothViewModel()
        }
    )
}

// region Bluetooth feature check
private fun ModuleScope.createBluetoothCheck(): () -> Boolean = {
    this.hasBluetoothFeature()
}

/**
 * Answers from PackageManager whether the device declares the Bluetooth system feature. The
 * application context is resolved on every call, because the lambda from createBluetoothCheck
 * defers to this function each time it is invoked.
 */
private fun ModuleScope.hasBluetoothFeature(): Boolean {
    return (context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).packageManager
        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
}
// endregion

private fun ModuleScope.createResourceProvider(): ScanAndGoStateRenderer =
    ScanAndGoStateRenderer(
        (context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).resources
    )

/**
 * This takes the CoroutineContext named MAIN_CONTEXT, while BenefitsStates takes the main
 * dispatcher named MAIN_DISPATCHER (bound as MainCoroutineDispatcher). Both keys must be bound.
 */
private fun ModuleScope.createPrimaryCoroutineUseCase(): CartBenefitsUseCase {
    // Argument order follows the constructor: the main coroutine context, the AsyncFetcher, then
    // the employee benefits repository.
    return CartBenefitsUseCase(
        context.resolve(Key.of(CoroutineContext::class.java, "MAIN_CONTEXT"), true).value as CoroutineContext,
        context.resolve(Key.of(AsyncFetcher::class.java, null), true).value as AsyncFetcher,
        context.resolve(Key.of(EmployeeBenefitsRepository::class.java, null), true).value as EmployeeBenefitsRepository
    )
}

/**
 * Same shape as createPrimaryCoroutineUseCase but with the loyalty points repository as third
 * dependency; it gets its own AsyncFetcher instance.
 */
private fun ModuleScope.createSecondaryCoroutineUseCase(): LoyaltyPointsUseCase {
    return LoyaltyPointsUseCase(
        context.resolve(Key.of(CoroutineContext::class.java, "MAIN_CONTEXT"), true).value as CoroutineContext,
        context.resolve(Key.of(AsyncFetcher::class.java, null), true).value as AsyncFetcher,
        context.resolve(Key.of(LoyaltyPointsDataRepository::class.java, null), true).value as LoyaltyPointsDataRepository
    )
}

/**
 * The dispatcher is looked up under the MainCoroutineDispatcher key and passed on as a plain
 * CoroutineDispatcher, its supertype.
 */
private fun ModuleScope.createDispatcherUseCase(): BenefitsStates {
    return BenefitsStates(
        context.resolve(Key.of(MainCoroutineDispatcher::class.java, "MAIN_DISPATCHER"), true).value as CoroutineDispatcher,
        context.resolve(Key.of(UserLoader::class.java, null), true).value as UserLoader,
        context.resolve(Key.of(AsyncFetcher::class.java, null), true).value as AsyncFetcher
    )
}

/**
 * Needs nothing from the scope; each resolution returns a new SideDetectionViewModel.
 */
private fun ModuleScope.createSimpleViewModel(): SideDetectionViewModel {
    return SideDetectionViewModel()
}

/**
 * Pulls nine dependencies, the first three from the use case bindings above, so resolving this
 * view model builds all three use cases and their fetchers anew. The last cast to () -> Boolean is
 * unchecked under type erasure, so whatever is bound under IS_BLUETOOTH_ENABLED must return a
 * Boolean, or the failure appears only when the function is called.
 */
private fun ModuleScope.createBluetoothViewModel(): ValnoTraViewModel {
    return ValnoTraViewModel(
        context.resolve(Key.of(CartBenefitsUseCase::class.java, null), true).value as CartBenefitsUseCase,
        context.resolve(Key.of(LoyaltyPointsUseCase::class.java, null), true).value as LoyaltyPointsUseCase,
        context.resolve(Key.of(BenefitsStates::class.java, null), true).value as BenefitsStates,
        context.resolve(Key.of(LocationAvailabilityChecker::class.java, null), true).value as LocationAvailabilityChecker,
        context.resolve(Key.of(BluetoothStatusReader::class.java, null), true).value as BluetoothStatusReader,
        context.resolve(Key.of(ConnectivityProvider::class.java, null), true).value as ConnectivityProvider,
        context.resolve(Key.of(MscoTracker::class.java, null), true).value as MscoTracker,
        context.resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel,
        context.resolve(Key.of(Function0::class.java, "IS_BLUETOOTH_ENABLED"), true).value as () -> Boolean
    )
}
