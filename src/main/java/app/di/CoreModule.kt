package app.di

import gallery.GalleryAdapter
import gallery.GalleryStateBinder
import app.handout.HandoutOverviewViewModel
import app.handout.domain.HandoutUseCase
import handout.StationaryOffersMapper
import market.MarketRepository2
import app.toolbar.ProductImageBinder
import auth.AuthService
import registry.declare
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import scope.ModuleScope as ProviderScope
import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * Every provider here is a private top-level function, so the same names used in DataModule.kt
 * stay separate. That file also declares StationaryOffersMapper and HandoutUseCase with matching
 * providers.
 */
fun coreModule(): n_2 = n_2 {
    declare(StationaryOffersMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideDataSource() })
    declare(GalleryAdapter::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideStore() })
    declare(GalleryStateBinder::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideCounter() })
    declare(ProductImageBinder::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideNotifier() })
    declare(HandoutUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideRepository() })
    // View models are registered under a name derived from their class
    declare(
        HandoutOverviewViewModel::class.java,
        viewModelName(HandoutOverviewViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { provideViewModel() }
    )
}

private fun ProviderScope.provideDataSource(): StationaryOffersMapper = StationaryOffersMapper()

private fun ProviderScope.provideStore(): GalleryAdapter = GalleryAdapter()

private fun ProviderScope.provideCounter(): GalleryStateBinder =
    GalleryStateBinder()

private fun ProviderScope.provideNotifier(): ProductImageBinder =
    ProductImageBinder()

/**
 * Built from the same four dependencies as HandoutUseCase in DataModule.kt, so keep the two in
 * step. Each `as` cast throws ClassCastException if a lookup returns another type.
 */
private fun ProviderScope.provideRepository(): HandoutUseCase = HandoutUseCase(
    dispatcher = component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
    offersRepository = component().f(m_2.b(AuthService::class.java, null), true).a() as AuthService,
    marketRepository = component().f(m_2.b(MarketRepository2::class.java, null), true).a() as MarketRepository2,
    toHandout = component().f(m_2.b(StationaryOffersMapper::class.java, null), true).a() as StationaryOffersMapper
)

/**
 * Returns the Impl but is declared under the HandoutOverviewViewModel interface, so callers see
 * only the interface. Its coroutine context comes from the "MAIN_CONTEXT" name.
 */
private fun ProviderScope.provideViewModel(): HandoutOverviewViewModel = HandoutOverviewViewModel(
    coroutineContext = component().f(m_2.b(CoroutineContext::class.java, "MAIN_CONTEXT"), true).a() as CoroutineContext,
    getHandoutInfoUseCase = component().f(m_2.b(HandoutUseCase::class.java, null), true).a() as HandoutUseCase
)
