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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import qualifier.QualifierKeys.viewModelName as viewModelQualifier
import registry.register
import retry.SideDetectionViewModel
import scope.ModuleScope

/**
 * Only locationModule receives the lifecycle.
 */
fun modules(lifecycle: Lifecycle): b_2 {
    return b_2(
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

private fun createFeatureModule(): n_2 {
    return n_2 {
        registerFeatureBindings()
    }
}

private fun o_2.registerFeatureBindings() {
    // Kept under the type Function0 plus a name, so a lookup needs both the raw Function0 class
    // and this exact name.
    register(Function0::class.java, "IS_BLUETOOTH_ENABLED", false, f_2.a_2.FACTORY, g_2 {
        this.createBluetoothCheck()
    })

    register(ScanAndGoStateRenderer::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        this.createResourceProvider()
    })

    // The scan-and-go cart, to which the use cases below hand the customer's vouchers.
    register(AsyncFetcher::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        CartVoucherAdapter(CartRepository.instance)
    })

    register(CartBenefitsUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        this.createPrimaryCoroutineUseCase()
    })

    register(LoyaltyPointsUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        this.createSecondaryCoroutineUseCase()
    })

    register(BenefitsStates::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        this.createDispatcherUseCase()
    })

    // Keyed by viewModelQualifier instead of a null name, so lookups must build the same
    // qualifier.
    register(
        SideDetectionViewModel::class.java,
        viewModelQualifier(SideDetectionViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 {
            this.createSimpleViewModel()
        }
    )

    register(
        ValnoTraViewModel::class.java,
        viewModelQualifier(ValnoTraViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 {
            this.createBluetoothViewModel()
        }
    )
}

// region Bluetooth feature check
private fun ModuleScope.createBluetoothCheck(): () -> Boolean = {
    this.hasBluetoothFeature()
}

/**
 * This reports whether the device has Bluetooth hardware, not whether it is switched on. The
 * lambda repeats the context lookup on each call.
 */
private fun ModuleScope.hasBluetoothFeature(): Boolean {
    return (context.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).packageManager
        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
}
// endregion

private fun ModuleScope.createResourceProvider(): ScanAndGoStateRenderer =
    ScanAndGoStateRenderer(
        (context.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).resources
    )

/**
 * This takes the CoroutineContext named MAIN_CONTEXT, while BenefitsStates takes the main
 * dispatcher named MAIN_DISPATCHER (bound as MainCoroutineDispatcher). Both keys must be bound.
 */
private fun ModuleScope.createPrimaryCoroutineUseCase(): CartBenefitsUseCase {
    return CartBenefitsUseCase(
        context.f(m_2.b(CoroutineContext::class.java, "MAIN_CONTEXT"), true).a() as CoroutineContext,
        context.f(m_2.b(AsyncFetcher::class.java, null), true).a() as AsyncFetcher,
        context.f(m_2.b(EmployeeBenefitsRepository::class.java, null), true).a() as EmployeeBenefitsRepository
    )
}

private fun ModuleScope.createSecondaryCoroutineUseCase(): LoyaltyPointsUseCase {
    return LoyaltyPointsUseCase(
        context.f(m_2.b(CoroutineContext::class.java, "MAIN_CONTEXT"), true).a() as CoroutineContext,
        context.f(m_2.b(AsyncFetcher::class.java, null), true).a() as AsyncFetcher,
        context.f(m_2.b(LoyaltyPointsDataRepository::class.java, null), true).a() as LoyaltyPointsDataRepository
    )
}

private fun ModuleScope.createDispatcherUseCase(): BenefitsStates {
    return BenefitsStates(
        context.f(m_2.b(MainCoroutineDispatcher::class.java, "MAIN_DISPATCHER"), true).a() as CoroutineDispatcher,
        context.f(m_2.b(UserLoader::class.java, null), true).a() as UserLoader,
        context.f(m_2.b(AsyncFetcher::class.java, null), true).a() as AsyncFetcher
    )
}

private fun ModuleScope.createSimpleViewModel(): SideDetectionViewModel {
    return SideDetectionViewModel()
}

/**
 * Nine dependencies are resolved on each creation. The first three come from bindings in this
 * module, and the rest must be bound in another module passed to modules.
 */
private fun ModuleScope.createBluetoothViewModel(): ValnoTraViewModel {
    return ValnoTraViewModel(
        context.f(m_2.b(CartBenefitsUseCase::class.java, null), true).a() as CartBenefitsUseCase,
        context.f(m_2.b(LoyaltyPointsUseCase::class.java, null), true).a() as LoyaltyPointsUseCase,
        context.f(m_2.b(BenefitsStates::class.java, null), true).a() as BenefitsStates,
        context.f(m_2.b(LocationAvailabilityChecker::class.java, null), true).a() as LocationAvailabilityChecker,
        context.f(m_2.b(BluetoothStatusReader::class.java, null), true).a() as BluetoothStatusReader,
        context.f(m_2.b(ConnectivityProvider::class.java, null), true).a() as ConnectivityProvider,
        context.f(m_2.b(MscoTracker::class.java, null), true).a() as MscoTracker,
        context.f(m_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel,
        context.f(m_2.b(Function0::class.java, "IS_BLUETOOTH_ENABLED"), true).a() as () -> Boolean
    )
}
