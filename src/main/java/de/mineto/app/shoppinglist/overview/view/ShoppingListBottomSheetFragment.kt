/*
 * Bottom sheet whose content is drawn entirely in Compose, showing BenefitsStates in the app
 * theme. Its delete actions go to a ShoppingListActionsViewModel shared with the hosting activity.
 * The read-only mode comes from the fragment arguments.
 */
package de.mineto.app.shoppinglist.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.navigation.zenbevio.ZenbevioNavigator
import app.shoppinglist.viewmodel.ShoppingListActionsViewModel
import shoppinglistsheet.BenefitsStates

class ShoppingListBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

  /**
   * Scoped to the activity, so deletions act on the same list state that other screens of that
   * activity observe.
   */
  private val viewModel by activityViewModels<ShoppingListActionsViewModel>()
  /**
   * Evaluated once on first access; if getCheckedItems returns true for the arguments, the sheet
   * is not read-only.
   */
  private val isReadOnly: Boolean by lazy { !ZenbevioNavigator.getCheckedItems(arguments) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    setContentWithAppTheme {
      BenefitsStates(
        isReadOnly = isReadOnly,
        deleteAll = viewModel::deleteAll,
        deleteChecked = viewModel::deleteCheckedItems,
        onDismiss = this@ShoppingListBottomSheetFragment::dismiss
      )
    }
  }
}
