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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Module declaring DockWidget components.
 */
fun createModule(): b_2 =
    b_2(
        listOf(createDefinitions()),
        listOf(KatanaApplication.component())
    )

/**
 * The named definitions share a type with other definitions, so each name string must match the
 * lookup in the provide functions exactly.
 */
private fun createDefinitions() =
    n_2 {
        DefinitionRegistry.declare(
            this,
            JsonAdapter::class.java,
            "ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER",
            false,
            f_2.a_2.FACTORY,
            g_2(ModuleScope::provideMilaTecAdapter)
        )
        DefinitionRegistry.declare(
            this,
            AdapterHolder::class.java,
            "ORDERED_DOCK_WIDGET_TYPE_WRITER",
            false,
            f_2.a_2.FACTORY,
            g_2(ModuleScope::provideMilaTecWriter)
        )
        DefinitionRegistry.declare(
            this,
            JsonTransformer::class.java,
            "ORDERED_DOCK_WIDGET_TYPE_READER",
            false,
            f_2.a_2.FACTORY,
            g_2(ModuleScope::provideMilaTecReader)
        )
        // Registered without a name, and provideDockWidgetUseCase looks it up with null to match.
        DefinitionRegistry.declare(
            this,
            StorageGateway::class.java,
            null,
            false,
            f_2.a_2.FACTORY,
            g_2(ModuleScope::provideDockWidgetRepository)
        )
        DefinitionRegistry.declare(
            this,
            LocalHolder::class.java,
            null,
            false,
            f_2.a_2.FACTORY,
            g_2(ModuleScope::provideDockWidgetUseCase)
        )
    }

private fun ModuleScope.provideMilaTecAdapter(): JsonAdapter<OrderedMilaTec> =
    (component().f(m_2.b(Moshi::class.java, null), true).a() as Moshi)
        .adapter(OrderedMilaTec::class.java)

/**
 * The cast is unchecked because the generic type is erased at runtime. Only the name ties this
 * definition to OrderedMilaTec, so a wrong element type fails only later, when it is used.
 */
@Suppress("UNCHECKED_CAST")
private fun ModuleScope.provideMilaTecWriter(): AdapterHolder<OrderedMilaTec> =
    AdapterHolder(
        adapter = component().f(
            m_2.b(JsonAdapter::class.java, "ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER"),
            true
        ).a() as JsonAdapter<OrderedMilaTec>
    )

/**
 * The reader and the writer resolve the same ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER definition, so
 * both handle OrderedMilaTec.
 */
@Suppress("UNCHECKED_CAST")
private fun ModuleScope.provideMilaTecReader(): JsonTransformer =
    JsonTransformer(
        adapter = component().f(
            m_2.b(JsonAdapter::class.java, "ORDERED_DOCK_WIDGET_TYPE_JSON_ADAPTER"),
            true
        ).a() as JsonAdapter<Any>
    )

/**
 * The writer and reader are found by name. Renaming either registration without changing it here
 * breaks the lookup, because both are registered under the same types elsewhere.
 */
private fun ModuleScope.provideDockWidgetRepository(): StorageGateway =
    StorageGateway(
        storage = component().f(m_2.b(EntryStore::class.java, null), true).a() as EntryStore,
        writer = component().f(m_2.b(AdapterHolder::class.java, "ORDERED_DOCK_WIDGET_TYPE_WRITER"), true)
            .a() as AdapterHolder<*>,
        reader = component().f(m_2.b(JsonTransformer::class.java, "ORDERED_DOCK_WIDGET_TYPE_READER"), true)
            .a() as JsonTransformer
    )

private fun ModuleScope.provideDockWidgetUseCase(): LocalHolder =
    LocalHolder(
        local = component().f(m_2.b(StorageGateway::class.java, null), true).a() as StorageGateway
    )
