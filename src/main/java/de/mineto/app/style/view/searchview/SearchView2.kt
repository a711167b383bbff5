package de.mineto.app.style.view.searchview

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.canResolve
import app.click.debounce.hideKeyboard
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentSearchView2Binding
import de.mineto.app.style.view.searchview.SearchView2.SearchView2Events.BackPressedEvent
import de.mineto.app.style.view.searchview.SearchView2.SearchView2Events.TextChangeEvent
import de.mineto.app.style.view.searchview.SearchView2.SearchView2Events.VoiceClickEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * search view
 *
 * adds following events when clicking on their resp. button:
 *
 * - [SearchView2Events.BackPressedEvent]
 * - [SearchView2Events.VoiceClickEvent]
 *
 * when editing the text inside the EditText the [SearchView2Events.TextChangeEvent] will be emitted
 * text state can also be set via [setText]
 */
class SearchView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val binding = ComponentSearchView2Binding.inflate(LayoutInflater.from(context), this, true)

    val editText by lazy { binding.searchEditText }
    val voiceRecognitionButton by lazy { binding.voiceRecognitionButton }

    sealed class SearchView2Events {
        data class TextChangeEvent(val content: String) : SearchView2Events()
        data object BackPressedEvent : SearchView2Events() {
            override fun toString(): String {
                return "BackPressedEvent"
            }
        }

        data object VoiceClickEvent : SearchView2Events() {
            override fun toString(): String {
                return "VoiceClickEvent"
            }
        }
    }

    /**
     * Var because textChanges() swaps in a fresh channel. The default channel has no buffer, so
     * trySend drops the event unless a collector is waiting to receive.
     */
    private var textChannel = Channel<TextChangeEvent>()
    /**
     * receiveAsFlow leaves the channel open when a collection ends, so a later collector still
     * receives back and voice clicks.
     */
    private val backButtonChannel = Channel<BackPressedEvent>()
    private val voiceInputChannel = Channel<VoiceClickEvent>()

    private val isVoiceResolvable by lazy {
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).canResolve(context.packageManager)
    }

    var isVoiceEnabled = true
        /**
         * allows to enable/disable the voice button
         */
        set(value) {
            field = value
            updateIconVisibility()
        }

    var isClearEnabled = true
        /**
         * allows to enable/disable the clear text button
         */
        set(value) {
            field = value
            updateIconVisibility()
        }

    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView2)
        binding.searchEditText.hint = typedArray.getString(R.styleable.SearchView2_textHint)
        // Each setter calls updateIconVisibility, so the package manager lookup for speech
        // recognition already runs during inflation.
        isVoiceEnabled = typedArray.getBoolean(R.styleable.SearchView2_enableVoice, isVoiceEnabled)
        isClearEnabled = typedArray.getBoolean(R.styleable.SearchView2_enableClearText, isClearEnabled)

        // If the attribute is absent, the back button is shown and the search icon is not.
        toggleBackButtonVisibility(typedArray.getBoolean(R.styleable.SearchView2_isBackButtonVisible, true))

        // Recycle only after every attribute has been read.
        typedArray.recycle()

        // Clearing goes through the TextWatcher, so it emits TextChangeEvent("") and brings the
        // voice button back.
        binding.clearTextButton.setDebouncedClick { binding.searchEditText.text.clear() }
        binding.backButton.setDebouncedClick { backButtonChannel.trySend(BackPressedEvent) }
        binding.voiceRecognitionButton.setDebouncedClick { voiceInputChannel.trySend(VoiceClickEvent) }
        // Only IME_ACTION_DONE is consumed. Other actions, including IME_NULL from the enter key,
        // fall through to default handling.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) { // Identifier of the action. This will be either the identifier you supplied, or EditorInfo#IME_NULL if being called due to the enter key being pressed.
                EditorInfo.IME_ACTION_DONE -> {
                    binding.searchEditText.hideKeyboard()
                    true
                }
                else -> false
            }
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                updateIconVisibility(text)
                // Dropped if nobody is collecting textChanges() right now. There is no replay.
                textChannel.trySend(TextChangeEvent(text.toString()))
            }
        })
    }

    /**
     * update icon visibility based on a set of criteria.
     * @param changedText: optional only used if the text state changes. otherwise use editText.text.toString()
     */
    private fun updateIconVisibility(changedText: CharSequence? = binding.searchEditText.text.toString()) {

        // Text made only of whitespace counts as no input, so the voice button shows and the clear
        // button hides.
        val isInputText = !changedText.isNullOrBlank()

        // Voice and clear are never shown together. Voice needs an empty field and clear needs
        // input.
        binding.voiceRecognitionButton.setVisibilityState(if (isVoiceResolvable && isVoiceEnabled && !isInputText) ClickModeDefault.instance else ClickModeDebounce.instance)
        binding.clearTextButton.setVisibilityState(if (isClearEnabled && isInputText) ClickModeDefault.instance else ClickModeDebounce.instance)
    }

    fun backButtonClicks() = backButtonChannel.receiveAsFlow()
    /**
     * marker to re-set the text channel. this has to be called again in case the textChanged event should be emitted.
     */
    fun textChanges(): Flow<TextChangeEvent> {
        // The previous channel may already be cancelled by an ended collection. A new one lets a
        // later collector receive events again.
        textChannel = Channel()
        return textChannel.consumeAsFlow()
    }

    fun voiceInputClicks(): Flow<VoiceClickEvent> = voiceInputChannel.receiveAsFlow()

    /**
     * sets a drawable to the search icon.
     */
    fun setSearchIconDrawable(@DrawableRes drawableId: Int) {
        ContextCompat.getDrawable(context, drawableId).also { binding.searchIcon.setImageDrawable(it) }
    }

    /**
     * set text state of edittext
     */
    fun setText(text: String) {
        binding.searchEditText.apply {
            // This fires the TextWatcher, so a programmatic setText also emits TextChangeEvent and
            // updates the icons.
            setText(text)
            // Puts the cursor after the last character.
            setSelection(text.length)
        }
    }

    fun toggleBackButtonVisibility(isBackButtonVisible: Boolean) {
        when {
            isBackButtonVisible -> {
                binding.backButton.setVisibilityState(ClickModeDefault.instance)
                binding.searchIcon.setVisibilityState(ClickModeDebounce.instance)
            }
            !isBackButtonVisible -> {
                binding.backButton.setVisibilityState(ClickModeDebounce.instance)
                binding.searchIcon.setVisibilityState(ClickModeDefault.instance)
            }
        }
    }

    /**
     * super is not called, so the view's own enabled state and the back button stay unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.clearTextButton.isEnabled = enabled
        binding.voiceRecognitionButton.isEnabled = enabled
        binding.searchEditText.isEnabled = enabled
    }
}
