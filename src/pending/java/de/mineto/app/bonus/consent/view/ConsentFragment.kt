package de.mineto.app.bonus.consent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import bonusconsentvm.CalroTorViewModel
import consentargs.ConsentArguments
import consentdi.consentComponent
import consentui.ConsentView
import consentvm.ConsentViewModel

import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment

import navigation.AppNavigator

import org.rewedigital.katana.androidx.viewmodel.activityViewModel
import org.rewedigital.katana.androidx.viewmodel.viewModel

/**
 * [FullScreenFragment] to display the consent view.
 */
internal class ConsentFragment : FullScreenFragment() {

    override fun getScreenType() = ScreenType.Fullscreen()

    /**
     * Lazy because findNavController and arguments only work once the fragment is attached, which
     * is not yet true at construction.
     */
    private val navigator by lazy { navigatorOf(this) }
    private val flagOne by lazy { flagOneOf(this) }
    private val flagTwo by lazy { flagTwoOf(this) }

    companion object {
        private fun navigatorOf(fragment: ConsentFragment) = AppNavigator(fragment.findNavController())

        private fun flagOneOf(fragment: ConsentFragment) = ConsentArguments.flagOne(fragment.arguments)

        private fun flagTwoOf(fragment: ConsentFragment) = ConsentArguments.flagTwo(fragment.arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Resolved once per view creation, outside the composable block, so recomposition
            // reuses the same scope.
            val scope = consentComponent()

            setContentWithAppTheme {
                val consentViewModel = scope.viewModel<ConsentViewModel>(this@ConsentFragment)
                // Activity-scoped, so this instance is shared with other activity-scoped users in
                // the same activity and outlives this fragment.
                val calroTorViewModel = scope.activityViewModel<CalroTorViewModel>(this@ConsentFragment)

                ConsentView(
                    checkedFlagOne = flagOne,
                    checkedFlagTwo = flagTwo,
                    navigator = navigator,
                    consentViewModel = consentViewModel,
                    calroTorViewModel = calroTorViewModel,
                    cookiePreferenceManager = scope.instance()
                )
            }
        }
    }
}
