/*
 * Shows a success screen with a recipe image and a button that navigates back. The image URL goes
 * from newInstance into the fragment's arguments bundle, is read in onCreate and is applied to the
 * view binding in onViewCreated. The navigator is built lazily from the NavController when
 * closeScreen first uses it, so findNavController runs only after the view exists.
 */
package ui.renleza

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.click.debounce.setDebouncedClick
import autoclear.autoCleared
import app.navigation3.AppNavigator
import de.mineto.app.recipes.R
import app.binding5.RenleZaSuccessViewBinding

class RenleZaSuccessFragment : Fragment(R.layout.fragment_cooking_mode_success) {

    companion object {
        private const val RECIPE_IMAGE_URL = "recipeImageUrl"

        fun newInstance(recipeImageUrl: String): RenleZaSuccessFragment {
            val fragment = RenleZaSuccessFragment()
            val args = Bundle()
            args.putString(RECIPE_IMAGE_URL, recipeImageUrl)
            fragment.arguments = args
            return fragment
        }
    }

    private val navigator by lazy { createNavigator() }
    private var binding by autoCleared<RenleZaSuccessViewBinding>()
    private var recipeImageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are null when the fragment is created without newInstance, which leaves
        // recipeImageUrl null.
        arguments?.let { bundle ->
            recipeImageUrl = bundle.getString(RECIPE_IMAGE_URL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bnd = RenleZaSuccessViewBinding.bind(view)

        // A missing URL leaves the image at its layout default instead of assigning null.
        recipeImageUrl?.let {
            bnd.recipeImage.imageUrl = it
        }

        bnd.actionButton.setDebouncedClick {
            closeScreen()
        }

        binding = bnd
    }

    private fun closeScreen() {
        navigator.navigateBack()
    }

    private fun createNavigator(): AppNavigator = AppNavigator(
        navController = findNavController()
    )

}
