/*
 * Wires Katana dependency injection. allModules builds the root Component from coreModule plus six
 * components it depends on, and coreModule registers builders that pull their collaborators from
 * that combined graph. Five of the builders take the CoroutineDispatcher bound under the name
 * IO_DISPATCHER, which is not bound in this module and so has to come from one of the dependency
 * components. BrateDorViewModel depends on use cases registered in the same module, so those
 * entries must stay registered together.
 */
package app.di11

import app.bookmarks.state.BrateDorViewModel
import app.di.Dependencies
import app.di27.AppModuleFactory
import app.di.core.CoreModuleList
import app.tallatec.AppTallaTec
import app.di40.NetworkModule
import app.offers.overview.GetSelectedMarket
import app.offers.overview.IsOfferInShoppingList
import app.offers.overview.BrateDorUseCase
import app.offers.overview.ShoppingListItemAdder
import app.recalls.RecallProductsInteractor
import app.res.KatanaApplication
import app.shoppinglist.offers.OffersPageMapper
import app.shoppinglist.offers.ShoppingListOffersMapper
import app.di38.StorageModule
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * Only coreModule belongs to this component. The dependsOn components keep their own bindings, and
 * those are visible to the builders here.
 */
fun allModules(): Component {
    return Component(
        modules = listOf(coreModule()),
        dependsOn = listOf(
            AppModuleFactory.createModule(),
            CoreModuleList.getModule(),
            AppTallaTec.getModule(),
            NetworkModule.getModule(),
            StorageModule.getModule(),
            KatanaApplication.component(),
        )
    )
}

fun coreModule(): Module {
    return Module {
        // A factory entry builds a new instance on every lookup, so no instance is shared between
        // the classes that receive one.
        factory { createDiComponent(this) }
        factory { createShoppingListOffersMapper(this) }
        factory { createOffersPageMapper(this) }
        factory { createDispatcherScope(this) }
        factory { createSyncScope(this) }
        factory { createSyncViewModelDeps(this) }
        factory { createStoreUseCase(this) }
        factory { createOrderUseCase(this) }
        // The viewModel entry hands BrateDorViewModel creation to Katana's AndroidX ViewModel
        // integration instead of the plain factory path.
        viewModel { createCheckoutViewModel(this) }
    }
}

private fun createDiComponent(scope: ProviderDsl): Dependencies {
    return Dependencies()
}

private fun createShoppingListOffersMapper(scope: ProviderDsl): ShoppingListOffersMapper {
    return ShoppingListOffersMapper()
}

private fun createOffersPageMapper(scope: ProviderDsl): OffersPageMapper {
    return OffersPageMapper()
}

/**
 * A get without a name resolves the unnamed binding for the constructor parameter's type. Only the
 * dispatcher is looked up by name.
 */
private fun createDispatcherScope(scope: ProviderDsl): ShoppingListItemAdder {
    return ShoppingListItemAdder(
        coroutineDispatcher = scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        shoppingListItemRepository = scope.get()
    )
}

private fun createSyncScope(scope: ProviderDsl): IsOfferInShoppingList {
    return IsOfferInShoppingList(
        coroutineDispatcher = scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        repository = scope.get()
    )
}

/**
 * GetSelectedMarket, OffersPageMapper and ShoppingListOffersMapper resolve from factories in this
 * module. authService and shoppingListItemRepository are not bound here and must come from a
 * dependency component.
 */
private fun createSyncViewModelDeps(scope: ProviderDsl): BrateDorUseCase {
    return BrateDorUseCase(
        coroutineDispatcher = scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        authService = scope.get(),
        shoppingListItemRepository = scope.get(),
        getSelectedMarket = scope.get(),
        offersPageMapper = scope.get(),
        shoppingListOffersMapper = scope.get(),
    )
}

private fun createStoreUseCase(scope: ProviderDsl): GetSelectedMarket {
    return GetSelectedMarket(
        coroutineDispatcher = scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        marketRepository = scope.get()
    )
}

private fun createOrderUseCase(scope: ProviderDsl): RecallProductsInteractor {
    return RecallProductsInteractor(
        coroutineDispatcher = scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        repository = scope.get()
    )
}

/**
 * Four arguments resolve from coreModule factories, and offerTracking resolves from a dependency
 * component.
 */
private fun createCheckoutViewModel(scope: ProviderDsl): BrateDorViewModel {
    return BrateDorViewModel(
        brateDorUseCase = scope.get(),
        shoppingListItemAdder = scope.get(),
        isOfferInShoppingList = scope.get(),
        recallProductsInteractor = scope.get(),
        offerTracking = scope.get(),
    )
}
