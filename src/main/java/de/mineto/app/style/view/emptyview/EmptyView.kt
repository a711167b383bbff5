package de.mineto.app.style.view.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentEmptyViewBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentEmptyViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Only a default: when built from XML, the inflater applies the parent's layout params
        // after the constructor, replacing these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        try {
            // orEmpty turns an unset attribute into "", so setupViews never receives null.
            val emptyTitle = styledAttributes.getString(R.styleable.EmptyView_emptyTitle).orEmpty()
            val emptyMessage = styledAttributes.getString(R.styleable.EmptyView_emptyMessage).orEmpty()
            val emptyButtonText = styledAttributes.getString(R.styleable.EmptyView_emptyActionDescription).orEmpty()

            setupViews(emptyTitle, emptyMessage, emptyButtonText)
        } finally {
            // Recycled in finally so the TypedArray is returned even if setup throws.
            styledAttributes.recycle()
        }
    }

    private fun setupViews(title: String, subtitle: String, buttonText: String) {
        binding.apply {
            titleView.text = title
            subtitleView.text = subtitle
            emptyRecipesActionView.text = buttonText
            // An unset action description arrives here as an empty string.
            if (buttonText.isEmpty()) {
                emptyRecipesActionView.setVisibilityState(visibility = ClickModeDebounce.instance)
            }
        }
    }

    fun setOnActionClickListener(action: () -> Unit) {
        binding.emptyRecipesActionView.setDebouncedClick {
            action()
        }
    }

    private companion object {
        @Deprecated("can be removed if settings are set in layout")
        const val EMPTY: String = ""
    }
}
