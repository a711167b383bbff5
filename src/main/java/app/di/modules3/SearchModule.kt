/*
 * Builds a Katana module for the search screen from the screen's argument Bundle.
 * createSearchModule hands its binding context to registerSearchDefinitions, which declares a
 * sorting string read from the bundle, a SearchParametersMapper and a SortingViewModel. The view
 * model's provider looks the string up by name, so both places must use the same name.
 */
package app.di.modules3

import android.os.Bundle
import app.navigation.search.SearchNavigator
import app.search.mapper.SearchParametersMapper
import app.sorting.SortingViewModel
import androidx.lifecycle.ViewModel
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl
import viewmodelkey.viewModelKey

fun createSearchModule(bundle: Bundle) = Module {
    registerSearchDefinitions(bundle, this)
}

private fun registerSearchDefinitions(bundle: Bundle, module: ModuleBindingContext) {
    // Singleton, so the sorting is read from the bundle once per module, and every view model
    // built from that module gets the same value.
    module.declare(
        String::class.java, "SEARCH_SORTING_VALUE_KEY", false, Declaration.Kind.SINGLETON,
        DefinitionFactory {
            provideSortingValue(
                bundle,
                this
            )
        }
    )

    module.declare(SearchParametersMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        provideSearchRepository(this)
    })
    // Factory, so each resolve builds a new SortingViewModel with the sorting already set.
    module.declare(
        ViewModel::class.java, viewModelKey(SortingViewModel::class.java, null), false,
        Declaration.Kind.FACTORY, DefinitionFactory { provideSearchViewModel(this) }
    )
}

private fun provideSearchViewModel(scope: ProviderDsl): SortingViewModel {
    return SortingViewModel().also {
        it.setSorting(
            scope.context.resolve(Key.of(String::class.java, "SEARCH_SORTING_VALUE_KEY"), true)
                .value as String)
    }
}

private fun provideSearchRepository(scope: ProviderDsl) = SearchParametersMapper()

private fun provideSortingValue(bundle: Bundle, scope: ProviderDsl) =
    SearchNavigator.getSearchSorting(bundle)
