package de.mineto.app.style.view.errorview.loadingerror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentLoadingErrorViewBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.getStringFromRes
import app.click.debounce.hide
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.click.debounce.show

class LoadingErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentLoadingErrorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Progress and retry button are toggled as a pair. Setting false calls show() on the button
     * even when loadingErrorHideRetryButton was set.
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

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingErrorView)
        try {
            // getString yields null when the attribute is absent, so the string resource is the
            // default.
            binding.loadingErrorTitle.text =
                styledAttributes.getString(R.styleable.LoadingErrorView_loadingErrorTitle)
                    ?: getStringFromRes(R.string.error_state_title)
            binding.errorSubtitle.text =
                styledAttributes.getString(R.styleable.LoadingErrorView_loadingErrorDescription)
                    ?: getStringFromRes(R.string.error_state_subtitle)

            // An omitted attribute counts as false.
            if (styledAttributes.getBoolean(R.styleable.LoadingErrorView_loadingErrorHideRetryButton, false)) {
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
        // Layout params stay null until a parent adds the view. Reassigning them, not just
        // mutating fields, makes the view request a new layout.
        root.layoutParams?.let { params ->
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            root.layoutParams = params
        }
    }

    /**
     * The click does not change isRetrying; callers set it to swap button and progress.
     */
    fun setOnLoadingErrorAction(retryAction: () -> Unit) {
        binding.errorRetryButton.setDebouncedClick {
            retryAction()
        }
    }
}
