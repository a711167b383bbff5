package de.mineto.app.ordermodify.view.dialog.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import arguments.OrderModifyInfoArguments
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import injection.OrderModifyInjector
import mapper.OrderModifyInfoMapper
import screen.OrderModifyInfoScreen
import viewmodel.OrderModifyInfoViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelname.ViewModelNames

/**
 * Dialog that renders the order modification info screen in Compose on a translucent theme.
 */
class OrderModifyInfoDialog : DialogFragment() {

    /**
     * Applies the translucent app theme.
     *
     * @return The style resource to apply to the dialog.
     */
    override fun getTheme() = R.style.App_Theme_Translucent

    /**
     * Creates the view hierarchy associated with the fragment.
     *
     * @param inflater The [LayoutInflater] object that can be used to inflate any views in the fragment.
     * @param container An optional view to which the fragment's UI should be attached.
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     *
     * @return The view for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = ComposeView(requireContext())
        // A new component is created each time the view is created. The view model factory and the
        // mapper below share it.
        val component = OrderModifyInjector.createComponent()
        view.setContent {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView is detached.
            view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            AppTheme {
                // Provides the view model from the component.
                val factory = ViewModelFactory {
                    component.injectNow<ViewModel>(ViewModelNames.of(OrderModifyInfoViewModel::class.java, null))
                }

                // The view model is stored on this dialog, keyed by class. The factory only runs
                // when no instance is stored yet, so recompositions reuse the same view model.
                val viewModel = ViewModelProvider(this@OrderModifyInfoDialog, factory)
                    .get(OrderModifyInfoViewModel::class.java)
                val navController = findNavController()

                // The arguments are read from the fragment's bundle and mapped on every
                // recomposition.
                OrderModifyInfoScreen(
                    viewModel,
                    navController,
                    component.injectNow<OrderModifyInfoMapper>().map(OrderModifyInfoArguments.fromBundle(arguments))
                )
            }
        }
        return view
    }
}
