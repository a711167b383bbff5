/*
 * Shows a settings screen of four personal-data topics: information, transfer, deletion and
 * protection. Each topic's click area opens web content with a fixed title and a URL from a view
 * model. The view is bound in onViewCreated, and only then are the toolbar and click areas wired,
 * because both read the binding. The navigator and view model are created on first use, which is
 * the first back press or click. Each resume clears the activity's dismiss action.
 */
package de.mineto.app.datamanagement.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.main.BaseNavActivity
import app.res.KatanaApplication
import navigation.FragmentNavigator
import autoclear.autoCleared as viewBinding
import clickarea.ClickAreaHandler
import databinding.FragmentPersonalDataManagementBinding
import org.rewedigital.katana.Key
import settingsres.SettingsLayout
import settingsres.SettingsString
import personaldata.PersonalDataViewModel

class PersonalDataManagementFragment : Fragment(SettingsLayout.fragmentPersonalDataManagement) {

    /**
     * Lazy because findNavController needs the fragment attached to its navigation host, which is
     * only certain once the user can press back or click.
     */
    private val navigator: FragmentNavigator by lazy { FragmentNavigator(findNavController()) }
    private var binding: FragmentPersonalDataManagementBinding by viewBinding()

    private val clickAreaHandler = ClickAreaHandler()

    /**
     * Resolved from the application-wide Katana component on the first URL request, not at
     * fragment construction; the cast throws if the resolved value is not a PersonalDataViewModel.
     */
    private val viewModel: PersonalDataViewModel by lazy {
        KatanaApplication.component().context()
            .resolve(Key.of(PersonalDataViewModel::class.java, null), false)
            .value as PersonalDataViewModel
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from one of the opened web pages, not only on
        // first display.
        BaseNavActivity.clearDismissAction()
    }

    override fun onViewCreated(fragmentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(fragmentView, savedInstanceState)

        // Must be assigned before the two setup calls below, since both dereference the binding.
        binding = FragmentPersonalDataManagementBinding.bind(fragmentView)
        setupToolbar()
        setupClickAreas()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { navigator.back() }
    }

    private fun setupClickAreas() {
        with(binding) {
            // The callbacks passed below are listed in the same order as these areas (information,
            // transfer, deletion, protection); keep both lists aligned when adding or reordering a
            // topic.
            val clickAreas = ClickAreaHandler.ClickAreas(
                dataInformationClickArea,
                dataTransferClickArea,
                dataDeletionClickArea,
                dataProtectionClickArea
            )

            clickAreaHandler.setUp(
                clickAreas,
                ClickAreaHandler.Callbacks(
                    {
                        // The URL is read from the view model at click time rather than at setup,
                        // and all four topics pass the same trailing true flag.
                        navigator.openWebContent(
                            resources,
                            SettingsString.dataInformationTitle,
                            viewModel.dataInformationUrl(),
                            true
                        )
                    },
                    {
                        navigator.openWebContent(
                            resources,
                            SettingsString.dataTransferTitle,
                            viewModel.dataTransferUrl(),
                            true
                        )
                    },
                    {
                        navigator.openWebContent(
                            resources,
                            SettingsString.dataDeletionTitle,
                            viewModel.dataDeletionUrl(),
                            true
                        )
                    },
                    {
                        navigator.openWebContent(
                            resources,
                            SettingsString.dataProtectionTitle,
                            viewModel.dataProtectionUrl(),
                            true
                        )
                    })
            )
        }
    }
}
