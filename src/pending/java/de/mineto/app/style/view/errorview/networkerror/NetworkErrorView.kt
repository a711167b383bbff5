package de.mineto.app.style.view.errorview.networkerror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentNetworkErrorViewBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.getStringFromRes
import app.click.debounce.hide
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.click.debounce.show

class NetworkErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentNetworkErrorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Progress and retry button are swapped together. Setting false calls show() on the button
     * even if networkErrorHideRetryButton was set.
     */
    var isRetrying = false
        set(value) {
            field = value
            with(binding) {
                if (value) {
                    show(errorRetryProgress)
                    hide(errorRetryButton)
                } else {
                    hide(errorRetryProgress)
                    show(errorRetryButton)
                }
            }
        }

    init {
        setBackgroundResource(R.color.colorBackground)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NetworkErrorView)
        try {
            // A null getString means the attribute is unset, and the string resource supplies the
            // title.
            binding.networkErrorTitle.text = styledAttributes.getString(R.styleable.NetworkErrorView_networkErrorTitle)
                ?: getStringFromRes(R.string.network_error_state_title)

            // The subtitle has no fallback text. The ?: applies to the let result, so it also runs
            // when the let block ends in null, not only when the description is missing.
            styledAttributes.getString(R.styleable.NetworkErrorView_networkErrorDescription)?.let {
                binding.networkErrorSubtitle.text = it
                binding.networkErrorSubtitle.setVisibilityState(mode = ClickModeDefault.instance)
            } ?: binding.networkErrorSubtitle.setVisibilityState(mode = ClickModeDebounce.instance)

            if (styledAttributes.getBoolean(R.styleable.NetworkErrorView_networkErrorHideRetryButton, false)) {
                binding.errorRetryButton.setVisibilityState(mode = ClickModeDebounce.instance)
            } else {
                binding.errorRetryButton.setVisibilityState(mode = ClickModeDefault.instance)
            }
        } finally {
            styledAttributes.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Let the content fill this view, if it has layout params yet
        val root = binding.root
        // Params are null until a parent adds the view. Assigning them back makes the change
        // request a layout.
        root.layoutParams?.let { params ->
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            root.layoutParams = params
        }
    }

    /**
     * isRetrying is left to the caller; the click only runs retryAction.
     */
    fun setOnNetworkErrorAction(retryAction: () -> Unit) {
        binding.errorRetryButton.setDebouncedClick {
            retryAction()
        }
    }
}
