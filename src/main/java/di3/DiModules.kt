/*
 * Sets up the app's Katana dependency graph from one local module plus the common component.
 */
package di3

import common.CommonComponent
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

/**
 * Combines the factory module with CommonComponent.create() into one Component.
 */
fun createAppModule(): Component {
    // The first list holds this component's own modules and the second the components it depends
    // on.
    return Component(
        listOf(
            createFactoryModule(),
        ),
        listOf(
            CommonComponent.create()
        )
    )
}

private fun createFactoryModule() = Module {
    // factory creates a new HubNavigationTracker on every lookup.
    factory { HubNavigationTracker() }
}
