/*
 * Builds the Katana dependency-injection Component for the shop search screen from the Bundle it
 * is given. createModules puts the module declared here next to the shop and feature modules, on
 * top of the core and application components. configureModule registers each local binding as a
 * FACTORY whose provider is one of the private create or read functions below. Those providers
 * pull their own dependencies back out of the container through i.container().resolve. Resolving
 * ShopSearchViewModel therefore walks down through the use cases, loaders and mappers declared
 * here, and ends by applying the voice flag and initial term read from the Bundle.
 */
package app.search.di

import app.shop.address.ShopCustomerAddressService
import search.analytics.SearchAnalytics
import android.content.res.Resources
import android.os.Bundle
import app.res.KatanaApplication
import basket.ui.BasketStateRenderer
import basket.BasketStateProvider
import registry.declare
import app.bonus.basket.BonusBasketMapper
import app.checkout6.CheckoutOptionsLoader
import common.Bootstrap
import common.NetworkClient
import core.CoreModules
import scope.ModuleScope
import app.favorite.FetchDetailUseCase
import app.favorite.ProductListFavoriteUpdater
import app.favorite.UpdateItemUseCase
import favoritedata.FavoriteRepository
import feature.featureModule
import app.fulfillment.OrderTypeChecker
import java.util.Comparator
import kotlinx.coroutines.CoroutineDispatcher
import app.search.mapping.SearchResultMapper
import naming.ViewModelNames
import app.shop.navigation.ShopNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import repository.LastViewedProductsRepository
import repository.SearchTermsHistoryRepository
import repository.ServiceClient
import app.shop.search.ShopSearchViewModel
import app.session.SessionApi
import di8.ShopModule
import app.search.suggestions.DiscountComparator
import app.search.suggestions.SearchSuggestionLoader
import app.search.suggestions.SearchTermFilter
import app.search.suggestions.SearchTermsInteractor
import app.search.suggestions.ShopSearchUseCase

abstract class SearchModules private constructor() {

    companion object {

        /*
         * Se genera el bean para inyectar.
         *
         * @param bundle -> Instancia de un [Bundle]
         * @return contenedor con los módulos de búsqueda
         */
        @JvmStatic
        fun createModules(bundle: Bundle): Component {
            // The first list holds the modules whose declarations make up this component, and the
            // second the components it depends on. Keys that configureModule does not declare,
            // such as APP_RESOURCES, IO_DISPATCHER, BasketStateProvider and OrderTypeChecker, must
            // come from the other two modules or from those components, or resolving them fails.
            return Component(
                listOf(
                    createAppModule(bundle),
                    ShopModule.shopModule(),
                    featureModule()
                ),
                listOf(
                    CoreModules.component(),
                    KatanaApplication.component(),
                )
            )
        }

        /*
         * creacion del bean.
         */
        private fun createAppModule(bundle: Bundle): Module {
            // The Module lambda runs with a ModuleBindingContext receiver, passed on as this. The
            // bundle is captured by reference, so the read functions see its contents when a key
            // is resolved, not when the module is built.
            return Module { configureModule(bundle, this) }
        }

        /*
         * Mapeo de objetos a inyectar.
         */
        private fun configureModule(bundle: Bundle, module: ModuleBindingContext) {
            // Each binding below uses a null or fixed name, internal set to false and Kind
            // FACTORY, so every resolve calls the provider again and returns a new instance.
            // Because providers run only on resolve, the order of these declarations does not
            // matter even where one depends on another.
            module.declare(
                NetworkClient::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createDefaultCache(this) }
            )

            module.declare(
                Bootstrap::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createDefaultIndex(this) }
            )

