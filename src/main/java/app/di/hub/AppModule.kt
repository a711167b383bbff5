/*
 * Builds the Katana component for the hub. Its own module hands out HubNavigationTracker, and the
 * application component and the MilaTec module are passed in as dependencies.
 */
package app.di.hub

import app.res.KatanaApplication
import app.milatec.createModule as createMilaTecModule
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

fun createModule(): Component =
    Component(
        listOf(
            createViewModelDefinition(),
        ),
        listOf(
            KatanaApplication.component(),
            createMilaTecModule(),
        ),
    )

private fun createViewModelDefinition(): Module =
    Module {
        // factory creates a new tracker for each injection instead of sharing one instance.
        factory { HubNavigationTracker() }
    }
