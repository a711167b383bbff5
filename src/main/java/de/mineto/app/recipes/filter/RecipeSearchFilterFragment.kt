/*
 * Shows a modal filter dialog whose category and difficulty option views mirror a view model's
 * search parameters and metadata, and report user toggles back to it. Every dependency is resolved
 * lazily from one DI scope built from the fragment arguments, including the view model, which a
 * factory pulls from that scope. onViewCreated binds the layout, subscribes to four view model
 * streams and then attaches the option listeners. Confirming sends the current parameters as a
 * parcelable and navigates back.
 */
package de.mineto.app.recipes.filter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.click.debounce.applyLegacyUiFlags
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import app.click.debounce.setDebouncedClick
import app.di6.AppModuleFactory
import app.ui.errorstate.ErrorStateBinder
import app.ui.errorstate.RetryActionHandler
import autoclear.autoCleared
import app.navigation3.AppNavigator
import app.navigation.search.sendFilterOptions
import app.resources2.LayoutResources
import app.resources2.ShapeIds
import app.search.mapper.SearchParametersMapper
import androidx.core.view.children
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory
import de.mineto.app.recipes.databinding.FragmentRecipeSearchFilterBinding
import de.mineto.app.recipes.filter.view.customview.FilterOptionView
import recipe.search.filter.RecipeSearchFilterViewModel
import org.rewedigital.katana.Key

/**
 * Search filter fragment — renders the modal filter screen.
 */
class RecipeSearchFilterFragment : DialogFragment(LayoutResources.recipeSearchFilter) {

    /**
     * Assigned in onViewCreated; every observer and listener below reads it, so none may run
     * before that assignment.
     */
    private var binding by autoCleared<FragmentRecipeSearchFilterBinding>()

    /**
     * Built once on first access from the arguments; the mapper, view model, state binder and
     * retry handler all resolve from this same scope.
     */
    private val scope by lazy { AppModuleFactory.createAppModule(arguments) }
    private val parametersMapper by lazy {
        scope.context().resolve(Key.of(SearchParametersMapper::class.java, null), false).value as SearchParametersMapper
    }

    /**
     * ViewModelProvider keeps one instance per fragment, so the factory lambda runs only when no
     * instance exists yet.
     */
    private val viewModel by lazy {
        val component = scope
        // The view model instance itself is resolved from the DI scope by its qualifier.
        ViewModelProvider(
            this,
            ViewModelProviderFactory {
                val name = QualifierFactory.create(RecipeSearchFilterViewModel::class.java, null)
                component.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
            }
        ).get(RecipeSearchFilterViewModel::class.java)
    }

    private val stateRenderer by lazy {
        scope.context().resolve(Key.of(ErrorStateBinder::class.java, null), false).value as ErrorStateBinder
    }

    private val actionHandler by lazy {
        scope.context().resolve(Key.of(RetryActionHandler::class.java, null), false).value as RetryActionHandler
    }

    /**
     * Lazy, so the nav controller is looked up on first back or confirm action rather than at
     * construction.
     */
    private val navigator by lazy { AppNavigator(findNavController()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, or the style has no effect.
        setStyle(STYLE_NO_TITLE, ShapeIds.shapeValue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentRecipeSearchFilterBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }

        applyLegacyUiFlags()

        // Each emission also replaces the confirm click handler, so the button always sends the
        // most recent parameters, not those captured at the first emission.
        observeLiveDataInView(viewModel.searchParameters) { parameters ->
            applySelectedQuery(binding.categoryGroup.children, parameters.query)
            activateTags(binding.difficultyLevelGroup.children, parameters.difficulties)
            binding.selectFilterButton.setDebouncedClick {
                sendFilterOptions(parametersMapper.toParcelable(parameters))
                navigator.navigateBack()
            }
        }

        // Enabling depends on each option's activation, which the parameters observer sets.
        observeLiveDataInView(viewModel.searchMetadata) { metadata ->
            applyAvailableTags(binding.categoryGroup.children, metadata.collections)
            applyAvailableTags(binding.difficultyLevelGroup.children, metadata.difficulties)
        }

        observeLiveDataInView(viewModel.filterState) { state ->
            stateRenderer.bind(
                ErrorStateBinder.BindParams(
                    state = state,
                    contentContainer = binding.contentContainer,
                    errorContainer = binding.errorContainer,
                    selectFilterButton = binding.selectFilterButton,
                )
            )
        }

        // An event stream, so each retry action is applied once rather than replayed on
        // re-subscription.
        observeLiveEventInView(viewModel.retryIndicator) { action ->
            actionHandler.applyRetryState(RetryActionHandler.ActionParams(action, binding.errorContainer))
        }

        bindFilterOptions()
    }

    private fun bindFilterOptions() {
        // Category options feed a single search text, matching the equality check in
        // applySelectedQuery; difficulty options toggle entries in a list, matching the membership
        // check in activateTags.
        binding.categoryGroup.children.forEachFilterOption { optionView ->
            optionView.setActivationStateListener { label, isSelected ->
                viewModel.applySearchText(label, isSelected)
            }
        }

        binding.difficultyLevelGroup.children.forEachFilterOption { optionView ->
            optionView.setActivationStateListener { label, isSelected ->
                viewModel.toggleFilterValue(label, isSelected)
            }
        }

        binding.errorContainer.setOnNetworkErrorAction { viewModel.onRetryClicked() }
    }

    /**
     * Children of other view types in the groups are skipped.
     */
    private fun Sequence<View>.forEachFilterOption(action: (FilterOptionView) -> Unit) {
        filterIsInstance<FilterOptionView>().forEach(action)
    }

    /**
     * At most one category option stays active: with query "Pasta" only the option titled "Pasta"
     * is activated, and if no title matches, all are deactivated.
     */
    private fun applySelectedQuery(options: Sequence<View>, selectedQuery: String) {
        options.forEachFilterOption { optionView ->
            optionView.isActivated = optionView.title == selectedQuery
        }
    }

    private fun activateTags(options: Sequence<View>, selectedTags: List<String>) {
        options.forEachFilterOption { optionView ->
            optionView.isActivated = optionView.title in selectedTags
        }
    }

    /**
     * An active option stays enabled even when absent from the available list, so it can still be
     * deselected: with available ["Easy"], an active "Hard" option remains enabled while an
     * inactive "Medium" one is disabled.
     */
    private fun applyAvailableTags(options: Sequence<View>, availableTags: List<String>) {
        options.forEachFilterOption { optionView ->
            optionView.isEnabled = optionView.title in availableTags || optionView.isActivated
        }
    }
}
