/*
 * A search input bar that reads its initial text, hint, minimum length, clear and back-arrow
 * options and voice icon from XML attributes, then wires up the text field and its buttons. Each
 * text change updates searchText, re-derives which action buttons are visible and notifies the
 * SearchTextWatcher at once. Texts at least minLength long also queue a deferred onTextDelayDone
 * call on the injected scheduler, whose results the view invokes as they arrive. Voice input
 * launches a speech recognition activity with a random request code and takes the first recognized
 * phrase back in onActivityResult.
 */
package de.mineto.app.style.view.searchview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentSearchViewBinding
import de.mineto.app.style.view.searchview.injection.searchViewModule

import kk.Hidden
import kk.applyVisibility
import kk.inputMethodManager
import kk.isAvailable
import kk.onClick

import kl.VisibilityState

import nj.CoreComponent

import org.rewedigital.katana.Component

import pj.ActivityResultListener

import yj.Scheduler

import kotlin.properties.Delegates
import kotlin.random.Random

/**
 * Voice results reach the field only through onActivityResult from the ActivityResultListener
 * interface.
 */
@Deprecated("Use SearchView2 instead")
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ActivityResultListener {
    /**
     * Declared before init, so the binding exists when init and the observable below first touch
     * it.
     */
    private val binding = ComponentSearchViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Built on first access, when init subscribes to scheduler results, from the search view
     * module plus the shared core component.
     */
    private val component by lazy { Component(listOf(searchViewModule()), listOf(CoreComponent.instance())) }
    private val scheduler: Scheduler<() -> Unit> by component.inject()

    private var backArrowCallback: (() -> Unit)? = null
    /**
     * Every assignment re-runs toggleActionButton, including the one in init, so button visibility
     * tracks the text.
     */
    private var searchText: String by Delegates.observable("") { _, _, _ -> toggleActionButton() }

    private var textHint = ""
    private var isClearTextActionEnabled: Boolean = true
    /**
     * Stays -1 until a voice request starts; nextBits never yields a negative value, so no result
     * matches before then.
     */
    private var voiceRequestCode = -1
    private var voiceRecognitionDrawable: Drawable? = null
    private var minLength = 0
    private var showBackArrow = false
    private var textWatcher: SearchTextWatcher? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransparent))

        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        setLayoutParams(layoutParams)

        // isClearTextActionEnabled falls back to false when the attribute is absent, although the
        // field starts as true; minLength keeps 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView)
        searchText =
            typedArray.getString(R.styleable.SearchView_searchView_text) ?: ""
        textHint =
            typedArray.getString(R.styleable.SearchView_searchView_textHint) ?: ""
        voiceRecognitionDrawable =
            typedArray.getDrawable(R.styleable.SearchView_searchView_voiceRecognitionDrawable)
        minLength = typedArray.getInt(R.styleable.SearchView_searchView_minLength, minLength)
        isClearTextActionEnabled =
            typedArray.getBoolean(R.styleable.SearchView_searchView_clearTextAction, false)
        showBackArrow = typedArray.getBoolean(R.styleable.SearchView_searchView_showBackArrow, false)
        typedArray.recycle()

        // Must follow the attribute reads, since it pushes searchText, textHint and the back arrow
        // setting into the views.
        setupInitialParameters()
        // Runs the delayed text callbacks once the scheduler emits them
        scheduler.results().observeForever { onSchedulerResult(it) }

        binding.search.setOnClickListener { requestKeyboardFocus() }
    }

    private fun setupInitialParameters() = with(binding) {
        // Set before the TextWatcher below is added, so this initial value does not reach
        // handleListeners.
        search.setText(searchText)
        search.hint = textHint

        toggleActionButton()

        if (showBackArrow) {
            backArrowContainer.visibility = View.VISIBLE

            val paddingStart = resources.getDimensionPixelSize(R.dimen.spacing_md_3)
            search.setPadding(paddingStart, search.paddingTop, search.paddingRight, search.paddingBottom)
        }

        search.setOnEditorActionListener { _, actionId, _ -> handleEditorAction(actionId) }
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Also fires for setText, clearText and voice results, so every route into the field
            // updates searchText and listeners.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchText = s.toString()
                toggleActionButton()
                handleListeners(s.toString())
            }
        })

        clearTextButton onClick { clearText() }
        voiceRecognitionButton onClick { callVoiceRecognition() }
        backArrowButton onClick { backArrowCallback?.invoke() }
    }

    private fun handleListeners(text: String) {
        textWatcher?.let {
            it.onTextChanged(text)
            // The inner lambda is what results() hands back to onSchedulerResult. With minLength
            // 3, "ab" only calls onTextChanged, while "abc" also schedules onTextDelayDone("abc").
            if (text.length >= minLength) scheduler.schedule { { it.onTextDelayDone(text) } }
        }
    }

    /**
     * Search and Done hide the keyboard and return true to mark the action handled; other actions
     * return false so default handling runs.
     */
    private fun handleEditorAction(editorAction: Int): Boolean {
        val clearKeyboardFocusActions = setOf(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE)
        return if (editorAction in clearKeyboardFocusActions) {
            clearKeyboardFocus()
            true
        } else false
    }

    private fun callVoiceRecognition() {
        clearKeyboardFocus()
        startVoiceRecognition()
    }

    /**
     * Focusing first keeps the keyboard up; clearing goes through onTextChanged with an empty
     * string, which hides the clear button.
     */
    private fun clearText() {
        requestKeyboardFocus()
        binding.search.text.clear()
    }

    private fun disableActionButtons() = with(binding) {
        clearTextButton.applyVisibility(Hidden)
        voiceRecognitionButton.applyVisibility(Hidden)
    }

    /**
     * With input type 0 and focus disabled, the field accepts no typing.
     */
    private fun enabled(enabled: Boolean) = with(binding) {
        search.apply {
            isEnabled = enabled
            isFocusable = enabled
            isFocusableInTouchMode = enabled
            inputType = if (enabled) InputType.TYPE_CLASS_TEXT else 0
        }
    }

    @VisibleForTesting
    internal fun shouldShowCloseButton(): Boolean = searchText.isNotEmpty() && isClearTextActionEnabled
    @VisibleForTesting
    internal fun shouldHideVoiceButton(): Boolean = !VOICE_INTENT.isAvailable(context.packageManager)
            || voiceRecognitionDrawable == null || searchText.isNotEmpty()

    @VisibleForTesting
    internal fun toggleActionButton() = with(binding) {
        clearTextButton.visibility = VisibilityState.from(::shouldShowCloseButton).value
        voiceRecognitionButton.visibility = VisibilityState.from(::shouldHideVoiceButton).value
    }

    /**
     * Runs each value the scheduler emits; null does nothing.
     */
    private fun onSchedulerResult(clearing: (() -> Unit)?) = clearing?.invoke()

    /**
     * Only starts when the context is an Activity; otherwise the old request code stays.
     * nextBits(16) gives a code from 0 to 65535, which onActivityResult matches.
     */
    fun startVoiceRecognition() {
        if (context is Activity) {
            voiceRequestCode = Random.nextBits(BIT_COUNT)
            ActivityCompat.startActivityForResult(context as Activity, VOICE_INTENT, voiceRequestCode, null)
        }
    }

    fun clearKeyboardFocus(): InputMethodManager {
        val manager = context.inputMethodManager
        clearFocus()
        manager.hideSoftInputFromWindow(binding.search.windowToken, 0)
        return manager
    }

    /**
     * Buttons stay hidden until enableInput re-derives them from the current text and settings.
     */
    fun disableInput() {
        enabled(false)
        disableActionButtons()
    }

    fun enableInput() {
        enabled(true)
        toggleActionButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        binding.run {
            // Uses only results for the latest voice request with data; a missing or empty result
            // list leaves the field untouched.
            if (requestCode == voiceRequestCode && data != null) {
                val spokenWord = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    ?.let { results -> results.firstOrNull()?.takeIf { results.isNotEmpty() } }
                if (spokenWord != null) {
                    search.run {
                        // Listeners see the spoken phrase via onTextChanged; the cursor goes after
                        // it and the keyboard is hidden.
                        setText(spokenWord)
                        setSelection(text.length)
                    }
                    clearKeyboardFocus()
                }
            }
        }
    }

    fun requestKeyboardFocus(delay: Long = DELAY_FOCUSED_KEYBOARD): InputMethodManager {
        val manager = context.inputMethodManager
        binding.search.requestFocus()
        manager.showSoftInput(binding.search, InputMethodManager.SHOW_IMPLICIT)
        return manager
    }

    fun setOnBackArrowListener(callback: () -> Unit) {
        backArrowCallback = callback
    }

    fun setOnEditTextFocusChangeListener(callback: (text: String, hasFocus: Boolean) -> Unit) {
        // The callback gets the current searchText with the new focus state.
        binding.search.setOnFocusChangeListener { _, hasFocus -> callback(searchText, hasFocus) }
    }

    fun setOnSearchChangeListener(callback: SearchTextWatcher?) {
        textWatcher = callback
    }

    /**
     * Passes through the field's text watcher like typing, then moves the cursor to the end.
     */
    fun setText(text: String) = with(binding.search) {
        setText(text)
        setSelection(this.text.length)
    }

    companion object {
        const val BIT_COUNT = 16
        const val DELAY_FOCUSED_KEYBOARD = 100L
        /**
         * Shared by the availability check in shouldHideVoiceButton and the launch in
         * startVoiceRecognition.
         */
        private val VOICE_INTENT = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    }
}
