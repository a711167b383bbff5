/*
 * A full-screen search screen where the user types or speaks a term and picks from a list of
 * suggestions. Text changes, voice results and reconnects feed the view model. Its list state goes
 * through the presenter into the adapter, the progress view and the input view, and its events
 * close the screen or ask for more items. Adapter clicks go to the view model first, which then
 * runs a callback that passes the suggestion's id or search term to the router. Most collaborators
 * are built lazily from one DI scope, and the enter transition ends by opening the keyboard or
 * starting voice input.
 */
package de.mineto.app.shoppinglist.suggestions.view

import app.navigation.main.BaseNavActivity
import app.suggestions.view.SuggestionsAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.Transition
import androidx.transition.ChangeBounds
import autoclear.autoCleared
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel.NetworkState
import de.mineto.app.shoppinglist.databinding.FragmentShoppingListSuggestionsBinding
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel.ViewEvent as Action
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel.ViewEvent.AreMoreItemsNeeded
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel.ViewEvent.Close
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel.ListState as SuggestionsState
import de.mineto.app.style.view.extensions.clearKeyboardFocusWhenScrollingDown
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.navigation.zenbevio.ZenbevioNavigator
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.resources.ids.LayoutIds
import app.di21.AppModules
import app.navigation3.AppNavigator
import presenter.SuggestionsPresenter
import app.recipes.RecipeCache as AppRouter
import app.ui.launchers.launchSpeechRecognizer
import app.ui.launchers.registerSpeechLauncher
import app.shoppinglist.suggestion.SuggestionViewData
import app.shoppinglist.suggestion.SuggestionViewData.CustomSuggestionViewData as Custom
import app.shoppinglist.suggestion.SuggestionViewData.SearchedSuggestionViewData
import app.click.debounce.hideKeyboard
import app.click.debounce.isOverflowing
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import app.click.debounce.showKeyboard
import org.rewedigital.katana.inject
import org.rewedigital.katana.injectNow
import viewmodel.ViewModelProviderFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName

class ShoppingListSuggestionsFragment : FullScreenFragment(LayoutIds.SHOPPING_LIST_SUGGESTIONS) {

    /**
     * Resolved from the DI scope on first use, which is the first onResume.
     */
    private val router by lazy { createRouter() }
    private val suggestionsPresenter: SuggestionsPresenter by lazy { createSuggestionsPresenter() }
    private val listAdapter: SuggestionsAdapter by lazy { createListAdapter() }
    private val diScope by lazy { createDiScope() }
    private val navigator by lazy { createNavigator() }
    /**
     * Read from the fragment arguments on first access. When true, the end of the enter transition
     * starts voice input instead of showing the keyboard.
     */
    private val hasSearchArgument by lazy {
        ZenbevioNavigator.getStartVoiceRecognition(arguments)
    }
    /**
     * Looked up in diScope by name. Its only use here is as the constructor argument of the
     * presenter.
     */
    private val suggestionAction by diScope.inject<Function2<*, *, *>>("FADE_IN_VIEW_ANIMATION")

