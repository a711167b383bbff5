package productdetailsnavigation

import app.navigation3.AppNavigator

/**
 * The variant dialog's way out (ShopProductVariantSelectionDialogFragment): it closes the dialog.
 */
class VariantSelectionPresenter(private val navigator: AppNavigator) {

    fun navigateBack() = navigator.navigateBack()
}
