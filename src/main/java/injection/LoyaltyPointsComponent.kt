package injection

import android.content.Context
import app.di45.createAppModules
import app.loyalty.productimage.AlviLiaImageAdapter
import app.loyalty.productimage2.ProductImageBinder
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * A loyalty product's details: the loyalty points' modules (its tracking among them) and the product's image
 * binder and pager adapter.
 */
fun createLoyaltyPointsComponent(): Component = Component(
    listOf(
        Module {
            factory { ProductImageBinder(get<Context>("APPLICATION_CONTEXT").resources) }
            factory { AlviLiaImageAdapter() }
        }
    ),
    listOf(createAppModules())
)
