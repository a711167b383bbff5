/*
 * Builds the dependency-injection component for the employee-card and voucher features. The
 * component holds one local module that declares six factory bindings. Each provider function
 * takes its constructor arguments from the scope's context by type key. The two view models are
 * built from the three use cases and the rate gate declared beside them. The IO dispatcher and the
 * repositories are not declared here and must be resolved from the components passed as
 * dependencies.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import profile.UserProfileStore
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import scope.ModuleScope
import vouchers.VoucherRepository

/**
 * The first list holds the modules this component owns, and the second holds the components whose
 * bindings it can also resolve.
 */
fun appModules(): Component =
    Component(listOf(coreModule()), listOf(CoreModule.modules(), KatanaApplication.component()))

// Every binding is registered as a factory; the view models also get a name key.
private fun coreModule(): Module = Module {
    // Every declaration below uses this kind, so each resolve builds a fresh instance rather than
    // reusing one.
    val type = Declaration.Kind.FACTORY
    // These four bindings pass a null qualifier, which matches the Key.of(..., null) lookups the
    // provider functions below use to find them by type alone.
    DefinitionRegistry.declare(this, RateGate::class.java, null, false, type, DefinitionFactory { provideTimeout(this) })
    DefinitionRegistry.declare(this, EmployeeCardUseCase::class.java, null, false, type, DefinitionFactory { provideCacheUseCase(this) })
    DefinitionRegistry.declare(this, BenefitsLoader::class.java, null, false, type, DefinitionFactory { provideSyncUseCase(this) })
    DefinitionRegistry.declare(this, VoucherTransferUseCase::class.java, null, false, type, DefinitionFactory { provideRepositoryUseCase(this) })
    // The view models are keyed with a qualifier built from their own class, and nothing in this
    // module resolves them.
    DefinitionRegistry.declare(
        this,
        EmployeeCardViewModel::class.java,
        QualifierFactory.create(EmployeeCardViewModel::class.java, null),
        false,
        type,
        DefinitionFactory { provideMapViewModel(this) }
    )
    DefinitionRegistry.declare(
        this,
        EmployeeCardScannerViewModel::class.java,
        QualifierFactory.create(EmployeeCardScannerViewModel::class.java, null),
        false,
        type,
        DefinitionFactory { provideStoreViewModel(this) }
    )
}

/**
 * The scope is unused, and every resolve gets a new RateGate built with the same value, 1000L.
 */
private fun provideTimeout(scope: ModuleScope): RateGate {
    return RateGate(1000L)
}

private fun provideCacheUseCase(scope: ModuleScope): EmployeeCardUseCase =
    EmployeeCardUseCase(
        dispatcher = scope.context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        repository = scope.context.resolve(Key.of(RenleFenRepository::class.java, null), true).value as RenleFenRepository
    )

private fun provideSyncUseCase(scope: ModuleScope): BenefitsLoader =
    BenefitsLoader(
        dispatcher = scope.context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        repository = scope.context.resolve(Key.of(RenleFenRepository::class.java, null), true).value as RenleFenRepository
    )

/**
 * This use case needs two bindings the others do not, the voucher repository and the user profile
 * store, and both come from outside this module.
 */
private fun provideRepositoryUseCase(scope: ModuleScope): VoucherTransferUseCase =
    VoucherTransferUseCase(
        dispatcher = scope.context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        benefitsRepository = scope.context.resolve(Key.of(RenleFenRepository::class.java, null), true).value as RenleFenRepository,
        voucherRepository = scope.context.resolve(Key.of(VoucherRepository::class.java, null), true).value as VoucherRepository,
        userProfileStore = scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
    )

/**
 * Each argument resolves a factory binding, so every view model gets its own new use-case
 * instances rather than shared ones.
 */
private fun provideMapViewModel(scope: ModuleScope): EmployeeCardViewModel =
    EmployeeCardViewModel(
        benefitsLoader = scope.context.resolve(Key.of(BenefitsLoader::class.java, null), true).value as BenefitsLoader,
        voucherTransferUseCase = scope.context.resolve(Key.of(VoucherTransferUseCase::class.java, null), true).value as VoucherTransferUseCase,
        cacheUseCase = scope.context.resolve(Key.of(EmployeeCardUseCase::class.java, null), true).value as EmployeeCardUseCase
    )

/**
 * The scanner view model takes the rate gate declared above together with the employee-card use
 * case, and it gets a new instance of each per view model.
 */
private fun provideStoreViewModel(scope: ModuleScope): EmployeeCardScannerViewModel =
    EmployeeCardScannerViewModel(
        rateGate = scope.context.resolve(Key.of(RateGate::class.java, null), true).value as RateGate,
        cacheUseCase = scope.context.resolve(Key.of(EmployeeCardUseCase::class.java, null), true).value as EmployeeCardUseCase
        )
