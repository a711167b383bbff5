/*
 * Shows the offline bottom sheet as Compose content inside a rounded-top bottom sheet dialog and
 * hands it a navigator and a SideDetectionViewModel. The view model comes from a ViewModelProvider
 * scoped to the hosting activity, whose factory pulls the instance from the TalvoRixInjection
 * component, so the sheet gets the same instance as anything else that requests that class from
 * the same activity.
 */
package de.mineto.app.talvorix.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import di.TalvoRixInjection
import viewmodel.ViewModelProviderFactory
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import retry.SideDetectionViewModel
import talvorix.TalvoRixOfflineBottomSheet

class TalvoRixOfflineBottomSheetDialogFragment : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * Lazy because findNavController needs the fragment attached to a navigation host; first
     * access happens inside composition, after onCreateView has run.
     */
    private val navigator by lazy { AppNavigator(findNavController()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView =
        ComposeView(requireContext()).apply {
            // The component is looked up once per view creation and captured by the factory lambda
            // below, which the provider calls only when the activity's store holds no
            // SideDetectionViewModel yet.
            val component = TalvoRixInjection.component()
            setContentWithAppTheme {
                TalvoRixOfflineBottomSheet(
                    navigator,
                    ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // Resolves the activity scoped view model from the Katana component by its qualifier
                            component.context().resolve(
                                Key.of(
                                    ViewModel::class.java,
                                    QualifierFactory.create(SideDetectionViewModel::class.java, null)
                                ),
                                false
                            ).value as ViewModel
                        }
                    ).get(SideDetectionViewModel::class.java)
                )
            }
        }
}
