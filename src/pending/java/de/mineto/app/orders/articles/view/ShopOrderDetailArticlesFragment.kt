package de.mineto.app.orders.articles.view

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import articlesdependencies.ArticlesDependencies
import articlesdi.ArticlesComponent
import articlesui.ShopArticlesScreen
import articlesviewmodel.ShopOrderArticlesViewModel
import de.mineto.app.style.view.fragment.FullScreenFragment
import ordernavigation.FragmentNavigator
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

class ShopOrderDetailArticlesFragment : FullScreenFragment() {

    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy because the nav controller is available only once the fragment is attached; first use
     * is inside the composed content.
     */
    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(findNavController())
    }

    /**
     * One component per fragment instance serves both the dependencies and the view model factory.
     */
    private val scope: b_2 by lazy {
        ArticlesComponent.create()
    }

    private val dependencies: ArticlesDependencies by lazy {
        c_2.f(
            scope.f(),
            m_2.b_2.b(m_2.a, ArticlesDependencies::class.java, null, null, null, 12, null),
            false, null, 4, null
        ).a() as ArticlesDependencies
    }

    // View model shared with the hosting activity
    private val viewModel: ShopOrderArticlesViewModel by lazy {
        val component = scope
        // Activity scope means every fragment of the same activity asking for this class receives
        // the same instance.
        ViewModelProvider(requireActivity(), ViewModelFactory {
            c_2.f(
                component.f(),
                m_2.b_2.b(m_2.a, ViewModel::class.java, ViewModelKeys.create(ShopOrderArticlesViewModel::class.java, null), null, null, 12, null),
                false, null, 4, null
            ).a() as ViewModel
        }).get(ShopOrderArticlesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The shared model outlives this fragment, so it is marked inactive before
                // leaving.
                ShopArticlesScreen(viewModel = viewModel, dependencies = dependencies, navigator = navigator, back = {
                    viewModel.setActive(false)
                    navigator.navigateBack()
                })
            }
        }
    }

}
