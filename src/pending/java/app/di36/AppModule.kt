/*
 * Builds a Katana dependency module for preferences, settings and local object-box storage. The
 * entry store and the internal BoxStore are singletons, and so are the four boxes resolved from
 * that store. AppPreferences and SettingsRepository are factories, so a new instance is built on
 * each resolution. The named context and shared preferences that the providers depend on must be
 * resolvable from the same resolver, because this module doesn't declare them.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import scope.ModuleScope
import settings.SettingsRepository

object AppModule {

    /**
     * Lets Java callers write AppModule.module(). Each call builds a new Module.
     */
    @JvmStatic
    fun module(): Module {
        return Module {
            registerDefinitions()
        }
    }

    // Each entry registers a type, an optional name, its lifetime and its provider.
    private fun ModuleBindingContext.registerDefinitions() {
        DefinitionRegistry.declare(this, EntryStore::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory { provideAppInstance() })
        DefinitionRegistry.declare(this, AppPreferences::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { providePreferences() })
        DefinitionRegistry.declare(this, SettingsRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSettingsRepository() })
        DefinitionRegistry.declare(this, BoxStore::class.java, "INTERNAL_OBJECT_BOX", false, Declaration.Kind.SINGLETON, DefinitionFactory { provideBoxStore() })
        // These four entries share one class, so their names are the only thing that tells them
        // apart. Resolve sites must use these exact strings.
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "LOCAL_SELECTED_MARKET_BOX_STORE", false, Declaration.Kind.SINGLETON, DefinitionFactory { provideSelectedMarketBox() })
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "SHOPPING_LIST_ITEM_BOX_STORE", false, Declaration.Kind.SINGLETON, DefinitionFactory { provideShoppingListItemBox() })
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "LOCAL_SHOP_MARKET_BOX_STORE", false, Declaration.Kind.SINGLETON, DefinitionFactory { provideBrivoZoBox() })
        DefinitionRegistry.declare(this, io.objectbox.a_2::class.java, "LOCAL_SHOP_STATE_BOX_STORE", false, Declaration.Kind.SINGLETON, DefinitionFactory { provideShopStateBox() })
    }

    private fun ModuleScope.provideAppInstance(): EntryStore {
        return EntryStore.Builder
            .setContext(resolver.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
            .build()
    }

    private fun ModuleScope.providePreferences(): AppPreferences =
        AppPreferences(resolver.resolve(Key.of(SharedPreferences::class.java, "default_preferences"), true).value as SharedPreferences)

    private fun ModuleScope.provideSettingsRepository(): SettingsRepository =
        DefaultPreferencesWrapper(resolver.resolve(Key.of(AppPreferences::class.java, null), true).value as AppPreferences)

    private fun ModuleScope.provideBoxStore() = LocalDatabaseModel.createStoreBuilder()
        .a(resolver.resolve(Key.of(Any::class.java, "APPLICATION_CONTEXT"), true).value)
        .l("INTERNAL_OBJECT_BOX")
        .b()

    private fun ModuleScope.provideSelectedMarketBox() =
        (resolver.resolve(Key.of(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).value as BoxStore)
            .k(LocalSelectedMarket::class.java)

    private fun ModuleScope.provideShoppingListItemBox() =
        (resolver.resolve(Key.of(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).value as BoxStore)
            .k(LocalShoppingListItem::class.java)

    private fun ModuleScope.provideBrivoZoBox() =
        (resolver.resolve(Key.of(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).value as BoxStore)
            .k(LocalBrivoZo::class.java)

    private fun ModuleScope.provideShopStateBox() =
        (resolver.resolve(Key.of(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).value as BoxStore)
            .k(LocalShopState::class.java)
}
