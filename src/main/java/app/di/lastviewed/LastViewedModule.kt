/*
 * Builds a component whose module declares loyalty tracking, an image adapter and a product image
 * binder, with the application component as its only dependency. Every definition is a FACTORY, so
 * each resolve returns a new object.
 */
package app.di.lastviewed

import android.content.Context
import android.content.res.Resources
import app.loyalty.productimage.AlviLiaImageAdapter
import app.loyalty.productimage2.ProductImageBinder
import app.loyalty2.LoyaltyTracking
import app.res.KatanaApplication
import registry.DefinitionRegistry
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module

/**
 * The application component is the fallback for keys not declared here, such as the application
 * Context.
 */
fun createModule(): Component {
    return Component(
        listOf(
            createLastViewedDefinition(),
        ),
        listOf(
            KatanaApplication.component()
        )
    )
}

private fun createLastViewedDefinition() = Module {
    DefinitionRegistry.declare(
        this, LoyaltyTracking::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            LoyaltyTracking()
        }
    )

    DefinitionRegistry.declare(
        this, AlviLiaImageAdapter::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            AlviLiaImageAdapter()
        }
    )

    DefinitionRegistry.declare(
        this, ProductImageBinder::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            // Takes Resources from the Context qualified "APPLICATION_CONTEXT", which must come
            // from the application component because this module does not declare it.
            val resources: Resources = (component().resolve(
                Key.of(Context::class.java, "APPLICATION_CONTEXT"), true
            ).value as Context).resources
            ProductImageBinder(resources)
        }
    )
}
