/*
 * Builds a dependency-injection component whose one module registers a market-id supplier and a
 * singleton MscoTracker that resolves it, with the application component as its dependency.
 */
package app.di.module

import registry.register as registerDefinition
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import app.res.KatanaApplication
import app.tracking.msco.MscoTracker

fun marketModule(): Component {
    return Component(
        listOf(marketDefinition()),
        listOf(KatanaApplication.component())
    )
}

private fun marketDefinition() = Module {
    // The market id is read from the stored external identifier on every call.
    registerDefinition(Function0::class.java, "MARKET_ID", false, Declaration.Kind.FACTORY, DefinitionFactory {
        { KatanaApplication.bundle.getString("EXTERNAL_IDENTIFIER", null) }
    })

    // As a singleton, the tracker is built once and holds the resolved function; since each call
    // of that function reads the bundle again, the tracker still sees later identifier changes.
    registerDefinition(MscoTracker::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory {
        MscoTracker(
            getMarketId = context.resolve(Key.of(Function0::class.java, "MARKET_ID"), true).value as Function0<String?>
        )
    })
}
