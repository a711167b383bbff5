/*
 * Builds the app's dependency-injection component by pairing a core Katana module with the coupons
 * module. Each declaration in the core module registers a factory that resolves its constructor
 * dependencies from the same context and casts them to the expected type. Dependencies chain: the
 * two loyalty mappers feed each other, and the data loader, voucher mapper and repository loader
 * are all assembled into the loyalty-scan view model. Two string names, APPLICATION_CONTEXT and
 * IO_DISPATCHER, select specific Context and CoroutineDispatcher bindings.
 */
package app.di31

import android.content.Context
import androidx.lifecycle.ViewModel
import app.bonus.balance.BalanceRepository
import benefits.EmployeeBenefitsRepository as RenleFenRepository
import app.consent.UsercentricsConfigurationObserver
import app.coupons.di.createCouponsModule
import app.dashboard.DashboardDataLoader
import app.dashboard.VoucherDetailsMapper
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import app.loyalty.bottominfo.BottomLoyaltyInfoStatesMapper
import app.loyalty.bottominfo.LoyaltyBottomStateMapper
import loyalty.LoyaltyPointsDataRepository
import app.sync.SyncApi
import kotlinx.coroutines.CoroutineDispatcher
import loyalty.scan.LoyaltyScanViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import repository.loader.RepositoryLoader

/**
 * Returns a Component built from a list holding the core module and a second list holding the
 * coupons module.
 */
fun createModules(): Component {
    return Component(listOf(createCoreModule()), listOf(createCouponsModule()))
}

fun createCoreModule(): Module {
    return Module {

        // Every declaration here uses Declaration.Kind.FACTORY, so each resolve runs the lambda
        // again and yields a new instance rather than a shared one.
        DefinitionRegistry.declare(
            this, BottomLoyaltyInfoStatesMapper::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                BottomLoyaltyInfoStatesMapper(
                    (context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).resources
                )
            }
        )

        DefinitionRegistry.declare(
            this, LoyaltyBottomStateMapper::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                // Resolves the mapper declared just above, so each LoyaltyBottomStateMapper gets
                // its own new BottomLoyaltyInfoStatesMapper.
                LoyaltyBottomStateMapper(
                    context.resolve(Key.of(BottomLoyaltyInfoStatesMapper::class.java, null), true).value
                        as BottomLoyaltyInfoStatesMapper
                )
            }
        )

        DefinitionRegistry.declare(
            this, DashboardDataLoader::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                // Argument order matters: dispatcher, loyalty points repository, benefits
                // repository (imported under the alias RenleFenRepository), then the sync API.
                DashboardDataLoader(
                    context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context.resolve(Key.of(LoyaltyPointsDataRepository::class.java, null), true).value as LoyaltyPointsDataRepository,
                    context.resolve(Key.of(RenleFenRepository::class.java, null), true).value as RenleFenRepository,
                    context.resolve(Key.of(SyncApi::class.java, null), true).value as SyncApi
                )
            }
        )

        DefinitionRegistry.declare(
            this, VoucherDetailsMapper::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                VoucherDetailsMapper(
                    context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
                )
            }
        )

        DefinitionRegistry.declare(
            this, RepositoryLoader::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                // Uses the same IO_DISPATCHER binding as the data loader and voucher mapper.
                val dispatcher =
                    context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
                val balanceRepository =
                    context.resolve(Key.of(BalanceRepository::class.java, null), true).value as BalanceRepository
                RepositoryLoader(dispatcher, balanceRepository)
            }
        )

        DefinitionRegistry.declare(
            this, UsercentricsConfigurationObserver::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { UsercentricsConfigurationObserver() }
        )

        // Registered under the ViewModel type with a qualifier made from LoyaltyScanViewModel's
        // class, so it is looked up by that qualifier rather than by its own class.
        DefinitionRegistry.declare(
            this, ViewModel::class.java, QualifierFactory.create(LoyaltyScanViewModel::class.java, null),
            false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                // Resolving this view model creates new instances of all four collaborators and,
                // through LoyaltyBottomStateMapper, of BottomLoyaltyInfoStatesMapper too.
                LoyaltyScanViewModel(
                    context.resolve(Key.of(DashboardDataLoader::class.java, null), true).value as DashboardDataLoader,
                    context.resolve(Key.of(VoucherDetailsMapper::class.java, null), true).value as VoucherDetailsMapper,
                    context.resolve(Key.of(RepositoryLoader::class.java, null), true).value as RepositoryLoader,
                    context.resolve(Key.of(LoyaltyBottomStateMapper::class.java, null), true).value as LoyaltyBottomStateMapper
                )
            }
        )
    }
}
