/*
 * Full-screen dialog with six sort options. The option whose optionValue equals the view model's
 * sorting is shown as selected. A debounced tap stores the value, waits, sends it with sendSorting
 * and navigates back. The view model is resolved from a Katana component built from the fragment
 * arguments. Binding is set in onViewCreated, so the option helpers only work after that.
 */
package de.mineto.app.recipes.sort

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import app.binding5.SortScreenBinding
import app.di.modules3.KatanaModules
import app.click.debounce.applyLegacyUiFlags
import app.click.debounce.observeLiveData
import app.click.debounce.setDebouncedClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import recipes.R
import app.sorting.SortingViewModel
import app.navigation.search.sendSorting
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.viewModelKey

class RecipeSearchSortFragment : DialogFragment(R.layout.fragment_recipe_search_sort), CoroutineScope {

    private var binding by autoCleared<SortScreenBinding>()

    /**
     * Uses lifecycleScope's context, so jobs started by launch are cancelled when the fragment is
     * destroyed.
     */
    override val coroutineContext = lifecycleScope.coroutineContext

    /**
     * Built once on first access from the fragment's arguments; only viewModel reads it.
     */
    private val katanaScope by lazy {
        KatanaModules.createModules(arguments)
    }

    // Resolves the view model from the Katana component through a ViewModelProvider
    private val viewModel: SortingViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, ViewModelFactory {
            val key = viewModelKey(SortingViewModel::class.java, null)
            // ViewModelProvider caches the result for this fragment, so this resolution runs only
            // on first creation; the cast throws if the resolved value is not a ViewModel.
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, key), false, null).value as ViewModel
        }).get(SortingViewModel::class.java)
    }

    private val navigator by lazy {
        AppNavigator(findNavController())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate, before the dialog is built, or the no-title style and full-screen
        // theme are not applied.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SortScreenBinding.bind(view)

        // Toolbar back closes the dialog without changing or sending any sorting.
        binding.toolbar.setNavigationOnClickListener {
            navigator.navigateBack()
        }

        applyLegacyUiFlags()
        setupOptionClicks()

        // Selection is only ever updated from viewModel.sorting; clicks never set isSelected
        // directly.
        observeLiveData(viewModel.sorting, ::onSelectedSorting)
    }

    /**
     * Exactly the options whose optionValue equals sorting become selected; an unmatched value
     * leaves all six unselected.
     */
    private fun onSelectedSorting(sorting: String) =
        listOf(
            binding.sortOptionFive,
            binding.sortOptionFour,
            binding.sortOptionTwo,
            binding.sortOptionThree,
            binding.sortOptionOne,
            binding.sortOptionSix,
        ).forEach { view ->
            view.isSelected = sorting == view.optionValue
        }

    private fun setupOptionClicks() =
        listOf(
            binding.sortOptionFive,
            binding.sortOptionFour,
            binding.sortOptionTwo,
            binding.sortOptionThree,
            binding.sortOptionOne,
            binding.sortOptionSix
        )
            .forEach { view ->
                view.setDebouncedClick {
                    // If the fragment is destroyed during the delay, this job is cancelled and
                    // neither sendSorting nor navigateBack runs.
                    launch {
                        viewModel.setSorting(view.optionValue)
                        // Pauses 500 - 200 = 300 ms between storing the value in the view model
                        // and sending it on.
                        delay(500 - 200)
                        sendSorting(view.optionValue)
                        navigator.navigateBack()
                    }
                }
            }
}
