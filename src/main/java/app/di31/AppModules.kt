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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import repository.loader.RepositoryLoader

/**
 * Core definitions go in the first list and the coupons module in the second.
 */
fun createModules(): b_2 {
    return b_2(listOf(createCoreModule()), listOf(createCouponsModule()))
}

fun createCoreModule(): n_2 {
    return n_2 {

        // Every definition in this module is registered as FACTORY with a null name.
        DefinitionRegistry.declare(
            this, BottomLoyaltyInfoStatesMapper::class.java, null, false, f_2.a_2.FACTORY,
            g_2 {
                // The context is looked up under the "APPLICATION_CONTEXT" name, and only its
                // resources are handed to the mapper.
                BottomLoyaltyInfoStatesMapper(
                    (a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).resources
                )
            }
        )

        DefinitionRegistry.declare(
            this, LoyaltyBottomStateMapper::class.java, null, false, f_2.a_2.FACTORY,
            g_2 {
                // Depends on the BottomLoyaltyInfoStatesMapper definition above, looked up by
                // class with no name.
                LoyaltyBottomStateMapper(
                    a().f(m_2.b(BottomLoyaltyInfoStatesMapper::class.java, null), true).a()
                        as BottomLoyaltyInfoStatesMapper
                )
            }
        )

        DefinitionRegistry.declare(
            this, DashboardDataLoader::class.java, null, false, f_2.a_2.FACTORY,
            g_2 {
                // Only the dispatcher is looked up by name ("IO_DISPATCHER"). The three
                // repositories and the API are looked up by class alone, in constructor order.
                DashboardDataLoader(
                    a().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
                    a().f(m_2.b(LoyaltyPointsDataRepository::class.java, null), true).a() as LoyaltyPointsDataRepository,
                    a().f(m_2.b(RenleFenRepository::class.java, null), true).a() as RenleFenRepository,
                    a().f(m_2.b(SyncApi::class.java, null), true).a() as SyncApi
                )
            }
        )

        DefinitionRegistry.declare(
            this, VoucherDetailsMapper::class.java, null, false, f_2.a_2.FACTORY,
            g_2 {
                VoucherDetailsMapper(
                    a().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
                )
            }
        )

        DefinitionRegistry.declare(
            this, RepositoryLoader::class.java, null, false, f_2.a_2.FACTORY,
            g_2 {
                // Same lookups as the inline style, resolved into locals first, with the
                // dispatcher again under "IO_DISPATCHER".
                val dispatcher =
                    a().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
                val balanceRepository =
                    a().f(m_2.b(BalanceRepository::class.java, null), true).a() as BalanceRepository
                RepositoryLoader(dispatcher, balanceRepository)
            }
        )

        // Has no dependencies to resolve.
        DefinitionRegistry.declare(
            this, UsercentricsConfigurationObserver::class.java, null, false, f_2.a_2.FACTORY,
            g_2 { UsercentricsConfigurationObserver() }
        )

        // Unlike the other definitions, this one gets a qualifier built by QualifierFactory from
        // its own class.
        DefinitionRegistry.declare(
            this, ViewModel::class.java, QualifierFactory.create(LoyaltyScanViewModel::class.java, null),
            false, f_2.a_2.FACTORY,
            g_2 {
                // All four dependencies are defined earlier in this module.
                LoyaltyScanViewModel(
                    a().f(m_2.b(DashboardDataLoader::class.java, null), true).a() as DashboardDataLoader,
                    a().f(m_2.b(VoucherDetailsMapper::class.java, null), true).a() as VoucherDetailsMapper,
                    a().f(m_2.b(RepositoryLoader::class.java, null), true).a() as RepositoryLoader,
                    a().f(m_2.b(LoyaltyBottomStateMapper::class.java, null), true).a() as LoyaltyBottomStateMapper
                )
            }
        )
    }
}
