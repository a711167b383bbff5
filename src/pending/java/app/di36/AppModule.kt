package app.di36

import android.content.Context
import android.content.SharedPreferences
import app.localdb.schema.LocalDatabaseModel
import app.preferences.impl.DefaultPreferencesWrapper
import app.preferences2.AppPreferences
import app.storage.entry.EntryStore
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarket
import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZo
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopState
import de.mineto.app.repository.shoppinglist.item.local.model.LocalShoppingListItem
import registry.DefinitionRegistry
import io.objectbox.BoxStore
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import scope.ModuleScope
import settings.SettingsRepository

object AppModule {

    @JvmStatic
    fun module(): n_2 {
        return n_2 {
            registerDefinitions()
        }
    }

    // Each entry registers a type, an optional name, its lifetime and its provider.
    private fun o_2.registerDefinitions() {
        DefinitionRegistry.declare(this, EntryStore::class.java, null, false, f_2.a_2.SINGLETON, g_2 { provideAppInstance() })
        // This is registered as FACTORY, so each request builds a new AppPreferences around
        // whatever is registered as "default_preferences".
        DefinitionRegistry.declare(this, AppPreferences::class.java, null, false, f_2.a_2.FACTORY, g_2 { providePreferences() })
        DefinitionRegistry.declare(this, SettingsRepository::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSettingsRepository() })
        // The store is a singleton registered under "INTERNAL_OBJECT_BOX". The four box providers
        // below look it up by that exact name, so renaming it here breaks all of them.
        DefinitionRegistry.declare(this, BoxStore::class.java, "INTERNAL_OBJECT_BOX", false, f_2.a_2.SINGLETON, g_2 { provideBoxStore() })
        // These four entries share one type and differ only by name. Each name must stay unique,
        // and callers must ask for the box by the same string.
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "LOCAL_SELECTED_MARKET_BOX_STORE", false, f_2.a_2.SINGLETON, g_2 { provideSelectedMarketBox() })
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "SHOPPING_LIST_ITEM_BOX_STORE", false, f_2.a_2.SINGLETON, g_2 { provideShoppingListItemBox() })
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "LOCAL_SHOP_MARKET_BOX_STORE", false, f_2.a_2.SINGLETON, g_2 { provideBrivoZoBox() })
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "LOCAL_SHOP_STATE_BOX_STORE", false, f_2.a_2.SINGLETON, g_2 { provideShopStateBox() })
    }

    private fun ModuleScope.provideAppInstance(): EntryStore {
        return EntryStore.Builder
            .setContext(resolver.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
            .build()
    }

    private fun ModuleScope.providePreferences(): AppPreferences =
        AppPreferences(resolver.f(m_2.b(SharedPreferences::class.java, "default_preferences"), true).a() as SharedPreferences)

    /**
     * The lookup uses a null name, so it matches the unnamed AppPreferences registration above.
     */
    private fun ModuleScope.provideSettingsRepository(): SettingsRepository =
        DefaultPreferencesWrapper(resolver.f(m_2.b(AppPreferences::class.java, null), true).a() as AppPreferences)

    private fun ModuleScope.provideBoxStore() = LocalDatabaseModel.createStoreBuilder()
        .a(resolver.f(m_2.b(Any::class.java, "APPLICATION_CONTEXT"), true).a())
        .l("INTERNAL_OBJECT_BOX")
        .b()

    /**
     * Each box provider resolves the same singleton store and asks it for the box of one entity
     * class.
     */
    private fun ModuleScope.provideSelectedMarketBox() =
        (resolver.f(m_2.b(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).a() as BoxStore)
            .k(LocalSelectedMarket::class.java)

    private fun ModuleScope.provideShoppingListItemBox() =
        (resolver.f(m_2.b(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).a() as BoxStore)
            .k(LocalShoppingListItem::class.java)

    private fun ModuleScope.provideBrivoZoBox() =
        (resolver.f(m_2.b(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).a() as BoxStore)
            .k(LocalBrivoZo::class.java)

    private fun ModuleScope.provideShopStateBox() =
        (resolver.f(m_2.b(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).a() as BoxStore)
            .k(LocalShopState::class.java)
}