    /**
     * Scoped to this fragment. The factory lambda asks the DI scope for an instance only when the
     * provider has none stored for this fragment yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this,
            ViewModelProviderFactory {
                diScope.injectNow<ViewModel>(viewModelName(ShoppingListSuggestionsViewModel::class.java, null))
            })
            .get(ShoppingListSuggestionsViewModel::class.java)
    }

    /**
     * Scoped to the activity rather than this fragment, so its connection state comes from the
     * activity's view model store.
     */
    private val networkStateViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            diScope.injectNow<ViewModel>(viewModelName(NetworkStateViewModel::class.java, null))
        })
            .get(NetworkStateViewModel::class.java)
    }

    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(true, true)
    private var binding: FragmentShoppingListSuggestionsBinding by autoCleared()

    /**
     * Created as a field initializer, so the launcher is registered while the fragment is being
     * constructed. Recognized text is put into the input view and is also sent straight to the
     * view model.
     */
    private val voiceLauncher = registerSpeechLauncher { voiceString ->
        binding.shoppingListSearchInputView.setText(voiceString)
        viewModel.updateSearchTerm(voiceString)
    }

    private fun createDiScope() = AppModules.createAppModule()

    private fun createRouter() = diScope.injectNow<AppRouter>()

    private fun createListAdapter() = SuggestionsAdapter()

    private fun createNavigator() = AppNavigator(findNavController())

    private fun createSuggestionsPresenter() = SuggestionsPresenter(suggestionAction)

    override fun getScreenType() = screenType

    /**
     * The shared element transition is set here, before the view exists, so it is ready for the
     * enter animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTransitions()
    }

    /**
     * Runs every time the screen returns to the foreground, not only the first time, so the
     * dismiss action is cleared and the router refreshed on each resume.
     */
    override fun onResume() {
        super.onResume()
        BaseNavActivity.clearDismissAction()
        router.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShoppingListSuggestionsBinding.bind(view)

        // State and events are tied to the view lifecycle and stop when the view is destroyed.
        observeLiveDataInView(viewModel.listState, ::onStateChanged)
        observeLiveEventInView(viewModel.events, ::onAction)

        observeLiveData(networkStateViewModel.connectionState, ::handleNetworkStateChange)

        with(binding) {
            suggestionsView.run {
                adapter = listAdapter
                // With no item animator, list updates from the presenter show up immediately
                // instead of being animated.
                itemAnimator = null
                clearKeyboardFocusWhenScrollingDown(shoppingListSearchInputView.editText)
            }

            // The view model handles a selection first. The router is called only from the
            // callback the view model runs, with an id for searched suggestions and the typed term
            // for custom ones.
            observeLiveEventInView(listAdapter.events) { suggestion: SuggestionViewData ->
                when (suggestion) {
                    is SearchedSuggestionViewData -> viewModel.selectSuggestion(suggestion) {
                        routeSuggestionSelected(suggestion)
                    }
                    is Custom -> viewModel.onCustomSuggestionSelected {
                        routeSuggestionAdded(suggestion)
                    }
                }
            }

            // Each of the three launches collects one flow from the input view in the view
            // lifecycle scope, so all three are cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                shoppingListSearchInputView.textChanges()
                    .map { it.content }
                    .collect {
                        viewModel.updateSearchTerm(it)
                    }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                shoppingListSearchInputView.backButtonClicks().collect {
                    viewModel.emitCloseEvent()
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                shoppingListSearchInputView.voiceInputClicks().collect {
                    startVoiceInput()
                }
            }
        }
    }

    /**
     * Only CONNECTED has an effect. The text currently shown is submitted again so results for the
     * visible term load after a reconnect.
     */
    private fun handleNetworkStateChange(networkState: NetworkState) {
        if (networkState == NetworkState.CONNECTED) {
            submitSearchText()
        }
    }

    private fun submitSearchText() {
        // Reads the text directly from the edit text and calls onSearchTermChanged, unlike the
        // text flow, which calls updateSearchTerm.
        viewModel.onSearchTermChanged(binding.shoppingListSearchInputView.editText.text.toString())
    }

    private fun onAction(action: Action) = with(binding) {
        when (action) {
            is Close -> {
                // The keyboard is hidden before navigating back.
                shoppingListSearchInputView.hideKeyboard()
                navigator.navigateBack()
            }
            is AreMoreItemsNeeded -> if (!shoppingListScrollView.isOverflowing(500)) {
                viewModel.retryLoadSuggestions()
            }
        }
    }

    /**
     * Runs when the enter transition ends or is cancelled. It either starts voice recognition or
     * shows the keyboard on the search field, depending on the argument.
     */
    private fun toggleKeyboard() = with(binding) {
        val editText = shoppingListSearchInputView.editText
        if (hasSearchArgument) {
            startVoiceInput()
        } else {
            editText.showKeyboard()
        }
    }

    /**
     * Every state update is handed to the presenter together with the three views and the adapter,
     * and the presenter applies it to them.
     */
    private fun onStateChanged(state: SuggestionsState) = with(binding) {
        suggestionsPresenter.present(state,
            SuggestionsPresenter.Views(progressView, suggestionsView, shoppingListSearchInputView),
            listAdapter)
    }

    private fun routeSuggestionSelected(suggestion: SuggestionViewData) {
        // The cast holds because this is only called from the SearchedSuggestionViewData branch.
        // The same applies to the Custom cast below.
        router.onSuggestionSelected((suggestion as SearchedSuggestionViewData)
            .suggestionId)
    }

    private fun routeSuggestionAdded(suggestion: SuggestionViewData) {
        router.onSuggestionAdded((suggestion as Custom).searchTerm)
    }

    private fun setupTransitions() {
        // Only the enter transition is set: a 200 ms ChangeBounds. The return transition is null.
        sharedElementReturnTransition = null
        sharedElementEnterTransition = ChangeBounds().apply {
            duration = 200L
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionEnd(transition: Transition) {
                    // Both end and cancel call toggleKeyboard, so the keyboard or voice input
                    // still starts when the transition is interrupted.
                    toggleKeyboard()
                }

                override fun onTransitionCancel(transition: Transition) {
                    toggleKeyboard()
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
        }
    }

    private fun startVoiceInput() {
        // The recognized text arrives later in the voiceLauncher callback, not as a return value
        // here.
        launchSpeechRecognizer(voiceLauncher)
    }

    private companion object
}
