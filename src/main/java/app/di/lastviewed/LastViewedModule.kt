package app.di.lastviewed

import android.content.Context
import android.content.res.Resources
import app.loyalty.productimage.AlviLiaImageAdapter
import app.loyalty.productimage2.ProductImageBinder
import app.loyalty2.LoyaltyTracking
import app.res.KatanaApplication
import registry.DefinitionRegistry
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2

fun createModule(): b_2 {
    return b_2(
        listOf(
            createLastViewedDefinition(),
        ),
        listOf(
            KatanaApplication.component()
        )
    )
}

private fun createLastViewedDefinition() = n_2 {
    DefinitionRegistry.declare(
        this, LoyaltyTracking::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            LoyaltyTracking()
        }
    )

    DefinitionRegistry.declare(
        this, AlviLiaImageAdapter::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            AlviLiaImageAdapter()
        }
    )

    DefinitionRegistry.declare(
        this, ProductImageBinder::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            // The binder needs Android resources, so they come from the context looked up under
            // the APPLICATION_CONTEXT name. That string must match the name the context is
            // declared with, or the lookup cannot find it.
            val resources: Resources = (component().f(
                m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true
            ).a() as Context).resources
            ProductImageBinder(resources)
        }
    )
}