            module.declare(
                BasketStateRenderer::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createHandler(this) }
            )

            // Registered under the raw Comparator class with no name, so any resolve of
            // Key.of(Comparator::class.java, null), such as the one in createSearchManager, gets a
            // new DiscountComparator.
            module.declare(
                Comparator::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createComparator(this) }
            )

            // Boolean::class.javaObjectType is java.lang.Boolean, the same class
            // createSearchViewModel uses to resolve this key. Boolean::class.java would be the
            // primitive boolean class and would not match. The name SEARCH_VOICE_KEY keeps it
            // apart from any other Boolean binding.
            module.declare(
                Boolean::class.javaObjectType,
                "SEARCH_VOICE_KEY",
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { readVoiceSearchFlag(bundle, this) }
            )

            // Named SEARCH_INITIAL_TERM so it cannot collide with a plain String binding; its
            // value is read from the bundle again on each resolve.
            module.declare(
                String::class.java,
                "SEARCH_INITIAL_TERM",
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { readSearchInitialTerm(bundle, this) }
            )

            // Built on each resolve around the container's BasketStateProvider;
            // createSearchViewModel takes it as its last constructor argument.
            module.declare(
                SearchAnalytics::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createPreferencesStore(this) }
            )

            // Resolved inside createSearchUseCase, so each new ShopSearchUseCase gets its own
            // SearchResultMapper.
            module.declare(
                SearchResultMapper::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createEmptyHelper(this) }
            )

            module.declare(
                ShopSearchUseCase::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createSearchUseCase(this) }
            )

            module.declare(
                SearchSuggestionLoader::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createSearchManager(this) }
            )

            module.declare(
                SearchTermsInteractor::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createSearchRepository(this) }
            )

            // createLoader builds it from UserProfileStore; the ViewModel takes it as its fourth
            // argument.
            module.declare(
                BonusBasketMapper::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createLoader(this) }
            )

            // FetchDetailUseCase, UpdateItemUseCase and ProductListFavoriteUpdater are each built
            // from the same pair, IO_DISPATCHER and FavoriteRepository. Of the three,
            // createSearchViewModel resolves only ProductListFavoriteUpdater.
            module.declare(
                FetchDetailUseCase::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createFirstRepository(this) }
            )

            module.declare(
                UpdateItemUseCase::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createSecondRepository(this) }
            )

            module.declare(
                ProductListFavoriteUpdater::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createThirdRepository(this) }
            )

            // Built from IO_DISPATCHER, UserProfileStore and ShopCustomerAddressService, none of
            // which is declared in this module.
            module.declare(
                CheckoutOptionsLoader::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createGroupSource(this) }
            )

            module.declare(
                SearchTermFilter::class.java,
                null,
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createStandaloneService(this) }
            )

            // El ViewModel se registra con un nombre derivado de su clase.
            module.declare(
                ShopSearchViewModel::class.java,
                ViewModelNames.nameOf(ShopSearchViewModel::class.java, null),
                false,
                Declaration.Kind.FACTORY,
                DefinitionFactory { createSearchViewModel(this) }
            )
        }

        /**
         * NetworkClient, Bootstrap, BasketStateRenderer and the Comparator are created with no
         * constructor arguments, so nothing is resolved from the scope for them.
         */
        private fun createDefaultCache(c: ModuleScope): NetworkClient {
            return NetworkClient()
        }

        private fun createDefaultIndex(c: ModuleScope): Bootstrap {
            return Bootstrap()
        }

        private fun createHandler(c: ModuleScope): BasketStateRenderer {
            return BasketStateRenderer()
        }

        /**
         * The return type is Comparator<*> because the binding key is the raw Comparator class;
         * the object returned is a DiscountComparator.
         */
        private fun createComparator(c: ModuleScope): Comparator<*> {
            return DiscountComparator()
        }

        /**
         * Resolves the application Resources under the name APP_RESOURCES on every call, then lets
         * ShopNavigator.isVoiceSearch derive the flag from the bundle and those Resources.
         */
        private fun readVoiceSearchFlag(bundle: Bundle, i: ModuleScope): Boolean {
            val resources: Resources = i.container().resolve(
                Key.of(Resources::class.java, "APP_RESOURCES"),
                true
            ).value
            return ShopNavigator.isVoiceSearch(bundle, resources)
        }

        /**
         * Same pattern as readVoiceSearchFlag, but asks ShopNavigator.initialSearchTerm for the
         * String; as a FACTORY, it is read again every time the ViewModel is built.
         */
        private fun readSearchInitialTerm(bundle: Bundle, i: ModuleScope): String {
            val resources: Resources = i.container().resolve(
                Key.of(Resources::class.java, "APP_RESOURCES"),
                true
            ).value
            return ShopNavigator.initialSearchTerm(bundle, resources)
        }

        /**
         * Realiza el mapeo para la inyección de [SearchAnalytics].
         */
        private fun createPreferencesStore(i: ModuleScope): SearchAnalytics {
            // Wraps the container's unnamed BasketStateProvider, a key that nothing in
            // configureModule declares.
            return SearchAnalytics(
                i.container().resolve(
                    Key.of(
                        BasketStateProvider::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [SearchResultMapper].
         */
        private fun createEmptyHelper(i: ModuleScope): SearchResultMapper {
            // No dependencies. Each resolve, including the one inside createSearchUseCase, gets a
            // new mapper.
            return SearchResultMapper()
        }

        /**
         * Instanciador de [ShopSearchUseCase].
         */
        private fun createSearchUseCase(i: ModuleScope): ShopSearchUseCase {
            // Seven arguments are resolved in constructor order: the IO_DISPATCHER dispatcher,
            // then the unnamed ServiceClient, SessionApi, SearchTermsHistoryRepository,
            // FavoriteRepository, UserProfileStore and the SearchResultMapper from
            // createEmptyHelper. Only the last is declared in this module.
            return ShopSearchUseCase(
                i.container().resolve(
                    Key.of(
                        CoroutineDispatcher::class.java,
                        "IO_DISPATCHER"
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        ServiceClient::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SessionApi::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchTermsHistoryRepository::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        FavoriteRepository::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        UserProfileStore::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchResultMapper::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [SearchSuggestionLoader].
         */
        private fun createSearchManager(i: ModuleScope): SearchSuggestionLoader {
            // Shares the dispatcher, SessionApi, SearchTermsHistoryRepository, ServiceClient and
            // FavoriteRepository with createSearchUseCase, but in a different order, with
            // SessionApi before the history repository and ServiceClient. It adds
            // LastViewedProductsRepository and ends with the Comparator, which resolves to a new
            // DiscountComparator.
            return SearchSuggestionLoader(
                i.container().resolve(
                    Key.of(
                        CoroutineDispatcher::class.java,
                        "IO_DISPATCHER"
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SessionApi::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchTermsHistoryRepository::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        ServiceClient::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        LastViewedProductsRepository::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        FavoriteRepository::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        Comparator::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [SearchTermsInteractor].
         */
        private fun createSearchRepository(i: ModuleScope): SearchTermsInteractor {
            // Needs only the IO_DISPATCHER dispatcher and SearchTermsHistoryRepository, the same
            // history key that both search loaders above also resolve.
            return SearchTermsInteractor(
                i.container().resolve(
                    Key.of(
                        CoroutineDispatcher::class.java,
                        "IO_DISPATCHER"
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchTermsHistoryRepository::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [SearchTermFilter].
         */
        private fun createStandaloneService(i: ModuleScope): SearchTermFilter {
            // Built with no arguments; the ViewModel takes it as its sixth constructor argument.
            return SearchTermFilter()
        }

        /**
         * Instanciador de [BonusBasketMapper].
         */
        private fun createLoader(i: ModuleScope): BonusBasketMapper {
            // Its only dependency is UserProfileStore, the same key resolved by
            // createSearchUseCase and createGroupSource.
            return BonusBasketMapper(
                i.container().resolve(
                    Key.of(
                        UserProfileStore::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [FetchDetailUseCase].
         */
        private fun createFirstRepository(i: ModuleScope): FetchDetailUseCase {
            // Dispatcher first, repository second; createSecondRepository and
            // createThirdRepository resolve the same two keys in the same order.
            return FetchDetailUseCase(
                i.container().resolve(
                    Key.of(
                        CoroutineDispatcher::class.java,
                        "IO_DISPATCHER"
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        FavoriteRepository::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [UpdateItemUseCase].
         */
        private fun createSecondRepository(i: ModuleScope): UpdateItemUseCase {
            return UpdateItemUseCase(
                i.container().resolve(
                    Key.of(
                        CoroutineDispatcher::class.java,
                        "IO_DISPATCHER"
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        FavoriteRepository::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [ProductListFavoriteUpdater].
         */
        private fun createThirdRepository(i: ModuleScope): ProductListFavoriteUpdater {
            // Each resolve, including the one inside createSearchViewModel, builds a new updater
            // over the container's FavoriteRepository.
            return ProductListFavoriteUpdater(
                i.container().resolve(
                    Key.of(
                        CoroutineDispatcher::class.java,
                        "IO_DISPATCHER"
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        FavoriteRepository::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [CheckoutOptionsLoader].
         */
        private fun createGroupSource(i: ModuleScope): CheckoutOptionsLoader {
            // Arguments in order: dispatcher, UserProfileStore, ShopCustomerAddressService.
            return CheckoutOptionsLoader(
                i.container().resolve(
                    Key.of(
                        CoroutineDispatcher::class.java,
                        "IO_DISPATCHER"
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        UserProfileStore::class.java,
                        null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        ShopCustomerAddressService::class.java,
                        null
                    ),
                    true
                ).value
            )
        }

        /**
         * Instanciador de [ShopSearchViewModel], al que se le aplica el término inicial de búsqueda.
         */
        private fun createSearchViewModel(i: ModuleScope): ShopSearchViewModel {
            // Eight dependencies are resolved in constructor order. Because each local binding is
            // a FACTORY, one ViewModel resolve builds a fresh graph: a new ShopSearchUseCase with
            // its own SearchResultMapper, a new SearchSuggestionLoader with its own
            // DiscountComparator, a new SearchAnalytics, and so on. OrderTypeChecker is the one
            // argument not declared in this module.
            return ShopSearchViewModel(
                i.container().resolve(
                    Key.of(ShopSearchUseCase::class.java, null),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchSuggestionLoader::class.java, null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchTermsInteractor::class.java, null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        BonusBasketMapper::class.java, null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        ProductListFavoriteUpdater::class.java, null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchTermFilter::class.java, null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        OrderTypeChecker::class.java, null
                    ),
                    true
                ).value,
                i.container().resolve(
                    Key.of(
                        SearchAnalytics::class.java, null
                    ),
                    true
                ).value
            ).apply {
                // Runs inside apply right after construction, so the ViewModel is returned already
                // holding the voice flag and initial term. Both keys use the same class and name
                // pairs as in configureModule, and each resolve reads the bundle again through
                // ShopNavigator. Resolving the ViewModel twice therefore reads the bundle twice.
                applyInitialSearchTerm(
                    i.container().resolve(
                        Key.of(
                            Boolean::class.javaObjectType,
                            "SEARCH_VOICE_KEY"
                        ),
                        true
                    ).value,
                    i.container().resolve(
                        Key.of(
                            String::class.java,
                            "SEARCH_INITIAL_TERM"
                        ),
                        true
                    ).value
                )
            }
        }
    }
}
