/*
 * Wires the shop's local-state and basket-sync objects into a Katana dependency module. The
 * mappers and the local shop-state repository are factories, so each lookup builds a fresh
 * instance. The UserProfileStore binding is built eagerly. The basket sync repository is a lazily
 * created singleton that receives that same store as its shop-state provider, and both use the
 * coroutine context named IO_CONTEXT.
 */
package di.shop

import basket.BasketStateProvider
import app.basket.sync.BasketSyncRepository
import app.localstate.LocalShopStateDomainMapper
import app.localstate.ShopStateLocalMapper
import app.mellanex.ShopCartViewModel
import app.shop.localstate.LocalShopStateRepository
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopState
import io.objectbox.Box
import kotlin.coroutines.CoroutineContext
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.eagerSingleton
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import profile.UserProfileStore

fun createModule() = Module {
    factory<LocalShopStateDomainMapper> {
        LocalShopStateDomainMapper()
    }

    factory<ShopStateLocalMapper> {
        ShopStateLocalMapper()
    }

    factory<LocalShopStateRepository> {
        // The ObjectBox box is looked up by name, so this key must match the name under which the
        // box is bound.
        val appBoxStore = get<Box<LocalShopState>>("LOCAL_SHOP_STATE_BOX_STORE")

        val localStateMapper = get<LocalShopStateDomainMapper>()

        val shopStateLocalMapper = get<ShopStateLocalMapper>()

        LocalShopStateRepository(
            boxStore = appBoxStore,
            mapShopState = localStateMapper,
            mapLocalShopState = shopStateLocalMapper
        )
    }

    // Built as soon as the component is created rather than on first request. The binding is typed
    // as UserProfileStore but holds a ShopCartViewModel, so callers receive it only through the
    // store type.
    eagerSingleton<UserProfileStore> {
        val coroutineContext = get<CoroutineContext>("IO_CONTEXT")

        val localShopStateRepository = get<LocalShopStateRepository>()

        ShopCartViewModel(
            coroutineContext = coroutineContext,
            shopStateLocal = localShopStateRepository
        )
    }

    singleton<BasketStateProvider> {
        val coroutineContext = get<CoroutineContext>("IO_CONTEXT")

        val basketRemoteRepository = get<BasketRemoteRepository>()

        // Resolves the one eagerly built ShopCartViewModel, so the basket repository and every
        // other UserProfileStore lookup share the same instance.
        val userProfileStore = get<UserProfileStore>()

        BasketSyncRepository(
            coroutineContext = coroutineContext,
            basketRemote = basketRemoteRepository,
            shopStateProvider = userProfileStore
        )
    }
}
