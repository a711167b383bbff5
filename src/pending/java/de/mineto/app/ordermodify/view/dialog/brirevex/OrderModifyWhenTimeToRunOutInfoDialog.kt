/*
 * Shows a translucent dialog whose content is drawn with Compose. The dialog creates a BrireVex
 * component, resolves a view model and an info mapper from it, maps the navigation arguments into
 * display data, and hands all of this, with the navigation controller, to TimeToRunOutDialog. The
 * view model is stored per dialog through ViewModelProvider, so it is resolved from the component
 * only when the dialog has none stored yet.
 */
package de.mineto.app.ordermodify.view.dialog.brirevex

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.R1_2
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.mineto.app.style.R
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import ordermodifyargs.OrderModifyInfoArgs
import timerunoutdi.BrireVexComponent
import timerunoutmapper.BrireVexInfoMapper
import timerunoutui.TimeToRunOutDialog
import timerunoutviewmodel.BrireVexViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

/**
 * Dialog informing the user, that the time to modify the order *will* run out
 */
class OrderModifyWhenTimeToRunOutInfoDialog : DialogFragment() {

    /**
     * Overrides DialogFragment's default theme with the app's translucent style for this dialog's
     * window.
     */
    override fun getTheme(): Int {
        return R.style.App_Theme_Translucent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Made once per onCreateView call, and shared by the view model factory and the mapper
            // lookup below.
            val scope = BrireVexComponent.create()
            setContent {
                setViewCompositionStrategy(R1_2.c_2.b)
                val dialog = this@OrderModifyWhenTimeToRunOutInfoDialog
                // View model scoped to this dialog, created from the component
                val viewModel = ViewModelProvider(dialog, ViewModelFactory {
                    // The factory runs only when this dialog has no stored BrireVexViewModel
                    // yet, so a kept instance survives recreation.
                    ComponentContext.resolve(
                        scope.context(),
                        Key.of(Key.Companion, ViewModel::class.java, ViewModelKeys.create(BrireVexViewModel::class.java, null), null, null, 12, null),
                        false, null, 4, null
                    ).value as ViewModel
                }).get(BrireVexViewModel::class.java)
                // The mapper is taken straight from the component rather than stored through
                // ViewModelProvider, so it is not kept when the dialog is recreated.
                val mapper = ComponentContext.resolve(
                    scope.context(),
                    Key.of(Key.Companion, BrireVexInfoMapper::class.java, null, null, null, 12, null),
                    false, null, 4, null
                ).value as BrireVexInfoMapper
                // The dialog's arguments are parsed by OrderModifyInfoArgs.fromBundle and then
                // mapped. The dialog must therefore be opened with arguments that fromBundle
                // accepts. The navigation controller is passed so the composable can navigate.
                TimeToRunOutDialog(
                    viewModel,
                    dialog.findNavController(),
                    mapper.map(OrderModifyInfoArgs.fromBundle(dialog.arguments))
                )
            }
        }
    }

}
