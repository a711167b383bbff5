package app.di.modules2

import app.res.KatanaApplication
import app.benefits2.EmployeeCardViewModel
import benefitsdata.RenleFenRepository
import app.concurrent2.RateGate
import app.injection.core.CoreModule
import employeecard.EmployeeCardScannerViewModel
import kotlinx.coroutines.CoroutineDispatcher
import app.benefits.loading.BenefitsLoader
import app.benefits.loading.EmployeeCardUseCase
import app.benefits.loading.VoucherTransferUseCase
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import profile.UserProfileStore
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope
import vouchers.VoucherRepository

/**
 * coreModule resolves the IO dispatcher, the repositories and the profile store without declaring
 * them, so they must come from CoreModule.modules() or the application component passed here.
 */
fun appModules(): b_2 =
    b_2(listOf(coreModule()), listOf(CoreModule.modules(), KatanaApplication.component()))

// Every binding is registered as a factory; the view models also get a name key.
private fun coreModule(): n_2 = n_2 {
    // One binding type is used for every declaration below, so changing it changes how all six
    // bindings are created.
    val type = f_2.a_2.FACTORY
    DefinitionRegistry.declare(this, RateGate::class.java, null, false, type, g_2 { provideTimeout(this) })
    DefinitionRegistry.declare(this, EmployeeCardUseCase::class.java, null, false, type, g_2 { provideCacheUseCase(this) })
    DefinitionRegistry.declare(this, BenefitsLoader::class.java, null, false, type, g_2 { provideSyncUseCase(this) })
    DefinitionRegistry.declare(this, VoucherTransferUseCase::class.java, null, false, type, g_2 { provideRepositoryUseCase(this) })
    // Only the two view models get a qualifier built from their own class. The use-case and
    // RateGate lookups below pass a null name and match the unqualified declarations above.
    DefinitionRegistry.declare(
        this,
        EmployeeCardViewModel::class.java,
        QualifierFactory.create(EmployeeCardViewModel::class.java, null),
        false,
        type,
        g_2 { provideMapViewModel(this) }
    )
    DefinitionRegistry.declare(
        this,
        EmployeeCardScannerViewModel::class.java,
        QualifierFactory.create(EmployeeCardScannerViewModel::class.java, null),
        false,
        type,
        g_2 { provideStoreViewModel(this) }
    )
}

private fun provideTimeout(scope: ModuleScope): RateGate {
    // This value is fixed here, and EmployeeCardScannerViewModel is the only consumer of RateGate
    // in this module.
    return RateGate(1000L)
}

private fun provideCacheUseCase(scope: ModuleScope): EmployeeCardUseCase =
    EmployeeCardUseCase(
        dispatcher = scope.context.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        repository = scope.context.f(m_2.b(RenleFenRepository::class.java, null), true).a() as RenleFenRepository
    )

private fun provideSyncUseCase(scope: ModuleScope): BenefitsLoader =
    BenefitsLoader(
        dispatcher = scope.context.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        repository = scope.context.f(m_2.b(RenleFenRepository::class.java, null), true).a() as RenleFenRepository
    )

private fun provideRepositoryUseCase(scope: ModuleScope): VoucherTransferUseCase =
    VoucherTransferUseCase(
        dispatcher = scope.context.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        benefitsRepository = scope.context.f(m_2.b(RenleFenRepository::class.java, null), true).a() as RenleFenRepository,
        voucherRepository = scope.context.f(m_2.b(VoucherRepository::class.java, null), true).a() as VoucherRepository,
        userProfileStore = scope.context.f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
    )

/**
 * This view model depends on the three use cases declared above. Each lookup goes through the
 * FACTORY declarations rather than a shared instance held here.
 */
private fun provideMapViewModel(scope: ModuleScope): EmployeeCardViewModel =
    EmployeeCardViewModel(
        benefitsLoader = scope.context.f(m_2.b(BenefitsLoader::class.java, null), true).a() as BenefitsLoader,
        voucherTransferUseCase = scope.context.f(m_2.b(VoucherTransferUseCase::class.java, null), true).a() as VoucherTransferUseCase,
        cacheUseCase = scope.context.f(m_2.b(EmployeeCardUseCase::class.java, null), true).a() as EmployeeCardUseCase
    )

private fun provideStoreViewModel(scope: ModuleScope): EmployeeCardScannerViewModel =
    EmployeeCardScannerViewModel(
        rateGate = scope.context.f(m_2.b(RateGate::class.java, null), true).a() as RateGate,
        cacheUseCase = scope.context.f(m_2.b(EmployeeCardUseCase::class.java, null), true).a() as EmployeeCardUseCase
        )
