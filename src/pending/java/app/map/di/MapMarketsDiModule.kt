/*
 * Builds a Katana component whose single module defines MarketsUseCase, FilterViewModel and
 * MyProductsNavigator, and which depends on the application component.
 */
package app.map.di

import app.di.dsl.factory
import app.di.viewmodel.viewModel
import app.map.interactor.MarketsUseCase
import app.navigation.shop.MyProductsNavigator
import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import productfilter.FilterViewModel

fun createModule() = Component(listOf(createDefinitions()), listOf(
    KatanaApplication.component()
))

private fun createDefinitions() = Module {
    factory { MarketsUseCase() }
    viewModel { FilterViewModel() }
    factory { MyProductsNavigator() }
}
