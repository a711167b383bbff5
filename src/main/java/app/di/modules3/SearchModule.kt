package app.di.modules3

import android.os.Bundle
import app.navigation.search.SearchNavigator
import app.search.mapper.SearchParametersMapper
import app.sorting.SortingViewModel
import androidx.lifecycle.ViewModel
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import viewmodelkey.viewModelKey

fun createSearchModule(bundle: Bundle) = n_2 {
    registerSearchDefinitions(bundle, this)
}

private fun registerSearchDefinitions(bundle: Bundle, module: o_2) {
    module.declare(
        String::class.java, "SEARCH_SORTING_VALUE_KEY", false, f_2.a_2.SINGLETON,
        g_2 {
            provideSortingValue(
                bundle,
                this
            )
        }
    )

    module.declare(SearchParametersMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        provideSearchRepository(this)
    })
    module.declare(
        ViewModel::class.java, viewModelKey(SortingViewModel::class.java, null), false,
        f_2.a_2.FACTORY, g_2 { provideSearchViewModel(this) }
    )
}

private fun provideSearchViewModel(scope: ProviderDsl): SortingViewModel {
    return SortingViewModel().also {
        // The resolved value is cast to String, and any other type throws ClassCastException.
        it.setSorting(
            scope.a().f(m_2.b(String::class.java, "SEARCH_SORTING_VALUE_KEY"), true)
                .a() as String)
    }
}

private fun provideSearchRepository(scope: ProviderDsl) = SearchParametersMapper()

/**
 * The value comes from the bundle passed to createSearchModule, not from the scope.
 */
private fun provideSortingValue(bundle: Bundle, scope: ProviderDsl) =
    SearchNavigator.getSearchSorting(bundle)
