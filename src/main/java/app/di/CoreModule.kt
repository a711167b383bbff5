/*
 * Registers six bindings in a Katana module, five plain types and one view model, each as a
 * FACTORY declaration whose lambda calls a private provider on the provider scope. Providers run
 * only when their key is resolved. The two providers with dependencies fetch them from the
 * component by type and optional name, so resolving the view model also builds a HandoutUseCase
 * and a StationaryOffersMapper.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import scope.ModuleScope as ProviderScope
import org.rewedigital.katana.androidx.viewmodel.viewModelName

fun coreModule(): Module = Module {
    // Keys here carry a null name, so lookups must also pass null to match them.
    declare(StationaryOffersMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideDataSource() })
    declare(GalleryAdapter::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideStore() })
    declare(GalleryStateBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideCounter() })
    declare(ProductImageBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideNotifier() })
    declare(HandoutUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideRepository() })
    // View models are registered under a name derived from their class
    declare(
        HandoutOverviewViewModel::class.java,
        viewModelName(HandoutOverviewViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideViewModel() }
    )
}

private fun ProviderScope.provideDataSource(): StationaryOffersMapper = StationaryOffersMapper()

private fun ProviderScope.provideStore(): GalleryAdapter = GalleryAdapter()

private fun ProviderScope.provideCounter(): GalleryStateBinder =
    GalleryStateBinder()

private fun ProviderScope.provideNotifier(): ProductImageBinder =
    ProductImageBinder()

/**
 * The IO_DISPATCHER dispatcher, AuthService and MarketRepository2 are not declared in this module
 * and must be resolvable in the same component. Each value is cast to its requested type, so a
 * binding of another type throws ClassCastException.
 */
private fun ProviderScope.provideRepository(): HandoutUseCase = HandoutUseCase(
    dispatcher = component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
    offersRepository = component().resolve(Key.of(AuthService::class.java, null), true).value as AuthService,
    marketRepository = component().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2,
    toHandout = component().resolve(Key.of(StationaryOffersMapper::class.java, null), true).value as StationaryOffersMapper
)

/**
 * Needs a CoroutineContext bound under the name MAIN_CONTEXT plus the HandoutUseCase declared
 * above.
 */
private fun ProviderScope.provideViewModel(): HandoutOverviewViewModel = HandoutOverviewViewModel(
    coroutineContext = component().resolve(Key.of(CoroutineContext::class.java, "MAIN_CONTEXT"), true).value as CoroutineContext,
    getHandoutInfoUseCase = component().resolve(Key.of(HandoutUseCase::class.java, null), true).value as HandoutUseCase
)
