package app.di.module

import registry.register as registerDefinition
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import app.res.KatanaApplication
import app.tracking.msco.MscoTracker

/**
 * Puts the market definitions together with the application's shared modules.
 */
fun marketModule(): b_2 {
    return b_2(
        listOf(marketDefinition()),
        listOf(KatanaApplication.component())
    )
}

private fun marketDefinition() = Module {
    // The market id is read from the stored external identifier on every call.
    registerDefinition(Function0::class.java, "MARKET_ID", false, f_2.a_2.FACTORY, g_2 {
        { KatanaApplication.bundle.getString("EXTERNAL_IDENTIFIER", null) }
    })

    // The singleton receives the provider function rather than a value, so each call it makes
    // still reads the current identifier.
    registerDefinition(MscoTracker::class.java, null, false, f_2.a_2.SINGLETON, g_2 {
        MscoTracker(
            getMarketId = context.f(m_2.b(Function0::class.java, "MARKET_ID"), true).a() as Function0<String?>
        )
    })
}
