package app.di.modules3

import android.os.Bundle
import app.navigation.search.SearchNavigator
import app.search.mapper.SearchParametersMapper
import app.sorting.SortingViewModel
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

fun createSearchModule(bundle: Bundle) = n_2 {
    registerSearchDefinitions(bundle, this)
}

private fun registerSearchDefinitions(bundle: Bundle, module: o_2) {
    yE.a_2.a(
        module, String::class.java, "SEARCH_SORTING_VALUE_KEY", false, f_2.a_2.SINGLETON,
        g_2 {
            provideSortingValue(
                bundle,
                this
            )
        }
    )

    yE.a_2.a(module, SearchParametersMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        provideSearchRepository(this)
    })
    yE.a_2.a(
        module, SortingViewModel::class.java, wE.a_2.a(SortingViewModel::class.java, null), false,
        f_2.a_2.FACTORY, g_2 { provideSearchViewModel(this) }
    )
}

private fun provideSearchViewModel(scope: xE.a_2): SortingViewModel {
    return SortingViewModel().also {
        // The resolved value is cast to String, and any other type throws ClassCastException.
        it.sorting =
            scope.a().f(m_2.b(String::class.java, "SEARCH_SORTING_VALUE_KEY"), true)
                .a() as String
    }
}

private fun provideSearchRepository(scope: xE.a_2) = SearchParametersMapper()

/**
 * The value comes from the bundle passed to createSearchModule, not from the scope.
 */
private fun provideSortingValue(bundle: Bundle, scope: xE.a_2) =
    SearchNavigator.RecipeArgumentsReader.readSortingValue(bundle)
