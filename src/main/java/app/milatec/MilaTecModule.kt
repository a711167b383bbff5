/*
 * Builds a dependency-injection component that wires JSON conversion for OrderedMilaTec into a
 * storage gateway and a holder on top of it. One Moshi adapter definition feeds both a writer and
 * a reader. Those two, plus an EntryStore, feed StorageGateway, and LocalHolder wraps the gateway.
 * Moshi and EntryStore are not declared in this module, so they must be found through
 * KatanaApplication.component(), which createModule passes as the component's dependency list.
 * Every definition is declared as FACTORY, so each resolution runs its provider again.
 */
package app.milatec

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.data.local.LocalHolder
import registry.DefinitionRegistry
import scope.ModuleScope
import app.res.KatanaApplication
import app.storage.StorageGateway
import app.storage.entry.EntryStore
import de.mineto.app.repository.dock.widgettype.local.model.OrderedMilaTec
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Module declaring DockWidget components.
 */
fun createModule(): Component =
    Component(
        listOf(createDefinitions()),
        listOf(KatanaApplication.component())
    )

/**
 * Each declaration pairs a class key and an optional name with a provider reference. The provider
 * runs only when that key is resolved, so the order of declarations does not limit which keys a
 * provider may look up.
 */
private fun createDefinitions() =
    Module {
        // This is a named definition. The writer and reader providers look it up by this exact
        // string, so renaming it here means renaming it in both of them.
        DefinitionRegistry.declare(
            this,
            JsonAdapter::class.java,
            "ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER",
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideMilaTecAdapter)
        )
        DefinitionRegistry.declare(
            this,
            AdapterHolder::class.java,
            "ORDERED_DOCK_WIDGET_TYPE_WRITER",
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideMilaTecWriter)
        )
        DefinitionRegistry.declare(
            this,
            JsonTransformer::class.java,
            "ORDERED_DOCK_WIDGET_TYPE_READER",
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideMilaTecReader)
        )
        // It is declared without a name, so any lookup of StorageGateway with a null name, such as
        // the one in provideDockWidgetUseCase, gets this definition.
        DefinitionRegistry.declare(
            this,
            StorageGateway::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideDockWidgetRepository)
        )
        DefinitionRegistry.declare(
            this,
            LocalHolder::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideDockWidgetUseCase)
        )
    }

/**
 * Takes Moshi from the dependency component and asks it for an adapter bound to OrderedMilaTec.
 * The return type keeps the generic, but the registry key is only the raw JsonAdapter class plus
 * the name.
 */
private fun ModuleScope.provideMilaTecAdapter(): JsonAdapter<OrderedMilaTec> =
    (component().resolve(Key.of(Moshi::class.java, null), true).value as Moshi)
        .adapter(OrderedMilaTec::class.java)

/**
 * The cast is unchecked because the generic type is erased at runtime. Only the name ties this
 * definition to OrderedMilaTec, so a wrong element type fails only later, when it is used.
 */
@Suppress("UNCHECKED_CAST")
private fun ModuleScope.provideMilaTecWriter(): AdapterHolder<OrderedMilaTec> =
    AdapterHolder(
        adapter = component().resolve(
            Key.of(JsonAdapter::class.java, "ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER"),
            true
        ).value as JsonAdapter<OrderedMilaTec>
    )

/**
 * The reader and the writer resolve the same ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER definition, so
 * both handle OrderedMilaTec.
 */
@Suppress("UNCHECKED_CAST")
private fun ModuleScope.provideMilaTecReader(): JsonTransformer =
    JsonTransformer(
        adapter = component().resolve(
            Key.of(JsonAdapter::class.java, "ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER"),
            true
        ).value as JsonAdapter<Any>
    )

/**
 * Resolves three dependencies by key. The writer is cast to AdapterHolder<*>, so the gateway
 * receives it without its OrderedMilaTec element type.
 */
private fun ModuleScope.provideDockWidgetRepository(): StorageGateway =
    StorageGateway(
        storage = component().resolve(Key.of(EntryStore::class.java, null), true).value as EntryStore,
        writer = component().resolve(Key.of(AdapterHolder::class.java, "ORDERED_DOCK_WIDGET_TYPE_WRITER"), true)
            .value as AdapterHolder<*>,
        reader = component().resolve(Key.of(JsonTransformer::class.java, "ORDERED_DOCK_WIDGET_TYPE_READER"), true)
            .value as JsonTransformer
    )

/**
 * Because every definition here is a FACTORY, each LocalHolder built by this provider triggers a
 * fresh StorageGateway, writer, reader and adapter.
 */
private fun ModuleScope.provideDockWidgetUseCase(): LocalHolder =
    LocalHolder(
        local = component().resolve(Key.of(StorageGateway::class.java, null), true).value as StorageGateway
    )
