package di3

import common.CommonComponent
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.dsl.factory

/**
 * Combines the factory module with CommonComponent.create() into one b_2.
 */
fun createAppModule(): b_2 {
    return b_2(
        listOf(
            createFactoryModule(),
        ),
        listOf(
            CommonComponent.create()
        )
    )
}

private fun createFactoryModule() = Module {
    factory { HubNavigationTracker() }
}
