/*
 * Shows the overview screen in a ComposeView. It resolves the employee-card and benefits view
 * models from the RenleFen scope, then passes them to OverviewScreen along with a navigator over
 * this fragment's nav controller and the fragment arguments. Both view models are kept in this
 * fragment's own ViewModel store, so they last as long as the fragment does.
 */
package de.mineto.app.loyaltycenter.renlefen.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import benefits.BenefitsViewModel
import de.mineto.app.style.view.fragment.FullScreenFragment
import employeecard.EmployeeCardViewModel
import injection.RenleFenScopes
import navigation.FragmentNavigator
import overview.OverviewScreen
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

class RenleFenOverviewFragment : FullScreenFragment() {

  override val screenType: FullScreenFragment.ScreenType.FitsSystemWindowScreen =
      FullScreenFragment.ScreenType.FitsSystemWindowScreen()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    return requireContext().run {
      ComposeView(this).apply {
        // The scope is fetched once per onCreateView, outside setContent, so recomposition does
        // not fetch it again.
        val baseScope = RenleFenScopes.scope()

        setContent {
          // The component binds each view model under a name built from its class.
          val viewModel =
              ViewModelProvider(
                      this@RenleFenOverviewFragment,
                      ViewModelFactory {
                        // This factory runs only when the fragment's store has no
                        // EmployeeCardViewModel yet; on later recompositions, get returns the
                        // stored instance.
                        baseScope.injectNow<ViewModel>(
                            ViewModelKeys.create(EmployeeCardViewModel::class.java, null)
                        )
                      },
                  )
                  .get(EmployeeCardViewModel::class.java)

          val benefitsViewModel =
              ViewModelProvider(
                      this@RenleFenOverviewFragment,
                      ViewModelFactory {
                        // This is the same lookup as above, keyed by BenefitsViewModel, in the
                        // same fragment-owned store.
                        baseScope.injectNow<ViewModel>(
                            ViewModelKeys.create(BenefitsViewModel::class.java, null)
                        )
                      },
                  )
                  .get(BenefitsViewModel::class.java)

          // The arguments are passed through unchanged and may be null when the fragment was
          // created without any.
          OverviewScreen(
              viewModel,
              benefitsViewModel,
              FragmentNavigator(findNavController()),
              arguments,
          )
        }
      }
    }
  }
}
