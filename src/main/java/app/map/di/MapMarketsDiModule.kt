package app.map.di

import app.category.picker.CategoryAdapter
import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import productfilter.FilterViewModel
import tracking.MyProductsFilterTracker

/**
 * My products' filter page's component (ShopMyProductsFilterFragment): its view model, the categories' adapter and
 * its tracker, over the app's graph. One component per page.
 */
object MapMarketsDiModule {

    internal fun createModule(): Component = Component(
        modules = listOf(
            Module {
                viewModel { FilterViewModel() }
                factory { CategoryAdapter() }
                factory { MyProductsFilterTracker() }
            }
        ),
        dependsOn = listOf(KatanaApplication.component())
    )
}
