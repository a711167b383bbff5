/*
 * Builds a component whose own module registers factories for two mappers and a list item adapter,
 * with the application component as its dependency. Being factories, each lookup runs its provider
 * again and returns a new instance.
 */
package app.di.listing

import android.content.res.Resources
import app.solrelix.mapper.ParcelableRecallMapper
import app.solrelix.mapper.LanteDexListItemsMapper
import app.res.KatanaApplication
import de.mineto.app.style.view.listitem.common.view.ListItemAdapter
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.compact.factory
import org.rewedigital.katana.dsl.get

fun createModule(): Component {
    return Component(
        listOf(createDefinitionsModule()),
        listOf(KatanaApplication.component())
    )
}

private fun createDefinitionsModule(): Module {
    return Module { registerDefinitions() }
}

private fun ModuleBindingContext.registerDefinitions() {
    factory { provideParcelableRecallMapper() }
    factory { provideLanteDexListItemsMapper() }

    factory { provideListItemAdapter() }
}

private fun ProviderDsl.provideParcelableRecallMapper() = ParcelableRecallMapper()

/**
 * The Resources named "APP_RESOURCES" is not bound in this module, so it must resolve through the
 * application component dependency.
 */
private fun ProviderDsl.provideLanteDexListItemsMapper(): LanteDexListItemsMapper {
    return LanteDexListItemsMapper(
        get<Resources>(name = "APP_RESOURCES")
    )
}

private fun ProviderDsl.provideListItemAdapter(): ListItemAdapter {
    return ListItemAdapter()
}
