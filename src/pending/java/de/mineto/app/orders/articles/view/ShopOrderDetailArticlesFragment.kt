/*
 * Full-screen fragment that renders an order's article list with Compose. It lazily builds an
 * articles component and resolves two things from it: the screen dependencies and a view model.
 * The view model is stored in the hosting activity's ViewModelProvider, so fragments of the same
 * activity share one instance. A FragmentNavigator wraps the navigation controller. The back
 * action first marks the view model inactive and then navigates back.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

class ShopOrderDetailArticlesFragment : FullScreenFragment() {

    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy, so findNavController is only called on first use, inside the composed content after
     * the view exists.
     */
    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(findNavController())
    }

    /**
     * One component per fragment instance, used for both the dependencies and the view model
     * lookups.
     */
    private val scope: Component by lazy {
        ArticlesComponent.create()
    }

    private val dependencies: ArticlesDependencies by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, ArticlesDependencies::class.java, null, null, null, 12, null),
            false, null, 4, null
        ).value as ArticlesDependencies
    }

    // View model shared with the hosting activity
    private val viewModel: ShopOrderArticlesViewModel by lazy {
        val component = scope
        // Because the view model is scoped to the activity, this factory runs only when the
        // activity holds no ShopOrderArticlesViewModel yet. A later fragment therefore reuses the
        // instance built from the first fragment's component.
        ViewModelProvider(requireActivity(), ViewModelFactory {
            ComponentContext.resolve(
                component.context(),
                Key.of(Key.Companion, ViewModel::class.java, ViewModelKeys.create(ShopOrderArticlesViewModel::class.java, null), null, null, 12, null),
                false, null, 4, null
            ).value as ViewModel
        }).get(ShopOrderArticlesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // setActive(false) is called before navigateBack, so the shared view model is
                // marked inactive before this screen leaves.
                ShopArticlesScreen(viewModel = viewModel, dependencies = dependencies, navigator = navigator, back = {
                    viewModel.setActive(false)
                    navigator.navigateBack()
                })
            }
        }
    }

}
